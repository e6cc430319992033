/*
 * Checks that XJGame.showCustomerService opens CustomServiceActivity and that its WebView loads
 * the address the server's config holds under customServiceStatusQQUrl.
 */
package com.calvira.sdk.activity;

import static com.calvira.example.ExampleHost.id;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.calvira.example.ExampleGameActivity;
import com.calvira.example.ExampleHost;
import com.calvira.example.GameTestBase;
import com.calvira.sdk.util.XJGame;

import org.junit.Test;

/**
 * The customer service page a game opens through XJGame, on the address the server's switches give.
 */
public class CustomServiceActivityTest extends GameTestBase {

    @Test
    public void showCustomerServiceLoadsTheConfiguredPage() throws Exception {
        ExampleGameActivity game = ExampleHost.startAuthorizedGame();
        XJGame.showCustomerService(game);
        CustomServiceActivity page = ExampleHost.openPage(CustomServiceActivity.class);
        WebView webView = page.findViewById(id(page, "webview"));
        // The expected URL is read back from the server's live config, so changing that switch on
        // the server changes what this test expects.
        assertEquals(sServer.getConfig().get("customServiceStatusQQUrl").getAsString(), shadowOf(webView).getLastLoadedUrl());
    }
}
