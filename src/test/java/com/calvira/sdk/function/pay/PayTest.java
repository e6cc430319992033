package com.calvira.sdk.function.pay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.HandlerThread;
import android.webkit.WebView;
import android.widget.EditText;

import com.calvira.example.ExampleApplication;
import com.calvira.example.ExampleGameActivity;
import com.calvira.example.ExampleHost;
import com.calvira.sdk.callback.PayCallBack;
import com.calvira.sdk.exception.XJPayException;
import com.calvira.sdk.function.certification.XJCertificationActivity;
import com.calvira.sdk.function.login.LoginHomeActivity;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.util.XJGame;
import com.calvira.stubserver.BackendStubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Pay through XJGame.pay as the example game calls it, after an SMS-code login on the SDK's own
 * pages, against the stand-in server (orders stay unpaid until the test marks them paid).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class PayTest {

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
    public void payPageGetsTheOrderAndItsSuccessReachesTheGame() throws Exception {
        ExampleGameActivity game = loggedIn("13800138001");
        XJGame.pay(game, order("HF1001"), payCallBack(game));
        XJPayActivity page = ExampleHost.openPage(XJPayActivity.class);

        // the host's web view loads the page the SDK asked for, with the order in it
        WebView web = page.findViewById(id(page, "web_view"));
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("\"CompanyOrderNo\":\"HF1001\"") && html.contains("\"amount\":600"));
        }
        // the page reports success over its JS bridge, which calls in on its own thread
        XJPayActivity.XJPayPageInterface bridge = (XJPayActivity.XJPayPageInterface) shadowOf(web).getJavascriptInterface("calviraSdk");
        Thread js = new Thread(() -> bridge.onPaySuc("1"));
        js.start();
        js.join();
        assertTrue(game.answers.toString(), ExampleHost.waitFor(() -> game.answers.contains("onSuccess")));
        assertTrue(page.isFinishing());
    }

    @Test
    public void orderClosedUnpaidStaysPendingUntilTheHeartbeatFindsItPaid() throws Exception {
        ExampleGameActivity game = loggedIn("13800138002");
        XJGame.pay(game, order("HF1002"), payCallBack(game));
        XJPayActivity page = ExampleHost.openPage(XJPayActivity.class);
        page.findViewById(id(page, "iv_back")).performClick();
        assertTrue(game.answers.contains("onCancel"));
        ExampleHost.closePage();

        // closing asks once: unpaid; the heartbeat's re-check asks again
        assertTrue(ExampleHost.waitFor(() -> sServer.getOrderChecks("HF1002") >= 1));
        heartbeatMinute();
        assertTrue(ExampleHost.waitFor(() -> sServer.getOrderChecks("HF1002") >= 2));

        sServer.markOrderPaid("HF1002");
        heartbeatMinute();
        assertTrue(game.answers.toString(), ExampleHost.waitFor(() -> game.answers.stream()
                .anyMatch(a -> a.startsWith("onTrackEvents: ta_payment") && a.contains("\"order_id\":\"HF1002\""))));
    }

    private static ExampleGameActivity loggedIn(String phone) throws Exception {
        ExampleGameActivity game = ExampleHost.startGame();
        game.authorize();
        ExampleHost.agreePrivacyAndPermissions(game);
        assertTrue(ExampleHost.waitFor(() -> game.answers.contains("onAuthSuccess")));
        game.login();
        LoginHomeActivity home = ExampleHost.openPage(LoginHomeActivity.class);
        ((EditText) home.findViewById(id(home, "et_account"))).setText(phone);
        home.findViewById(id(home, "tv_get_code")).performClick();
        assertTrue(ExampleHost.waitFor(() -> sServer.getSmsCode(phone) != null));
        ((EditText) home.findViewById(id(home, "et_code"))).setText(sServer.getSmsCode(phone));
        home.findViewById(id(home, "cb_select_agreement")).performClick();
        home.findViewById(id(home, "btn_next")).performClick();
        // a new account passes the real-name page before the login reaches the game
        XJCertificationActivity real = ExampleHost.openPage(XJCertificationActivity.class);
        ((EditText) real.findViewById(id(real, "et_real_name"))).setText("张三");
        ((EditText) real.findViewById(id(real, "et_id_card"))).setText("110101199001011234");
        real.findViewById(id(real, "btn_certification")).performClick();
        assertTrue(game.answers.toString(), ExampleHost.waitFor(() -> game.player != null));
        // the login pages close and the game is in front again
        ExampleHost.closePage();
        ExampleHost.closePage();
        return game;
    }

    private static BuildOrderRequest order(String orderNo) {
        BuildOrderRequest order = new BuildOrderRequest();
        order.setCompanyOrderNo(orderNo);
        order.setAmount(600);
        order.setProductId("diamond_60");
        order.setProductName("60钻石");
        order.setGamersRole("勇者");
        order.setGamersRoleId("r1");
        order.setServerNum("1");
        order.setServerName("一区");
        return order;
    }

    private static PayCallBack payCallBack(ExampleGameActivity game) {
        return new PayCallBack() {
            @Override
            public void onSuccess() {
                game.answer("onSuccess");
            }

            @Override
            public void onFailed(XJPayException e) {
                game.answer("onFailed " + e.getErrorCode());
            }

            @Override
            public void onCancel() {
                game.answer("onCancel");
            }
        };
    }

    /** Sixty one-second beats of the heartbeat, which runs while the game is in front. */
    private static void heartbeatMinute() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof HandlerThread && t.isAlive() && "HeartbeatHelper".equals(t.getName())) {
                ShadowLooper beat = shadowOf(((HandlerThread) t).getLooper());
                for (int i = 0; i < 60; i++) {
                    beat.idleFor(Duration.ofSeconds(1));
                }
            }
        }
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
