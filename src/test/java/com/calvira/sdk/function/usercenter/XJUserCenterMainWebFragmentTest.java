/*
 * Drives one end-to-end case through the web user centre: the server config switch is set to
 * "100", then the game is started, logged in by SMS code and the float ball is tapped. The page
 * that opens must load the address held under btSuspendedBallStatusUrl in the same server config.
 */
package com.calvira.sdk.function.usercenter;

import static com.calvira.example.ExampleHost.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.calvira.example.ExampleGameActivity;
import com.calvira.example.ExampleHost;
import com.calvira.example.GameTestBase;
import com.calvira.sdk.function.base.CalviRaActivity;
import com.calvira.sdk.function.floatview.FloatView;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The web user centre (btSuspendedBallStatus "100"): the float ball opens it on the address the
 * server's switches give.
 */
public class XJUserCenterMainWebFragmentTest extends GameTestBase {

    @Test
    public void floatBallOpensTheWebUserCentre() throws Exception {
        // The switch is written into the shared server config before the game starts, so the SDK
        // has it at login and when the ball opens its page.
        sServer.getConfig().addProperty("btSuspendedBallStatus", "100");
        ExampleGameActivity game = ExampleHost.startAuthorizedGame();
        ExampleHost.logInWithSmsCode(game, sServer, "13800138000", "11010119900307663X");
        // back in the game, the float ball shows; a quick tap opens the user centre
        ShadowWindowManagerImpl windows = Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE));
        // Index 1 of the shadow window manager's list is taken as the ball, so the test relies on
        // exactly one other window being added before it; the instanceof check below fails if that
        // order changes.
        View ball = windows.getViews().get(1);
        assertTrue(ball instanceof FloatView);
        long now = SystemClock.uptimeMillis();
        // DOWN and UP carry the same time stamp and the same point, so the ball gets a touch with
        // no movement and no duration.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        // openPage takes the activity that the tap started, and the test then looks up the web
        // view inside it.
        CalviRaActivity userCentre = ExampleHost.openPage(CalviRaActivity.class);
        WebView webView = userCentre.findViewById(id(userCentre, "webview"));
        // The expected value is read from the config rather than written as a literal, so the test
        // follows whatever address the config holds.
        assertEquals(sServer.getConfig().get("btSuspendedBallStatusUrl").getAsString(), shadowOf(webView).getLastLoadedUrl());
    }
}
