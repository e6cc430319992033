/*
 * Logs new players in by SMS, fills the real-name page and checks the outcome. An adult's login
 * reaches the game and the server receives the name and ID; an ID with a recent birth year opens
 * the minor time tips; a certified player's role submitted through XJGame reaches the server with
 * every field. firstLogin does the shared steps and checks that login is not reported before
 * certification. Each test uses its own phone number so every login is a first login on the
 * class-wide server.
 */
package com.calvira.sdk.function.certification;

import static com.calvira.example.ExampleHost.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.calvira.example.ExampleGameActivity;
import com.calvira.example.ExampleHost;
import com.calvira.example.GameTestBase;
import com.calvira.sdk.dialog.afterlogin.ImmaturityRemainingAvailableTipsActivity;
import com.calvira.sdk.http.request.UserGameRoleRequest;
import com.calvira.sdk.util.XJGame;
import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * Real-name certification after a player's first login: the login reaches the game only once
 * the name and ID number are certified. Then what the game does for its certified player first:
 * it submits the player's role.
 */
public class XJCertificationActivityTest extends GameTestBase {

    @Test
    public void adultIsCertifiedThenLoginReachesTheGame() throws Exception {
        ExampleGameActivity game = ExampleHost.startAuthorizedGame();
        XJCertificationActivity page = firstLogin(game, "13800138001", "110101199001011234");

        // onLoginSuccess carries the phone as login name and arrives only after certification
        // succeeds, so it is polled.
        assertTrue(game.answers.toString(), ExampleHost.waitFor(() -> game.answers.contains("onLoginSuccess: 13800138001")));
        JsonObject sent = sServer.getLastRequest("/web/desIdCardUpdate.jhtml");
        assertEquals("张三", sent.get("realName").getAsString());
        assertEquals("110101199001011234", sent.get("idCode").getAsString());
        // Successful certification closes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void minorIdOpensTheMinorTimeTips() throws Exception {
        ExampleGameActivity game = ExampleHost.startAuthorizedGame();
        // Digits seven to fourteen of a resident ID are the birth date; here it is 2015-01-01,
        // against 1990-01-01 in the adult test, which is what makes this player a minor.
        firstLogin(game, "13800138002", "110101201501011234");

        ImmaturityRemainingAvailableTipsActivity tips = ExampleHost.openPage(ImmaturityRemainingAvailableTipsActivity.class);
        String message = ((TextView) tips.findViewById(id(tips, "tv_message"))).getText().toString();
        // Only the start of the message is fixed; the remaining time after it varies.
        assertTrue(message, message.startsWith("您是未成年用户"));
    }

    @Test
    public void submittedRoleReachesTheServer() throws Exception {
        ExampleGameActivity game = ExampleHost.startAuthorizedGame();
        firstLogin(game, "13800138003", "110101199001011234");
        // game.player is set once login reaches the game, and the role below is built from it.
        assertTrue(game.answers.toString(), ExampleHost.waitFor(() -> game.player != null));

        UserGameRoleRequest role = new UserGameRoleRequest();
        role.setLoginName(game.player.getLoginName());
        role.setUserNo(game.player.getUserNo());
        role.setServerNum("3");
        role.setServerName("三区");
        role.setGamersRoleId("R1001");
        role.setGamersRole("剑客");
        role.setGamersGrade("12");
        XJGame.submitUserGameRole(game, role);

        assertTrue(ExampleHost.waitFor(() -> sServer.getLastRequest("/web/submitUserGameRole.jhtml") != null));
        JsonObject sent = sServer.getLastRequest("/web/submitUserGameRole.jhtml");
        assertEquals(game.player.getUserNo(), sent.get("userNo").getAsString());
        assertEquals("3", sent.get("serverNum").getAsString());
        assertEquals("三区", sent.get("serverName").getAsString());
        assertEquals("R1001", sent.get("gamersRoleId").getAsString());
        assertEquals("剑客", sent.get("gamersRole").getAsString());
        assertEquals("12", sent.get("gamersGrade").getAsString());
        // gameName is never set on the request above, yet the server receives the example game's
        // name.
        assertEquals("Example game", sent.get("gameName").getAsString());
    }

    /** Logs in with a new phone; the certification page comes up, and the player types name and ID. */
    private static XJCertificationActivity firstLogin(ExampleGameActivity game, String phone, String idCode) throws Exception {
        ExampleHost.loginBySms(game, sServer, phone);
        XJCertificationActivity page = ExampleHost.openPage(XJCertificationActivity.class);
        // Before certification, the login must not have reached the game.
        assertFalse(game.answers.toString(), game.answers.contains("onLoginSuccess: " + phone));
        ((EditText) page.findViewById(id(page, "et_real_name"))).setText("张三");
        ((EditText) page.findViewById(id(page, "et_id_card"))).setText(idCode);
        // Returns without waiting, so each caller chooses what to wait for afterwards.
        page.findViewById(id(page, "btn_certification")).performClick();
        return page;
    }
}
