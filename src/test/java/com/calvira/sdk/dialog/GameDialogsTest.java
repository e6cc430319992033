/*
 * Drives the example game into each SDK dialog and checks both what shows on screen and what
 * reached the server. Switches are set on the server's config before the game starts, dialogs are
 * found by fragment tag through ExampleHost, and asynchronous results are polled with waitFor.
 * Unlike the GameTestBase subclasses, this class starts and stops a server around every test, so a
 * switch set in one test never carries into the next.
 */
package com.calvira.sdk.dialog;

import static com.calvira.example.ExampleHost.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.calvira.example.ExampleApplication;
import com.calvira.example.ExampleGameActivity;
import com.calvira.example.ExampleHost;
import com.calvira.sdk.function.login.LoginHomeActivity;
import com.calvira.sdk.util.XJGame;
import com.calvira.stubserver.BackendStubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The SDK's dialogs that gate the game or answer its calls: the activation-code gate, the update
 * gates, the permission dialog and the exit dialog. Each test has its own stand-in server, so its
 * switches start as shipped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class GameDialogsTest {

    /**
     * Replaced before each test and stopped after it, so it only ever holds the current test's
     * server and its recorded requests.
     */
    private BackendStubServer mServer;

    @Before
    public void startServer() throws Exception {
        // Same port as the other test classes, so the game's config reaches this server.
        mServer = BackendStubServer.start(28417);
    }

    @After
    public void endProcess() {
        mServer.stop();
        ExampleHost.endProcess();
    }

    @Test
    public void activationCodeGateSendsTheCodeAndShowsTheRefusal() throws Exception {
        // Set before the game starts so that the activation-code gate comes up after registration.
        mServer.getConfig().addProperty("gameActivationCodeStatus", "100");
        ExampleGameActivity game = ExampleHost.startAuthorizedGame();
        game.login();
        LoginHomeActivity home = ExampleHost.openPage(LoginHomeActivity.class);
        // The entry nested inside the activation-code login view opens NormalRegisterDialog. Both
        // the password and the agreement box are filled in before btn_register is tapped.
        home.findViewById(id(home, "other_login_view_game_activation_code")).findViewById(id(home, "ll_oversea_login")).performClick();
        View register = ExampleHost.shownFragment(home, "NormalRegisterDialog");
        ((EditText) register.findViewById(id(home, "et_password"))).setText("secret123");
        ((CheckBox) register.findViewById(id(home, "cb_select_agreement"))).setChecked(true);
        ExampleHost.tap(register.findViewById(id(home, "btn_register")));

        // Tapping register brings up the gate dialog instead of registering; the register request
        // is checked for absence at the end.
        View dialog = ExampleHost.shownFragment(home, "GameActivationCodeDialog");
        View confirm = dialog.findViewById(id(home, "btn_confirm"));
        ExampleHost.tap(confirm);
        // An empty code is refused locally with a toast, and nothing is sent to the check
        // endpoint.
        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());
        assertNull(mServer.getLastRequest("/public/checkGameActivationCode"));

        ((EditText) dialog.findViewById(id(home, "et_code"))).setText("CODE2024");
        confirm.performClick();
        // With a code typed, the check goes to the server and the refusal comes back
        // asynchronously, hence polling for the toast.
        assertTrue(ExampleHost.waitFor(() -> "激活码无效".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject sent = mServer.getLastRequest("/public/checkGameActivationCode");
        assertEquals("CODE2024", sent.get("activationCode").getAsString());
        // The refused code stops registration: no register request was made, and the game heard
        // only the earlier authorization.
        assertNull(mServer.getLastRequest("/web/reg.jhtml"));
        assertEquals("[onAuthSuccess]", game.answers.toString());
    }

    @Test
    public void updateDialogShowsAfterAuthorizationAndLoginShowsNoPage() throws Exception {
        mServer.getConfig().addProperty("sdkVersionStatus", "100");
        // The normal update gate is also given a page address on this same server; the tap variant
        // below only needs its own status switch.
        mServer.getConfig().addProperty("sdkVersionUrl", "http://127.0.0.1:28417/page/update.html");
        updateGate("UserCustomDialog");
    }

    @Test
    public void tapTapUpdateDialogShowsAfterAuthorizationAndLoginShowsNoPage() throws Exception {
        mServer.getConfig().addProperty("sdkVersionTapStatus", "100");
        updateGate("UserCustomTapDialog");
    }

    @Test
    public void permissionDialogOpensSettingsUntilGranted() throws Exception {
        ExampleGameActivity game = ExampleHost.startGame();
        // The callback records onAuthSuccess only when the SDK calls it back.
        XJGame.showRequestPermission2Set(game, () -> game.answer("onAuthSuccess"));
        View agree = ExampleHost.shownFragment(game, "UserPermissionsForCpDialog").findViewById(id(game, "power_agree"));

        // While the two permissions are missing, agree sends the player to this app's details
        // settings page (that action with a package: URI), and the game is not called back.
        ExampleHost.tap(agree);
        Intent settings = shadowOf(game).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + game.getPackageName(), settings.getDataString());
        assertTrue(game.answers.isEmpty());

        // Once both permissions are granted, the same button calls the game back and starts no
        // settings page.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        agree.performClick();
        assertEquals("[onAuthSuccess]", game.answers.toString());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void confirmingExitTellsTheGameThenEndsTheProcess() throws Exception {
        ExampleGameActivity game = ExampleHost.startGame();
        XJGame.exit(game, () -> game.answer("onExit"));
        View exit = ExampleHost.shownFragment(game, "ExitGameDialog").findViewById(id(game, "btn_exit"));
        // The exit button's listener is attached after the dialog shows, so the test waits until
        // it has one before clicking.
        assertTrue(ExampleHost.waitFor(exit::hasOnClickListeners));

        // endsProcess reports whether the click ended the app's process; onExit must already be
        // recorded by then.
        assertTrue(ExampleHost.endsProcess(exit::performClick));
        assertEquals("[onExit]", game.answers.toString());
    }

    /** The update dialog is up once authorized; login opens no page and shows the dialog again. */
    private static void updateGate(String dialog) throws Exception {
        ExampleGameActivity game = ExampleHost.startAuthorizedGame();
        assertEquals(1, count(game, dialog));
        // Cleared so that the check after login sees only activities started by login itself.
        shadowOf(game).clearNextStartedActivities();
        game.login();
        // waitFor's result is ignored here; the assert on the next line fails with the actual
        // count if the second dialog never came.
        ExampleHost.waitFor(() -> count(game, dialog) == 2);
        assertEquals(2, count(game, dialog));
        assertNull(shadowOf(game).getNextStartedActivity());
        // Login never answers the game while the update gate is up; only authorization did.
        assertEquals("[onAuthSuccess]", game.answers.toString());
    }

    /**
     * Counts the fragments in the activity's framework FragmentManager whose tag equals the given
     * tag: 0 when the dialog is absent, 2 when it has been shown twice.
     */
    private static int count(Activity activity, String tag) {
        int n = 0;
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            n += tag.equals(f.getTag()) ? 1 : 0;
        }
        return n;
    }
}
