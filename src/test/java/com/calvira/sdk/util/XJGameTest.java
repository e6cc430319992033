package com.calvira.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.calvira.example.ExampleApplication;
import com.calvira.example.ExampleGameActivity;
import com.calvira.example.ExampleHost;
import com.calvira.sdk.constant.FileConstants;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.db.DataBaseHelper;
import com.calvira.stubserver.BackendStubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The game's jobs through XJGame, called as the example game calls them, against the stand-in
 * server named in the example's config asset.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class XJGameTest {

    private static BackendStubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = BackendStubServer.start(28417);
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @After
    public void endProcess() {
        ExampleHost.endProcess();
    }

    @Test
    public void sdkStartSetsUpLifecycleDatabaseAndCrashHandler() throws Exception {
        ExampleGameActivity game = ExampleHost.startGame();
        assertSame(game, XJActivityManager.getInstance().getCurrentActivity());
        assertTrue(new DataBaseHelper(game).getReadableDatabase().getPath().endsWith("hf_sdk_game.db"));

        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        crashing.start();
        crashing.join();
        assertEquals(1, new File(FileConstants.getXjCrashPath(game)).list().length);
    }

    @Test
    public void authorizationReachesTheGame() throws Exception {
        ExampleGameActivity game = ExampleHost.startGame();
        game.authorize();
        ExampleHost.agreePrivacyAndPermissions(game);
        assertTrue(game.answers.toString(), ExampleHost.waitFor(() -> game.answers.contains("onAuthSuccess")));
        assertTrue(XJGame.isInited());
    }

    @Test
    public void secondLaunchWithConsentStoredReachesTheGame() throws Exception {
        ExampleGameActivity first = ExampleHost.startGame();
        first.authorize();
        ExampleHost.agreePrivacyAndPermissions(first);
        assertTrue(first.answers.toString(), ExampleHost.waitFor(() -> first.answers.contains("onAuthSuccess")));

        ExampleGameActivity again = ExampleHost.launchGame();
        again.authorize();
        assertTrue(again.answers.toString(), ExampleHost.waitFor(() -> again.answers.contains("onAuthSuccess")));
    }

    @Test
    public void authorizationWithoutNetworkFails() {
        ExampleGameActivity game = ExampleHost.startGame();
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        game.authorize();
        assertEquals("[onAuthFailed: 网络错误，授权失败]", game.answers.toString());
    }

    @Test
    public void privacyDialogFirstThenAuthorization() throws Exception {
        ExampleGameActivity game = ExampleHost.startGame();
        game.privacyFirst();
        ExampleHost.agreePrivacyAndPermissions(game);
        assertTrue(game.answers.toString(), ExampleHost.waitFor(() -> game.answers.contains("onAuthSuccess")));
        assertEquals("onPrivacyDialogAgree", game.answers.get(0));
    }
}
