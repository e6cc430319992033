/*
 * Drives the example game through the SDK's start, authorization and privacy steps, then checks
 * what reached the game's answer list or the SDK's own stores. Each test starts its own game
 * through ExampleHost. Answers that arrive later are polled with waitFor, while the no-network
 * case is read straight after authorize returns.
 */
package com.calvira.sdk.util;

import static com.calvira.example.ExampleHost.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.calvira.example.ExampleGameActivity;
import com.calvira.example.ExampleHost;
import com.calvira.example.GameTestBase;
import com.calvira.sdk.constant.FileConstants;
import com.calvira.sdk.function.agreen.RequestPermissionsActivity;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.db.AppSharedPreferences;
import com.calvira.sdk.util.db.DataBaseHelper;

import org.junit.Test;

import java.io.File;

/**
 * The game's jobs through XJGame, called as the example game calls them, against the stand-in
 * server named in the example's config asset.
 */
public class XJGameTest extends GameTestBase {

    @Test
    public void sdkStartSetsUpLifecycleDatabaseAndCrashHandler() throws Exception {
        ExampleGameActivity game = ExampleHost.startGame();
        assertSame(game, XJActivityManager.getInstance().getCurrentActivity());
        assertTrue(new DataBaseHelper(game).getReadableDatabase().getPath().endsWith("hf_sdk_game.db"));

        // An exception no code catches in a fresh thread goes to the default handler the SDK set
        // at start; join returns only after that handler has run in the dying thread, so the crash
        // file exists before it is counted.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        crashing.start();
        crashing.join();
        // Exactly one file is expected, so the crash directory must hold no report from an earlier
        // crash.
        assertEquals(1, new File(FileConstants.getXjCrashPath(game)).list().length);
    }

    @Test
    public void authorizationReachesTheGame() throws Exception {
        ExampleGameActivity game = ExampleHost.startGame();
        game.authorize();
        ExampleHost.agreePrivacyAndPermissions(game);
        assertTrue(game.answers.toString(), ExampleHost.waitFor(() -> game.answers.contains("onAuthSuccess")));
        assertTrue(XJGame.isInited());
    }

    @Test
    public void refusingThePermissionPageStoresNoConsent() throws Exception {
        ExampleGameActivity game = ExampleHost.startGame();
        game.authorize();
        // The privacy dialog has to be agreed first; only then does the permission page get
        // opened.
        assertTrue(ExampleHost.tapInFragment(game, "PrivacyDialog", "first_agreement_yes"));
        RequestPermissionsActivity page = ExampleHost.openPage(RequestPermissionsActivity.class);
        // device info switched off and on again, then the whole page refused
        page.findViewById(id(page, "first_select_device")).performClick();
        page.findViewById(id(page, "first_select_device_no")).performClick();
        page.findViewById(id(page, "first_agreement_no")).performClick();
        ExampleHost.closePage();
        // Refusing the permission page still ends in onAuthSuccess; the refusal shows only in the
        // stored device-info choice.
        assertTrue(game.answers.toString(), ExampleHost.waitFor(() -> game.answers.contains("onAuthSuccess")));
        // The default passed is true, so false can only come from the value the refusal stored.
        assertFalse(AppSharedPreferences.getInstance(game).loadBooleanKey("isSendDeviceInfo", true));
    }

    @Test
    public void secondLaunchWithConsentStoredReachesTheGame() throws Exception {
        ExampleHost.startAuthorizedGame();
        // The first start stored consent, so this launch must reach onAuthSuccess with no
        // agreePrivacyAndPermissions step.
        ExampleGameActivity again = ExampleHost.launchGame();
        again.authorize();
        assertTrue(again.answers.toString(), ExampleHost.waitFor(() -> again.answers.contains("onAuthSuccess")));
    }

    @Test
    public void authorizationWithoutNetworkFails() {
        ExampleGameActivity game = ExampleHost.startGame();
        // A null active network makes the device look offline to the SDK.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        game.authorize();
        // The whole list is compared without waitFor, so the failure must be the only answer and
        // must arrive before authorize returns.
        assertEquals("[onAuthFailed: 网络错误，授权失败]", game.answers.toString());
    }

    @Test
    public void privacyDialogFirstThenAuthorization() throws Exception {
        ExampleGameActivity game = ExampleHost.startGame();
        game.privacyFirst();
        ExampleHost.agreePrivacyAndPermissions(game);
        assertTrue(game.answers.toString(), ExampleHost.waitFor(() -> game.answers.contains("onAuthSuccess")));
        // Index 0 proves the agree answer came before any authorization answer.
        assertEquals("onPrivacyDialogAgree", game.answers.get(0));
    }
}
