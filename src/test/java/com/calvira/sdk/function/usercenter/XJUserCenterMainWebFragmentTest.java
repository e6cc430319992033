package com.calvira.sdk.function.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.calvira.example.ExampleApplication;
import com.calvira.example.ExampleGameActivity;
import com.calvira.example.ExampleHost;
import com.calvira.sdk.function.base.CalviRaActivity;
import com.calvira.sdk.function.certification.XJCertificationActivity;
import com.calvira.sdk.function.floatview.FloatView;
import com.calvira.sdk.function.login.LoginHomeActivity;
import com.calvira.stubserver.BackendStubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The web user centre (btSuspendedBallStatus "100"): the float ball opens it on the address the
 * server's switches give.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class XJUserCenterMainWebFragmentTest {

    private static BackendStubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = BackendStubServer.start(28417);
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    private static View view(Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    @Test
    public void floatBallOpensTheWebUserCentre() throws Exception {
        sServer.getConfig().addProperty("btSuspendedBallStatus", "100");
        ExampleGameActivity game = ExampleHost.startGame();
        game.authorize();
        ExampleHost.agreePrivacyAndPermissions(game);
        assertTrue(game.answers.toString(), ExampleHost.waitFor(() -> game.answers.contains("onAuthSuccess")));

        game.login();
        LoginHomeActivity home = ExampleHost.openPage(LoginHomeActivity.class);
        ((EditText) view(home, "et_account")).setText("13800138000");
        view(home, "tv_get_code").performClick();
        assertTrue(ExampleHost.waitFor(() -> sServer.getSmsCode("13800138000") != null));
        ((EditText) view(home, "et_code")).setText(sServer.getSmsCode("13800138000"));
        ((CheckBox) view(home, "cb_select_agreement")).setChecked(true);
        view(home, "btn_next").performClick();
        XJCertificationActivity certification = ExampleHost.openPage(XJCertificationActivity.class);
        ((EditText) view(certification, "et_real_name")).setText("张三");
        ((EditText) view(certification, "et_id_card")).setText("11010119900307663X");
        view(certification, "btn_certification").performClick();
        assertTrue(game.answers.toString(), ExampleHost.waitFor(() -> game.answers.contains("onLoginSuccess: 13800138000")));
        // back in the game, the float ball shows; a quick tap opens the user centre
        ExampleHost.closePage();
        ExampleHost.closePage();
        ShadowWindowManagerImpl windows = Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE));
        View ball = windows.getViews().get(1);
        assertTrue(ball instanceof FloatView);
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        CalviRaActivity userCentre = ExampleHost.openPage(CalviRaActivity.class);
        WebView webView = (WebView) view(userCentre, "webview");
        assertEquals(sServer.getConfig().get("btSuspendedBallStatusUrl").getAsString(), shadowOf(webView).getLastLoadedUrl());
    }
}
