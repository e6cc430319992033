package com.calvira.example;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: the stand-in server on the port the example's config asset names, then the example
 * game under Robolectric (the Android host here): it authorizes and a new player logs in with the
 * SMS code the stand-in sent, printing what the SDK hands back to the game.
 */
public class StartExample {

    public static void main(String[] args) throws Exception {
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("Failed: " + failure.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "Example game finished." : "Example game failed.");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    public static class Run extends GameTestBase {

        @Test
        public void playTheExampleGame() throws Exception {
            System.out.println("Stand-in server on http://127.0.0.1:" + sServer.getPort());
            ExampleGameActivity game = ExampleHost.startAuthorizedGame();
            System.out.println("SDK version: " + com.calvira.sdk.util.XJGame.getSDKVersion()
                    + ", inited: " + com.calvira.sdk.util.XJGame.isInited());
            ExampleHost.logInWithSmsCode(game, sServer, "13800000000", "110101199001011237");
            System.out.println("Player: " + game.player.getLoginName() + ", userNo " + game.player.getUserNo());
        }
    }
}
