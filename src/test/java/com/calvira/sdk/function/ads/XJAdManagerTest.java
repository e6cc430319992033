/*
 * For each of two ad adapters, turns its switch on, relaunches the game in a new process,
 * authorizes, then registers and shows a rewarded video. Each pass expects the reward callback to
 * reach the game with a non-null reward item, right after authorization.
 */
package com.calvira.sdk.function.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvira.example.ExampleGameActivity;
import com.calvira.example.ExampleHost;
import com.calvira.example.GameTestBase;
import com.calvira.sdk.base.ads.XJAdPosition;
import com.calvira.sdk.base.ads.XJAdType;
import com.calvira.sdk.util.XJGame;

import org.junit.Test;

/**
 * Ads through XJGame with the adapter the server's switches pick.
 */
public class XJAdManagerTest extends GameTestBase {

    @Test
    public void rewardedVideoRewardReachesTheGameWithEachAdapter() throws Exception {
        ExampleHost.startAuthorizedGame();

        for (String adapter : new String[]{"topOnStatus", "ttAdStatus"}) {
            sServer.getConfig().addProperty(adapter, "100");
            // Ending the process before launchGame makes the new launch start from the switch just
            // set.
            ExampleHost.endProcess();
            ExampleGameActivity game = ExampleHost.launchGame();
            game.authorize();
            assertTrue(game.answers.toString(), ExampleHost.waitFor(() -> game.answers.contains("onAuthSuccess")));

            XJGame.registerAds(game, XJAdType.AD_TYPE_REWARD_VIDEO, "reward_1", rewardItem -> game.answer("onAdReward: " + (rewardItem != null)));
            XJGame.showAds(game, XJAdType.AD_TYPE_REWARD_VIDEO, "reward_1", XJAdPosition.AD_POSITION_BOTTOM);
            // The adapter's switch name is the failure message, so a failure shows which pass
            // broke.
            assertEquals(adapter, "[onAuthSuccess, onAdReward: true]", game.answers.toString());
            // Written back to "101", so on the next pass only that pass's adapter switch is at
            // "100"; the config is shared by all tests in this class.
            sServer.getConfig().addProperty(adapter, "101");
        }
    }
}
