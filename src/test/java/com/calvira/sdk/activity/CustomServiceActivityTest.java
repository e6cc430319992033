package com.calvira.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.calvira.example.ExampleApplication;
import com.calvira.example.ExampleGameActivity;
import com.calvira.example.ExampleHost;
import com.calvira.sdk.util.XJGame;
import com.calvira.stubserver.BackendStubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The customer service page a game opens through XJGame, on the address the server's switches give.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class CustomServiceActivityTest {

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
    public void showCustomerServiceLoadsTheConfiguredPage() throws Exception {
        ExampleGameActivity game = ExampleHost.startGame();
        game.authorize();
        ExampleHost.agreePrivacyAndPermissions(game);
        assertTrue(game.answers.toString(), ExampleHost.waitFor(() -> game.answers.contains("onAuthSuccess")));

        XJGame.showCustomerService(game);
        CustomServiceActivity page = ExampleHost.openPage(CustomServiceActivity.class);
        WebView webView = page.findViewById(page.getResources().getIdentifier("webview", "id", page.getPackageName()));
        assertEquals(sServer.getConfig().get("customServiceStatusQQUrl").getAsString(), shadowOf(webView).getLastLoadedUrl());
    }
}
