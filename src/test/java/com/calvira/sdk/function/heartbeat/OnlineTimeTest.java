package com.calvira.sdk.function.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.calvira.example.ExampleGameActivity;
import com.calvira.example.ExampleHost;
import com.calvira.example.GameTestBase;
import com.calvira.sdk.util.XJGame;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;

import java.security.Permission;
import java.time.Duration;
import java.time.Year;

/**
 * The online-time heartbeat as the game's lifecycle drives it through XJGame, against the
 * stand-in server. Its ticks follow Robolectric's clock, which the test moves on a second at a
 * time on the heartbeat's worker.
 */
public class OnlineTimeTest extends GameTestBase {

    private static final String HEARTBEAT = "/public/onlineTimeHeartRequest.jhtml";

    @Test
    public void heartbeatReachesTheServerOnlyWhileTheGameIsInFront() throws Exception {
        ExampleGameActivity game = ExampleHost.startAuthorizedGame();
        ExampleHost.logInWithSmsCode(game, sServer, "13800003001", "110101199001011234");
        int sent = sServer.getRequests(HEARTBEAT).size();

        // loginHeartStatusStep 1: one heartbeat a minute while resumed
        seconds(60);
        assertTrue(arrived(sent + 1));

        XJGame.onPause(game);
        ExampleHost.waitFor(() -> worker() == null);
        seconds(180);
        XJGame.onResume(game);
        seconds(60);
        assertTrue(arrived(sent + 2));
        assertEquals(sent + 2, sServer.getRequests(HEARTBEAT).size());
    }

    @Test
    public void minorWhoseTimeIsUpIsToldToLeaveAndTheGameHearsIt() throws Exception {
        sServer.getConfig().addProperty("minorOnlineLimitMinutes", 1);
        ExampleGameActivity game = ExampleHost.startAuthorizedGame();
        XJGame.exit(game, () -> game.answer("onExit"));
        assertTrue(ExampleHost.tapInFragment(game, "ExitGameDialog", "btn_continue"));
        ExampleHost.logInWithSmsCode(game, sServer, "13800003002", "110101" + (Year.now().getValue() - 10) + "0101123X");

        // the first tick reports the minor's online time, which uses up the last minute
        SecurityManager exitCatcher = new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(exitCatcher);
        try {
            assertTrue("no time-up tips", ExampleHost.tapInFragment(game, "ImmaturityTipsDialog", "btn_confirm"));
            throw new AssertionError("the game went on: " + game.answers);
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(game.answers.toString(), game.answers.contains("onExit"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Moves the clock on a second at a time, each second run on the heartbeat's worker if one runs. */
    private static void seconds(int n) {
        for (int i = 0; i < n; i++) {
            HandlerThread worker = worker();
            if (worker != null) {
                shadowOf(worker.getLooper()).idleFor(Duration.ofSeconds(1));
            } else {
                ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            }
        }
    }

    /** The heartbeat's live worker, if one runs. */
    private static HandlerThread worker() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof HandlerThread && t.isAlive() && "HeartbeatHelper".equals(t.getName())) {
                return (HandlerThread) t;
            }
        }
        return null;
    }

    /** Waits, without moving the clock, until this many heartbeats reached the server. */
    private static boolean arrived(int heartbeats) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (sServer.getRequests(HEARTBEAT).size() >= heartbeats) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
