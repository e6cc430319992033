/*
 * Fills the SDK statics with a visitor user and an empty config, starts the heartbeat twice and
 * finds its single worker thread by name. The test then drives the worker's looper one second at a
 * time, checking onlineTime at 59, 60 and 120 seconds. Finally it stops the heartbeat and checks
 * that the thread ends and the count stops rising.
 */
package com.calvira.sdk.function.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.HandlerThread;

import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The heartbeat runs the real VisitorHearBeatTask (interval 60 s): each run adds one to the visitor's onlineTime.
 * The worker's delayed ticks follow Robolectric's clock, advanced here one second at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatHelperTest {

    @Test
    public void runsTaskEveryIntervalOnOneWorkerUntilStopped() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No game or server runs in this test, so the config and the visitor are set directly in
        // the SDK's statics before the heartbeat starts.
        XJDeviceConfig.sGlobalConfig = new Config();
        UserInfo visitor = new UserInfo();
        visitor.setUserNo("10001");
        visitor.setVisitor("100");
        UserManager.setUserInfo(visitor);

        HeartbeatHelper.getInstall().startThread(activity);
        HeartbeatHelper.getInstall().startThread(activity); // every onResume calls it again
        List<HandlerThread> workers = workers();
        // A second start must not create a second worker: there must be exactly one live thread
        // named HeartbeatHelper.
        assertEquals(1, workers.size());
        ShadowLooper worker = shadowOf(workers.get(0).getLooper());

        // Worked through: after 59 seconds no tick has run, the 60th second runs the first, and 60
        // more seconds bring the count to 2.
        seconds(worker, 59);
        assertEquals(0, visitor.onlineTime);
        seconds(worker, 1);
        assertEquals(1, visitor.onlineTime);
        seconds(worker, 60);
        assertEquals(2, visitor.onlineTime);

        HeartbeatHelper.getInstall().stopThread();
        // After stopping, the worker thread must end within 5 seconds, and five more minutes on
        // the clock leave onlineTime at 2.
        workers.get(0).join(5000);
        assertFalse(workers.get(0).isAlive());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        assertEquals(2, visitor.onlineTime);
    }

    /**
     * Idles the looper one second per step, so every delayed tick that falls due within that
     * second runs.
     */
    private static void seconds(ShadowLooper looper, int n) {
        for (int i = 0; i < n; i++) {
            looper.idleFor(Duration.ofSeconds(1));
        }
    }

    private static List<HandlerThread> workers() {
        List<HandlerThread> list = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // The worker is found only by being a live HandlerThread with this exact name.
            if (t instanceof HandlerThread && t.isAlive() && "HeartbeatHelper".equals(t.getName())) {
                list.add((HandlerThread) t);
            }
        }
        return list;
    }
}
