/*
 * Drives each login path of XJGame.login through the SDK's own pages under Robolectric, as
 * ExampleGameActivity would, and checks the logged-in player against the account held by the
 * shared sServer from GameTestBase. Most cases start with openLogin, which starts and authorizes
 * the game, calls login and hands back the LoginHomeActivity after a second. They then fill and
 * click views found by resource-id name through view, inFragment and type. The game records each
 * callback as a string in game.answers, which answered polls, while assertPlayer waits for
 * game.player and compares it with the server's account.
 */
package com.calvira.sdk.function.login;

import static com.calvira.example.ExampleHost.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvira.example.ExampleGameActivity;
import com.calvira.example.ExampleHost;
import com.calvira.example.GameTestBase;
import com.calvira.sdk.dialog.beforelogin.NormalUserLoginActivity;
import com.calvira.sdk.dialog.beforelogin.TestNormalUserLoginActivity;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.cache.LocalCacheHelper;
import com.calvira.sdk.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The login jobs through XJGame.login as the example game calls it, each checked against the
 * stand-in server's account.
 */
public class LoginJobsTest extends GameTestBase {

    /**
     * The game of the current case, set by openLogin or by the cases that start it themselves;
     * answered and assertPlayer read its answers and player.
     */
    private ExampleGameActivity game;

    /**
     * The game authorizes and calls login; the login page the player sees, read for a second (the
     * SDK takes a sign-in tap only a second after the page's own sign-in attempt).
     */
    private LoginHomeActivity openLogin() throws Exception {
        game = ExampleHost.startAuthorizedGame();
        game.login();
        LoginHomeActivity home = ExampleHost.openPage(LoginHomeActivity.class);
        // 1100 ms rather than exactly 1000, so the first click lands after the one-second gap and
        // not on its edge.
        Thread.sleep(1100);
        return home;
    }

    private boolean answered(String answer) throws Exception {
        // The boolean from waitFor goes to assertTrue in the callers, with the recorded answers as
        // message, so a failed wait shows which callbacks came instead.
        return ExampleHost.waitFor(() -> game.answers.contains(answer));
    }

    /**
     * Resolves the id name against the root's own context, so the same helper serves activity
     * windows, fragments and dialogs; findViewById gives null when no view has that id.
     */
    private static View view(View root, String idName) {
        return root.findViewById(id(root.getContext(), idName));
    }

    /**
     * Searches the whole decor view, not just the content layout.
     */
    private static View view(Activity page, String idName) {
        return view(page.getWindow().getDecorView(), idName);
    }

    /**
     * The fragment is looked up by its tag on the given page, so the dialog must already be shown.
     */
    private static View inFragment(Activity page, String tag, String idName) throws Exception {
        return view(ExampleHost.shownFragment(page, tag), idName);
    }

    /**
     * Sets the text directly, without key events; a view that is not a TextView fails with
     * ClassCastException.
     */
    private static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    /** The game's player is the stand-in's account with this id. */
    private void assertPlayer(String id) throws Exception {
        // Waits for the login to reach the game before reading the player.
        assertTrue(game.answers.toString(), ExampleHost.waitFor(() -> game.player != null));
        // The id is the key the account was stored under: a phone, an account name, or the login
        // name the server made.
        JsonObject account = sServer.getAccount(id);
        assertNotNull(id, account);
        assertEquals(account.get("userNo").getAsString(), game.player.getUserNo());
        assertEquals(account.get("loginName").getAsString(), game.player.getLoginName());
        assertEquals(account.get("token").getAsString(), game.player.getToken());
    }

    @Test
    public void smsLoginAfterAWrongCode() throws Exception {
        LoginHomeActivity home = openLogin();
        String phone = "13800000001";
        type(view(home, "et_account"), phone);
        view(home, "tv_get_code").performClick();
        assertTrue(ExampleHost.waitFor(() -> sServer.getSmsCode(phone) != null));
        // Picks a code sure to differ from the one sent: 654321 if the server sent 123456,
        // otherwise 123456, so this first attempt must end in onLoginFail.
        type(view(home, "et_code"), sServer.getSmsCode(phone).equals("123456") ? "654321" : "123456");
        // The agreement box is checked once; the retry below does not click it again, so it must
        // stay checked.
        view(home, "cb_select_agreement").performClick();
        view(home, "btn_next").performClick();
        assertTrue(game.answers.toString(), answered("onLoginFail"));

        // Retries on the same page with the code the server really sent.
        type(view(home, "et_code"), sServer.getSmsCode(phone));
        view(home, "btn_next").performClick();
        ExampleHost.certify("110101199001011237");
        assertPlayer(phone);
        // No account existed for this phone before the login, and the test expects 100 here.
        assertEquals(100, game.player.getIsRegister());
    }

    @Test
    public void passwordLoginAfterForgotPassword() throws Exception {
        // The account starts with an old password, so logging in with the new one proves the reset
        // reached the server.
        sServer.addAccount("player02", "oldpass02", "13800000002");
        LoginHomeActivity home = openLogin();
        view(home, "ll_account_login").performClick();
        NormalUserLoginActivity page = ExampleHost.openPage(NormalUserLoginActivity.class);
        type(view(page, "et_account"), "player02");
        view(page, "tv_forget_psw").performClick();

        // The reset dialog is a fragment on the account-login page; it asks for the phone tied to
        // player02.
        type(inFragment(page, "ValidAccountDialog", "et_account"), "13800000002");
        inFragment(page, "ValidAccountDialog", "tv_get_code").performClick();
        assertTrue(ExampleHost.waitFor(() -> sServer.getSmsCode("13800000002") != null));
        type(inFragment(page, "ValidAccountDialog", "et_code"), sServer.getSmsCode("13800000002"));
        inFragment(page, "ValidAccountDialog", "btn_next").performClick();
        type(inFragment(page, "UpdatePasswordDialog", "et_password"), "newpass02");
        type(inFragment(page, "UpdatePasswordDialog", "et_re_password"), "newpass02");
        inFragment(page, "UpdatePasswordDialog", "btn_update_password").performClick();
        // The update dialog leaving the fragment manager marks the reset as done before the page's
        // own password field is used.
        assertTrue(ExampleHost.waitFor(() -> page.getFragmentManager().findFragmentByTag("UpdatePasswordDialog") == null));

        type(view(page, "et_password"), "newpass02");
        view(page, "cb_select_agreement").performClick();
        view(page, "btn_login").performClick();
        // The page finishing marks the login as done on its side; closePage then ends it before
        // the player is checked.
        assertTrue(ExampleHost.waitFor(page::isFinishing));
        ExampleHost.closePage();
        assertPlayer("player02");
    }

    @Test
    public void oneTapRegistration() throws Exception {
        LoginHomeActivity home = openLogin();
        view(home, "ll_oversea_login").performClick();
        // The register dialog comes with an account name already filled in; it is read back so the
        // created account can be looked up by it.
        String account = ((TextView) inFragment(home, "NormalRegisterDialog", "et_account")).getText().toString();
        type(inFragment(home, "NormalRegisterDialog", "et_password"), "regpass03");
        inFragment(home, "NormalRegisterDialog", "cb_select_agreement").performClick();
        inFragment(home, "NormalRegisterDialog", "btn_register").performClick();
        ExampleHost.certify("110101199001011237");
        assertPlayer(account);
        assertEquals(100, game.player.getIsRegister());
    }

    @Test
    public void testAccountLogin() throws Exception {
        sServer.getConfig().addProperty("accountInvestigationStatus", 100);
        sServer.addAccount("tester04", "testpass04", "13800000004");
        LoginHomeActivity home = openLogin();
        // The config is 100 only while the login page opens and reads it; it is set to 101 before
        // the test account logs in.
        sServer.getConfig().addProperty("accountInvestigationStatus", 101);
        view(home, "ll_test_account_login").performClick();
        TestNormalUserLoginActivity page = ExampleHost.openPage(TestNormalUserLoginActivity.class);
        type(view(page, "et_account"), "tester04");
        type(view(page, "et_password"), "testpass04");
        view(page, "cb_select_agreement").performClick();
        view(page, "btn_login").performClick();
        assertTrue(ExampleHost.waitFor(page::isFinishing));
        ExampleHost.closePage();
        assertPlayer("tester04");
    }

    @Test
    public void autoLoginOfTheLastAccount() throws Exception {
        sServer.addAccount("player05", "pass05", "13800000005");
        game = ExampleHost.startAuthorizedGame();
        ExampleHost.loginBySms(game, sServer, "13800000005");
        assertTrue(game.answers.toString(), answered("onLoginSuccess: player05"));

        // After the process ends and the game launches again, no field is filled: opening the
        // login page alone must log the same account in.
        ExampleHost.endProcess();
        game = ExampleHost.launchGame();
        game.authorize();
        assertTrue(game.answers.toString(), answered("onAuthSuccess"));
        game.login();
        ExampleHost.openPage(LoginHomeActivity.class);
        assertTrue(game.answers.toString(), answered("onLoginSuccess: player05"));
        assertPlayer("player05");
        // This account already existed before the login, and the test expects 101 for it.
        assertEquals(101, game.player.getIsRegister());
    }

    @Test
    public void logoutThenSwitchAccountFromTheLoadingDialog() throws Exception {
        sServer.addAccount("player06", "pass06", "13800000006");
        game = ExampleHost.startAuthorizedGame();
        ExampleHost.loginBySms(game, sServer, "13800000006");
        assertTrue(game.answers.toString(), answered("onLoginSuccess: player06"));
        assertTrue(XJGame.isLogin());
        assertEquals("player06", XJGame.getUserName());
        ExampleHost.closePage();

        XJGame.logoutAccount();
        assertTrue(game.answers.toString(), game.answers.contains("onLogout"));
        assertFalse(XJGame.isLogin());
        // After logout the user name is the empty string, not null.
        assertEquals("", XJGame.getUserName());

        // Cleared so assertPlayer below waits for the new login instead of passing on the old
        // player.
        game.player = null;
        game.login();
        LoginHomeActivity home = ExampleHost.openPage(LoginHomeActivity.class);
        // Opening the login page after a logout must show no loading dialog of its own.
        assertFalse("no auto-login after logout", ShadowDialog.getLatestDialog().isShowing());
        Thread.sleep(1100);
        // Picking the saved account brings up the latest dialog, whose switch-account view cancels
        // that login.
        pickFromHistory(home);
        view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "tv_switch_account").performClick();
        assertTrue(game.answers.toString(), answered("onLoginCancel"));
        // Waits out the one-second gap again, then picks the same account and lets the login
        // finish.
        Thread.sleep(1100);
        pickFromHistory(home);
        assertPlayer("player06");
        assertTrue(XJGame.isLogin());
        // the login page showed itself again in place: it started no copy of itself
        ShadowActivity.IntentForResult started;
        // Drains every activity the page started for a result.
        while ((started = shadowOf(home).getNextStartedActivityForResult()) != null) {
            assertNotEquals(LoginHomeActivity.class.getName(), started.intent.getComponent().getClassName());
        }
    }

    /**
     * The saved accounts drop down from iv_select into a popup window, found through the
     * application's latest popup; row 0 is the first saved account, here the only one, player06.
     */
    private static void pickFromHistory(LoginHomeActivity home) {
        view(home, "iv_select").performClick();
        ListView list = (ListView) view(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "list");
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    @Test
    public void weChatLogin() throws Exception {
        // The WeChat config is set before the page opens so it can read it; wxLoginType is removed
        // once the page is up.
        sServer.getConfig().addProperty("wxLoginType", 100);
        sServer.getConfig().addProperty("wxLoginInfo", "{\"setupAppId\":\"wxexample\"}");
        LoginHomeActivity home = openLogin();
        sServer.getConfig().remove("wxLoginType");
        view(home, "cb_select_agreement").performClick();
        view(home, "ll_wei_xin_login").performClick();
        // The WeChat entry activity is opened and closed to carry WeChat's answer back into the
        // SDK.
        ExampleHost.openPage(WXEntryActivity.class);
        ExampleHost.closePage();
        ExampleHost.certify("110101199001011237");
        assertTrue(game.answers.toString(), ExampleHost.waitFor(() -> game.player != null));
        // The server made this account, so its login name is the only key the test has for it.
        assertPlayer(game.player.getLoginName());
        // the login carried the third-party id the server gave for WeChat's code
        String thirdpartyNo = sServer.getAccount(game.player.getLoginName()).get("thirdpartyNo").getAsString();
        assertFalse(thirdpartyNo.isEmpty());
        // The last user the SDK cached locally carries the same third-party id.
        assertEquals(thirdpartyNo, LocalCacheHelper.getInstance().getLastUser(game, false).getThirdpartyNo());
    }

    @Test
    public void tapTapLogin() throws Exception {
        sServer.getConfig().addProperty("tapTapLoginStatus", 100);
        sServer.getConfig().addProperty("tapTapLoginClientId", "tapexample");
        LoginHomeActivity home = openLogin();
        // 100 only while the page opens and reads it, as with the WeChat config.
        sServer.getConfig().addProperty("tapTapLoginStatus", 101);
        view(home, "cb_select_agreement").performClick();
        view(home, "ll_taptap_login").performClick();
        ExampleHost.certify("110101199001011237");
        assertTrue(game.answers.toString(), ExampleHost.waitFor(() -> game.player != null));
        // A TapTap account's login name starts with tap_ and equals the thirdpartyNo the server
        // stored, checked below.
        assertTrue(game.player.getLoginName(), game.player.getLoginName().startsWith("tap_"));
        assertPlayer(game.player.getLoginName());
        assertEquals(game.player.getLoginName(), sServer.getAccount(game.player.getLoginName()).get("thirdpartyNo").getAsString());
    }
}
