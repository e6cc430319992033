/*
 * Exercises the SDK's float ball and the user centre behind it under Robolectric, each case
 * starting from a new player that logIn signs in by SMS code. floatBall finds the ball among the
 * views the shadowed window manager holds, and openUserCenter taps it with a down and up touch
 * pair. menu then opens one feature by the text of its grid row. Cases fill fields with type, read
 * them with text and choose drop-down rows with pick, then check the screen and the last request
 * the shared sServer recorded for an endpoint.
 */
package com.calvira.sdk.function.usercenter;

import static com.calvira.example.ExampleHost.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.calvira.example.ExampleGameActivity;
import com.calvira.example.ExampleHost;
import com.calvira.example.GameTestBase;
import com.calvira.sdk.dialog.afterlogin.ValidPhoneUserCenterActivity;
import com.calvira.sdk.function.base.CalviRaActivity;
import com.calvira.sdk.function.feedback.UserHelpPowerActivity;
import com.calvira.sdk.function.floatview.FloatView;
import com.calvira.sdk.function.usercenter.ui.AccountCancellationActivity;
import com.calvira.sdk.http.request.UserGameRoleRequest;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.security.MD5;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The float ball and the user centre it opens, as a logged-in player taps through them, against
 * the stand-in server. Each case logs a new player in by SMS code.
 */
public class UserCenterTest extends GameTestBase {

    /**
     * The ID card number given to certification for every player, and typed again where a page
     * asks for one.
     */
    private static final String ADULT_ID = "110101199001011234";

    /**
     * Static, so it keeps counting across the test instances JUnit makes, one per case, and no two
     * cases in a run use the same phone.
     */
    private static int sPlayers;

    private ExampleGameActivity game;
    private String phone;

    /** A new player logged in, the game in front with the float ball. */
    @Before
    public void logIn() throws Exception {
        game = ExampleHost.startAuthorizedGame();
        // The first case gets 1380000 + 4001, which is 13800004001, and the next 13800004002.
        phone = "1380000" + (4001 + sPlayers++);
        ExampleHost.logInWithSmsCode(game, sServer, phone, ADULT_ID);
    }

    @Test
    public void floatBallClosesShowsAndOpensTheUserCenter() throws Exception {
        XJGame.closeSdkFloatWindow(game);
        // Closing takes the ball out of the window manager, so floatBall finds nothing; showing
        // adds it back.
        assertNull(floatBall());
        XJGame.showSdkFloatWindow(game);
        assertNotNull(floatBall());

        CalviRaActivity center = openUserCenter();
        // An SMS login's user name is its phone number.
        assertEquals(phone, text(center, "tv_user_name"));

        Configuration rotated = new Configuration(center.getResources().getConfiguration());
        rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
        center.onConfigurationChanged(rotated);
        // Runs the main looper so the broadcast sent on rotation is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(center.getApplication()).getBroadcastIntents();
        assertEquals("calvira.orientation_change", sent.get(sent.size() - 1).getAction());
        // The default of true makes this fail if the extra is missing as well as if it is true.
        assertFalse(sent.get(sent.size() - 1).getBooleanExtra("isOrientation", true));
    }

    @Test
    public void bindPhoneMovesTheAccountToTheNewPhone() throws Exception {
        menu(openUserCenter(), "换绑手机号");
        CalviRaActivity page = ExampleHost.openPage(CalviRaActivity.class);
        type(page, "et_real_name", "张三");
        type(page, "et_id_card", ADULT_ID);
        page.findViewById(id(page, "tv_certification")).performClick();
        // tv_tip showing means certification passed and the page moved to its next step.
        assertTrue(ExampleHost.waitFor(() -> page.findViewById(id(page, "tv_tip")) != null));
        // The code from login is kept so the new code can be told apart by its change.
        String loginCode = sServer.getSmsCode(phone);
        page.findViewById(id(page, "tv_send_code")).performClick();
        assertTrue(ExampleHost.waitFor(() -> !loginCode.equals(sServer.getSmsCode(phone))));
        type(page, "et_code", sServer.getSmsCode(phone));
        page.findViewById(id(page, "tv_bind_phone")).performClick();

        // Same number with 139 in front: 13800004002 becomes 13900004002.
        String newPhone = "139" + phone.substring(3);
        // Binding the old phone leads to a step that asks for the new one in et_phone.
        assertTrue(ExampleHost.waitFor(() -> page.findViewById(id(page, "et_phone")) != null));
        type(page, "et_phone", newPhone);
        page.findViewById(id(page, "tv_send_code")).performClick();
        assertTrue(ExampleHost.waitFor(() -> sServer.getSmsCode(newPhone) != null));
        type(page, "et_code", sServer.getSmsCode(newPhone));
        page.findViewById(id(page, "tv_bind_phone")).performClick();

        assertTrue(ExampleHost.waitFor(() -> page.findViewById(id(page, "tv_suc_tip")) != null));
        assertEquals("您已成功绑定手机号", text(page, "tv_suc_tip"));
        JsonObject bind = sServer.getLastRequest("/web/bindingPhone.jhtml");
        assertEquals(newPhone, bind.get("phone").getAsString());
        // The bind request names the new phone and the logged-in player's userNo.
        assertEquals(game.player.getUserNo(), bind.get("userNo").getAsString());
    }

    @Test
    public void setPasswordWithTheCodeSentToTheBoundPhone() throws Exception {
        menu(openUserCenter(), "设置密码");
        ValidPhoneUserCenterActivity page = ExampleHost.openPage(ValidPhoneUserCenterActivity.class);
        // The page fills the account field with the phone the player is bound to.
        assertEquals(phone, text(page, "et_account"));
        String loginCode = sServer.getSmsCode(phone);
        page.findViewById(id(page, "tv_get_code")).performClick();
        assertTrue(ExampleHost.waitFor(() -> !loginCode.equals(sServer.getSmsCode(phone))));
        assertEquals(phone, sServer.getLastRequest("/web/getVerifyCode.jhtml").get("phone").getAsString());
        type(page, "et_code", sServer.getSmsCode(phone));
        type(page, "et_password", "abc12345");
        page.findViewById(id(page, "btn_next")).performClick();

        assertTrue(ExampleHost.waitFor(() -> "修改密码成功！".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject update = sServer.getLastRequest("/web/updatePwdByName.jhtml");
        // The password goes to the server as the MD5 of what was typed, not as the text itself.
        assertEquals(MD5.getMD5Str("abc12345"), update.get("newLoginPwd").getAsString());
        assertEquals(phone, update.get("phone").getAsString());
    }

    @Test
    public void loginManagerListsTheDevicesThePlayerLoggedInOn() throws Exception {
        menu(openUserCenter(), "登陆管理");
        CalviRaActivity page = ExampleHost.openPage(CalviRaActivity.class);
        ViewGroup rows = page.findViewById(id(page, "ll_all"));
        assertTrue(ExampleHost.waitFor(() -> rows.getChildCount() == 1));
        // The only device is this run's own, so its model is Robolectric's Build.MODEL.
        assertEquals(android.os.Build.MODEL, text(rows, "tv_device_type"));
        assertEquals(phone, text(rows, "tv_mobile"));
    }

    @Test
    public void giftCenterReceivesAGiftForTheBoundRoleAndListsItInMyGifts() throws Exception {
        // The role is submitted first so the server has role-1 to offer in the role dialog.
        submitRole();
        menu(openUserCenter(), "礼包中心");
        CalviRaActivity page = ExampleHost.openPage(CalviRaActivity.class);
        ListView gifts = page.findViewById(id(page, "list_view"));
        // Waits for the adapter to arrive and hold the server's two gifts.
        assertTrue(ExampleHost.waitFor(() -> gifts.getAdapter() != null && gifts.getAdapter().getCount() == 2));
        assertEquals("新手礼包", text(row(gifts, 0), "tv_name"));

        // no role yet: receiving asks for one
        row(gifts, 0).findViewById(id(page, "button_receive")).performClick();
        // tapInFragment reports whether it found the view to tap.
        assertTrue(ExampleHost.tapInFragment(page, "UserCenterGiftBindRoleDialog", "ll_server"));
        pick(0);
        assertTrue(ExampleHost.tapInFragment(page, "UserCenterGiftBindRoleDialog", "tv_confirm"));
        assertTrue(ExampleHost.waitFor(() -> page.getFragmentManager().findFragmentByTag("UserCenterGiftBindRoleDialog") == null));
        // opened again, the dialog shows the bound role, and confirming keeps it
        page.findViewById(id(page, "tv_right_second_text")).performClick();
        // Retried until the reopened dialog shows its confirm view.
        assertTrue(ExampleHost.waitFor(() -> ExampleHost.tapInFragment(page, "UserCenterGiftBindRoleDialog", "tv_confirm")));
        assertTrue(ExampleHost.waitFor(() -> page.getFragmentManager().findFragmentByTag("UserCenterGiftBindRoleDialog") == null));

        row(gifts, 0).findViewById(id(page, "button_receive")).performClick();
        // The gift row shows a code once the server accepted the receive.
        assertTrue(ExampleHost.waitFor(() -> !text(row(gifts, 0), "tv_code_value").isEmpty()));
        String giftCode = text(row(gifts, 0), "tv_code_value");
        assertEquals("role-1", sServer.getLastRequest("/web/receiveGift.jhtml").get("gamersRoleId").getAsString());

        // Opens the player's own gift list, which must hold exactly the gift just received.
        page.findViewById(id(page, "tv_right_first_text")).performClick();
        CalviRaActivity mine = ExampleHost.openPage(CalviRaActivity.class);
        ListView myGifts = mine.findViewById(id(mine, "list_view"));
        assertTrue(ExampleHost.waitFor(() -> myGifts.getAdapter() != null && myGifts.getAdapter().getCount() == 1));
        assertEquals(giftCode, text(row(myGifts, 0), "tv_code_value"));
    }

    @Test
    public void activationCodeShowsTheServersRefusal() throws Exception {
        submitRole();
        menu(openUserCenter(), "激活码");
        CalviRaActivity page = ExampleHost.openPage(CalviRaActivity.class);
        // Before any choice the page asks for a server and role in tv_tip.
        assertTrue(ExampleHost.waitFor(() -> "请选择区服和角色".equals(text(page, "tv_tip"))));
        page.findViewById(id(page, "ll_server")).performClick();
        pick(0);
        page.findViewById(id(page, "ll_role")).performClick();
        pick(0);
        type(page, "et_code", "CODE2024");
        page.findViewById(id(page, "tv_act")).performClick();

        assertTrue(ExampleHost.waitFor(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject confirm = sServer.getLastRequest("/web/confirmActCode.jhtml");
        assertEquals("CODE2024", confirm.get("actCode").getAsString());
        assertEquals("role-1", confirm.get("gamersRoleId").getAsString());
    }

    @Test
    public void helpShowsThePrivacyPolicyAndTheUserAgreement() throws Exception {
        menu(openUserCenter(), "隐私政策");
        UserHelpPowerActivity help = ExampleHost.openPage(UserHelpPowerActivity.class);
        help.findViewById(id(help, "power_policy")).performClick();
        // The URLs shown must be exactly those the server config gives.
        assertEquals(config("agreementStatusPrivacyPolicyUrl"), shownUrl(help, "PrivacyPolicyDialog"));
        help.findViewById(id(help, "power_agreement")).performClick();
        assertEquals(config("agreementStatusUrl"), shownUrl(help, "UserAgreementDialog"));
    }

    @Test
    public void accountCancellationTellsTheGame() throws Exception {
        menu(openUserCenter(), "账号注销");
        AccountCancellationActivity page = ExampleHost.openPage(AccountCancellationActivity.class);
        ((CheckBox) page.findViewById(id(page, "cb_agree"))).setChecked(true);
        page.findViewById(id(page, "btn_submit")).performClick();

        assertTrue(game.answers.toString(), ExampleHost.waitFor(() -> game.answers.contains("onLogout")));
        // onCancellationAccount reaches the game just before onLogout, the last answer.
        assertEquals("onCancellationAccount", game.answers.get(game.answers.size() - 2));
        assertEquals(game.player.getUserNo(), sServer.getLastRequest("/web/appHCancel").get("userNo").getAsString());
        // Cancelling the account also takes the float ball away.
        assertNull(floatBall());
    }

    /** The float ball, tapped: the user centre. */
    private CalviRaActivity openUserCenter() throws Exception {
        View ball = floatBall();
        long now = SystemClock.uptimeMillis();
        // Both events share one time and the point (0,0): a tap with no movement between down and
        // up.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        return ExampleHost.openPage(CalviRaActivity.class);
    }

    /** Taps the user centre's menu row with this name. */
    private static void menu(CalviRaActivity center, String name) {
        // Rows come from the adapter rather than the grid's children, so rows off screen are
        // searched too; the click reaches the listener the adapter set on the row.
        AdapterView<?> grid = center.findViewById(id(center, "gridView"));
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View row = row(grid, i);
            if (name.equals(text(row, "tv_name"))) {
                row.performClick();
                return;
            }
        }
        // Fails the case when no row has that name, instead of going on with nothing opened.
        throw new AssertionError("no menu row " + name);
    }

    private void submitRole() throws Exception {
        UserGameRoleRequest role = new UserGameRoleRequest();
        role.setServerNum("1");
        role.setServerName("一区");
        role.setGamersRoleId("role-1");
        role.setGamersRole("勇者");
        role.setGamersGrade("10");
        role.setGameName("Example game");
        XJGame.submitUserGameRole(game, role);
        // Submission is not awaited by the SDK call, so the test waits until the server has
        // recorded the request.
        assertTrue(ExampleHost.waitFor(() -> !sServer.getRequests("/web/submitUserGameRole.jhtml").isEmpty()));
    }

    /** Picks this row of the drop-down list that is shown. */
    private void pick(int position) throws Exception {
        // Drop-down lists live in their own windows, so every view the window manager holds is
        // searched.
        ShadowWindowManagerImpl windows = Shadow.extract(game.getWindowManager());
        // One-slot array, since the lambda can only assign into an effectively final holder; when
        // several lists match, the last one found wins.
        ListView[] list = new ListView[1];
        assertTrue(ExampleHost.waitFor(() -> {
            for (View view : windows.getViews()) {
                View found = view.findViewById(id(game, "list"));
                if (found instanceof ListView && found.isShown() && ((ListView) found).getAdapter() != null) {
                    list[0] = (ListView) found;
                }
            }
            return list[0] != null;
        }));
        // The position is also passed as the row id.
        list[0].performItemClick(row(list[0], position), position, position);
    }

    private static String shownUrl(Activity page, String tag) throws Exception {
        // The web view is looked up inside the dialog fragment shown under that tag.
        WebView web = ExampleHost.shownFragment(page, tag).findViewById(id(page, "webView"));
        return shadowOf(web).getLastLoadedUrl();
    }

    private static String config(String key) {
        return sServer.getConfig().get(key).getAsString();
    }

    /**
     * Returns null when the ball is not in any window, which the close test relies on.
     */
    private View floatBall() {
        ShadowWindowManagerImpl windows = Shadow.extract(game.getWindowManager());
        for (View view : windows.getViews()) {
            if (view instanceof FloatView) {
                return view;
            }
        }
        return null;
    }

    private static View row(AdapterView<?> list, int position) {
        // Builds a fresh row view from the adapter, with no view to reuse.
        return list.getAdapter().getView(position, null, list);
    }

    private static void type(Activity page, String idName, String text) {
        ((TextView) page.findViewById(id(page, idName))).setText(text);
    }

    private static String text(Activity page, String idName) {
        return ((TextView) page.findViewById(id(page, idName))).getText().toString();
    }

    private static String text(View root, String idName) {
        return ((TextView) root.findViewById(id(root.getContext(), idName))).getText().toString();
    }
}
