package com.calvira.sdk.function.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvira.example.ExampleApplication;
import com.calvira.example.ExampleGameActivity;
import com.calvira.example.ExampleHost;
import com.calvira.sdk.base.ads.XJAdPosition;
import com.calvira.sdk.base.ads.XJAdType;
import com.calvira.sdk.util.XJGame;
import com.calvira.stubserver.BackendStubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Ads through XJGame with the adapter the server's switches pick.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class XJAdManagerTest {

    private static BackendStubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = BackendStubServer.start(28417);
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Test
    public void rewardedVideoRewardReachesTheGameWithEachAdapter() throws Exception {
        ExampleGameActivity first = ExampleHost.startGame();
        first.authorize();
        ExampleHost.agreePrivacyAndPermissions(first);
        assertTrue(first.answers.toString(), ExampleHost.waitFor(() -> first.answers.contains("onAuthSuccess")));

        for (String adapter : new String[]{"topOnStatus", "ttAdStatus"}) {
            sServer.getConfig().addProperty(adapter, "100");
            ExampleHost.endProcess();
            ExampleGameActivity game = ExampleHost.launchGame();
            game.authorize();
            assertTrue(game.answers.toString(), ExampleHost.waitFor(() -> game.answers.contains("onAuthSuccess")));

            XJGame.registerAds(game, XJAdType.AD_TYPE_REWARD_VIDEO, "reward_1", rewardItem -> game.answer("onAdReward: " + (rewardItem != null)));
            XJGame.showAds(game, XJAdType.AD_TYPE_REWARD_VIDEO, "reward_1", XJAdPosition.AD_POSITION_BOTTOM);
            assertEquals(adapter, "[onAuthSuccess, onAdReward: true]", game.answers.toString());
            sServer.getConfig().addProperty(adapter, "101");
        }
    }
}
