package com.calvira.sdk.function.pay;

import static com.calvira.example.ExampleHost.id;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;
import android.webkit.WebView;

import com.calvira.example.ExampleGameActivity;
import com.calvira.example.ExampleHost;
import com.calvira.example.GameTestBase;
import com.calvira.sdk.callback.PayCallBack;
import com.calvira.sdk.exception.XJPayException;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.util.XJGame;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Pay through XJGame.pay as the example game calls it, after an SMS-code login on the SDK's own
 * pages, against the stand-in server (orders stay unpaid until the test marks them paid).
 */
public class PayTest extends GameTestBase {

    private static final String PAY_STATUS = "/gateway/getOrderPayStatusV2.jhtml";

    @Test
    public void payPageGetsTheOrderAndItsSuccessReachesTheGame() throws Exception {
        ExampleGameActivity game = ExampleHost.startAuthorizedGame();
        ExampleHost.logInWithSmsCode(game, sServer, "13800138001", "110101199001011234");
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
        ExampleGameActivity game = ExampleHost.startAuthorizedGame();
        ExampleHost.logInWithSmsCode(game, sServer, "13800138002", "110101199001011234");
        XJGame.pay(game, order("HF1002"), payCallBack(game));
        XJPayActivity page = ExampleHost.openPage(XJPayActivity.class);
        page.findViewById(id(page, "iv_back")).performClick();
        assertTrue(game.answers.contains("onCancel"));
        ExampleHost.closePage();

        // closing asks once: unpaid; the heartbeat's re-check asks again
        assertTrue(ExampleHost.waitFor(() -> checks("HF1002") >= 1));
        heartbeatMinute();
        assertTrue(ExampleHost.waitFor(() -> checks("HF1002") >= 2));

        sServer.markOrderPaid("HF1002");
        heartbeatMinute();
        assertTrue(game.answers.toString(), ExampleHost.waitFor(() -> game.answers.stream()
                .anyMatch(a -> a.startsWith("onTrackEvents: ta_payment") && a.contains("\"order_id\":\"HF1002\""))));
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

    /** How many times the SDK asked the server for this order's pay status. */
    private static long checks(String orderNo) {
        return sServer.getRequests(PAY_STATUS).stream().filter(r -> r.has("companyOrderNo") && orderNo.equals(r.get("companyOrderNo").getAsString())).count();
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
}
