/*
 * Checks the analytics upload path end to end under Robolectric against a local BackendStubServer.
 * Both tests call onAppCreate, then onInitDeviceInfo with the server's address, then send events.
 * The first test waits for an immediate event and a crash log at the server. The second test
 * points the SDK at a closed port and confirms the event stays in EventDatabase; it then starts
 * the server on that port and expects the retry to upload the event and delete it.
 */
package com.belronia.sdk.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.belronia.sdk.analysis.bean.CalviRaInitParam;
import com.belronia.sdk.analysis.bean.CrashParam;
import com.belronia.sdk.analysis.bean.EncryptionType;
import com.belronia.sdk.analysis.bean.EventActionType;
import com.belronia.sdk.analysis.bean.EventParam;
import com.belronia.sdk.analysis.bean.EventSubType;
import com.belronia.sdk.analysis.bean.EventType;
import com.calvira.stubserver.BackendStubServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

/** Events and crash logs reach the stand-in server through XJAnalysisManager, and queued events go out on the retry. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisUploadTest {
    /**
     * Robolectric's application, passed to the SDK as its context.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();
    private BackendStubServer mServer;

    @After
    public void tearDown() {
        // Stops the server so its port is freed for the next test; in the second test the server
        // may never have been started.
        if (mServer != null) mServer.stop();
    }

    @Test
    public void eventSentAtOnceAndCrashLogArriveDecrypted() throws Exception {
        // Port 0 lets the server pick a free port, which getPort reports back.
        mServer = BackendStubServer.start(0);
        XJAnalysisManager.IAnalysis analysis = XJAnalysisManager.getAnalysis();
        analysis.onAppCreate(mApp, true);
        analysis.onInitDeviceInfo(mApp, initParam(mServer.getPort()));
        // true here, against false in the other test, marks this event for immediate sending; the
        // assertion below checks that it arrived on its own.
        analysis.onEvent(EventSubType.EVENT_SUB_TYPE_GAME, EventActionType.EVENT_ACTION_TYPE_CALLBACK, "登录成功", "login_suc", ext("u1001"), true);
        CrashParam crash = new CrashParam();
        crash.errorMessage = "java.lang.IllegalStateException: boom";
        analysis.onCashEvent(crash);

        String post = waitFor(BackendStubServer.COMMON_LOG, "game_callback_login_suc");
        // posted alone, not in a retry batch (that would also carry the queued init_api_onappcreate)
        assertEquals(post, 1, new JSONArray(post).length());
        // The ext value and the Chinese display name must both reach the server unchanged.
        assertTrue(post, post.contains("\"ext\":\"u1001\"") && post.contains("登录成功"));
        // crash logs are only queued; the retry timer sends them 3 s after getTime
        waitFor(BackendStubServer.CRASH_LOG, "IllegalStateException: boom");
    }

    @Test
    public void queuedEventStaysWhileServerIsDownAndGoesOutOnRetry() throws Exception {
        int port;
        // Opening and closing a ServerSocket on port 0 yields a port that is free but has no
        // listener, so the SDK's requests fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        XJAnalysisManager.IAnalysis analysis = XJAnalysisManager.getAnalysis();
        analysis.onAppCreate(mApp, true);
        analysis.onInitDeviceInfo(mApp, initParam(port));
        analysis.onEvent("pay_request_order", "下单", ext("order-7"), false);
        Thread.sleep(4500); // the first retry (3 s after the failed getTime) finds nobody listening
        // After the failed retry, the event must still be stored locally.
        assertTrue(EventDatabase.loadRecords(mApp, EventType.EVENT_TYPE_LOG).json.contains("order-7"));

        // Starting the server on the same port keeps the apiUrl that the SDK already holds valid.
        mServer = BackendStubServer.start(port);
        analysis.onInitDeviceInfo(mApp, initParam(port)); // next start: getTime answers, the retry runs again
        waitFor(BackendStubServer.COMMON_LOG, "order-7");
        // Polls up to 50 times at 100 ms intervals, about 5 s, for the stored record to be deleted
        // after the upload succeeded.
        for (int i = 0; i < 50 && EventDatabase.loadRecords(mApp, EventType.EVENT_TYPE_LOG).json.contains("order-7"); i++) {
            Thread.sleep(100);
        }
        assertTrue(!EventDatabase.loadRecords(mApp, EventType.EVENT_TYPE_LOG).json.contains("order-7"));
    }

    /**
     * Builds the init parameters with DES3 encryption and system id 1; only the port differs
     * between the tests.
     */
    private static CalviRaInitParam initParam(int port) {
        CalviRaInitParam param = new CalviRaInitParam();
        param.apiUrl = "http://127.0.0.1:" + port;
        param.systemId = "1";
        param.encryptionType = EncryptionType.DES3;
        return param;
    }

    private static EventParam ext(String ext) {
        EventParam param = new EventParam();
        param.ext = ext;
        return param;
    }

    /**
     * Scans every post logged at the path for the text, retrying 150 times at 100 ms intervals,
     * about 15 s, then fails with a message listing the posts that did arrive.
     */
    private String waitFor(String path, String text) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            for (String post : mServer.getAnalyticsLogs(path)) {
                if (post.contains(text)) return post;
            }
            Thread.sleep(100);
        }
        fail(path + " never got " + text + ": " + mServer.getAnalyticsLogs(path));
        return null;
    }
}
