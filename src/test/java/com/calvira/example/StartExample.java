package com.calvira.example;

import com.calvira.stubserver.BackendStubServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: the stand-in server on the port the example's config asset names, then the example
 * game under Robolectric (the Android host here), printing what the SDK hands back to the game.
 */
public class StartExample {

    public static void main(String[] args) throws Exception {
        BackendStubServer server = BackendStubServer.start(28417);
        System.out.println("Stand-in server on http://127.0.0.1:" + server.getPort());
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("Failed: " + failure.getTrace());
        }
        server.stop();
        System.out.println(result.wasSuccessful() ? "Example game finished." : "Example game failed.");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(application = ExampleApplication.class)
    public static class Run {

        @Test
        public void playTheExampleGame() throws Exception {
            ExampleHost.startAuthorizedGame();
            System.out.println("SDK version: " + com.calvira.sdk.util.XJGame.getSDKVersion()
                    + ", inited: " + com.calvira.sdk.util.XJGame.isInited());
        }
    }
}
