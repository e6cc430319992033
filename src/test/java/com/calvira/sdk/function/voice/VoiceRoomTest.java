/*
 * Exercises voice rooms end to end. The @BeforeClass method switches them on in the shared server
 * config, and each test logs in a fresh phone number and creates a room through the user-centre
 * pages. The second player's side is played by post, which sends encrypted requests straight to
 * the local server. openUserCenter, tapRow and createRoom chain page changes through ExampleHost,
 * so each one must run on the page the previous step left open. One test covers join, member
 * polling and kick; the other covers leaving from the user centre's mini bar.
 */
package com.calvira.sdk.function.voice;

import static com.calvira.example.ExampleHost.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvira.example.ExampleGameActivity;
import com.calvira.example.ExampleHost;
import com.calvira.example.GameTestBase;
import com.calvira.sdk.function.base.CalviRaActivity;
import com.calvira.sdk.function.security.EncryptionManager;
import com.calvira.sdk.function.voice.ui.XJVoiceChannelActivity;
import com.calvira.sdk.function.voice.ui.XJVoiceCreateChannelActivity;
import com.calvira.sdk.function.voice.ui.XJVoiceMainActivity;
import com.calvira.sdk.function.voice.ui.XJVoiceMemberManagerActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Voice rooms from the user centre's 语音对战 row, for a player logged in by SMS code. The second
 * player is another device: its own requests to the stand-in server.
 */
public class VoiceRoomTest extends GameTestBase {

    /**
     * Runs once before both tests, so each test's login already finds the voice-room switch and
     * app id in the config.
     */
    @BeforeClass
    public static void switchOnVoiceRooms() {
        sServer.getConfig().addProperty("teamRoomStatus", "100");
        sServer.getConfig().addProperty("teamRoomAppId", "voice-app");
    }

    @Test
    public void ownerSeesSecondPlayerJoinAndKicksThem() throws Exception {
        // Each test logs in with its own phone number, so the two tests' players and rooms stay
        // apart on the server.
        ExampleGameActivity game = loggedIn("13800138001");
        XJVoiceChannelActivity room = createRoom(game, "开黑");

        // Registers the second player and keeps its userNo, which each of that player's later
        // requests carries.
        String userNo = post("/web/reg", obj("loginName", "player2"), "data").getAsJsonObject().get("userNo").getAsString();
        JsonObject search = obj("searchKey", "开黑");
        search.addProperty("userNo", userNo);
        // The room is found by searching its name and taking the first hit, so the name must not
        // match another room on the server at this point; the other test uses a different name.
        JsonObject member = obj("roomId", post("/web/teamRoomSelect", search, "data").getAsJsonArray()
                .get(0).getAsJsonObject().get("roomId").getAsString());
        // This object, now holding roomId and userNo, is reused below to ask whether the second
        // player is still in the room.
        member.addProperty("userNo", userNo);
        assertEquals(100, post("/web/teamRoomJoin", member, "code").getAsInt());

        // back in the game, the member check (every 5 s) finds the second player
        room.findViewById(id(room, "tv_back")).performClick();
        // Backing out of the channel page and closing it returns to the game while the room stays
        // open; the other test shows this through the mini bar.
        ExampleHost.closePage();
        // The size 2 counts the owner and the second player; assertTrue fails the test if waitFor
        // returns false.
        assertTrue(ExampleHost.waitFor(() -> AudioChatManger.getInstance().getMemberList().size() == 2));
        tapRow(openUserCenter(game), "语音对战");
        // Opening 语音对战 again while in a room leads straight to the channel page, not to the main
        // page that createRoom goes through.
        XJVoiceChannelActivity again = ExampleHost.replacePage(XJVoiceChannelActivity.class);
        ListView members = again.findViewById(id(again, "lv_list"));
        assertTrue(ExampleHost.waitFor(() -> members.getAdapter().getCount() == 2));

        // the owner's menu manages the members
        again.findViewById(id(again, "iv_menu")).performClick();
        // iv_menu on the channel page must start the member manager, which openPage then takes
        // over.
        XJVoiceMemberManagerActivity manage = ExampleHost.openPage(XJVoiceMemberManagerActivity.class);
        manage.findViewById(id(manage, "cb_select_all")).performClick();
        manage.findViewById(id(manage, "btn_remove")).performClick();
        // The kick is checked from the second player's side: the room-number request for that
        // member must come to return 1011.
        assertTrue(ExampleHost.waitFor(() -> post("/web/teamRoomNumByRoomId", member, "code").getAsInt() == 1011));
    }

    @Test
    public void miniBarInUserCentreLeavesTheRoom() throws Exception {
        ExampleGameActivity game = loggedIn("13800138002");
        XJVoiceChannelActivity room = createRoom(game, "小队");
        room.findViewById(id(room, "tv_back")).performClick();
        ExampleHost.closePage();

        CalviRaActivity center = openUserCenter(game);
        View bar = center.findViewById(id(center, "layout_voice_mini"));
        // The mini bar shows only because the room created above is still open after backing out
        // to the game.
        assertEquals(View.VISIBLE, bar.getVisibility());
        center.findViewById(id(center, "iv_out_channel")).performClick();
        assertTrue(ExampleHost.waitFor(() -> bar.getVisibility() == View.GONE));
        // An empty search result for the room name shows that the room itself went away on the
        // server, not just the bar.
        assertEquals(0, post("/web/teamRoomSelect", obj("searchKey", "小队"), "data").getAsJsonArray().size());
    }

    /** Authorized, then logged in by SMS code and certified; the microphone allowed. */
    private ExampleGameActivity loggedIn(String phone) throws Exception {
        ExampleGameActivity game = ExampleHost.startAuthorizedGame();
        ExampleHost.logInWithSmsCode(game, sServer, phone, "110101199001011234");
        // Granted before any room page opens, so the channel page finds the microphone permission
        // already held.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return game;
    }

    /**
     * Each replacePage swaps to the page that the previous click started: user centre, voice main,
     * create form, then the new channel. The caller gets that channel page and backs out of it.
     */
    private XJVoiceChannelActivity createRoom(ExampleGameActivity game, String name) throws Exception {
        tapRow(openUserCenter(game), "语音对战");
        XJVoiceMainActivity main = ExampleHost.replacePage(XJVoiceMainActivity.class);
        main.findViewById(id(main, "tv_create")).performClick();
        XJVoiceCreateChannelActivity create = ExampleHost.replacePage(XJVoiceCreateChannelActivity.class);
        ((EditText) create.findViewById(id(create, "et_channel_name"))).setText(name);
        create.findViewById(id(create, "btn_create")).performClick();
        return ExampleHost.replacePage(XJVoiceChannelActivity.class);
    }

    /** Taps the float ball; one stuck half out at the edge comes back on the first tap. */
    private static CalviRaActivity openUserCenter(Activity game) throws Exception {
        // The last window added is taken as the ball.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews();
        View ball = windows.get(windows.size() - 1);
        // The loop stops once the shadow shows a started activity, so a ball that opened the page
        // on the first tap is not tapped again; after two taps it stops regardless, and openPage
        // below gets whatever was started.
        for (int i = 0; i < 2 && shadowOf(game).peekNextStartedActivityForResult() == null; i++) {
            long now = SystemClock.uptimeMillis();
            ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        return ExampleHost.openPage(CalviRaActivity.class);
    }

    private static void tapRow(Activity center, String name) throws Exception {
        GridView grid = center.findViewById(id(center, "gridView"));
        // Rows are added to the grid later, so the search waits for at least one child first.
        assertTrue(ExampleHost.waitFor(() -> grid.getChildCount() > 0));
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView row = grid.getChildAt(i).findViewById(id(center, "tv_name"));
            // Clicks the first row whose tv_name text equals name; contentEquals compares it with
            // the CharSequence directly.
            if (name.contentEquals(row.getText())) {
                grid.getChildAt(i).performClick();
                return;
            }
        }
        // The error names the missing row, for example "no row 语音对战".
        throw new AssertionError("no row " + name);
    }

    /** A field of the answer to another device's request, sent the way its SDK sends it. */
    private static JsonElement post(String path, JsonObject body, String field) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + sServer.getPort() + path + ".jhtml").openConnection();
        c.setDoOutput(true);
        // The JSON body is encrypted with the SDK's EncryptionManager and sent URL-encoded as the
        // single form field rBody.
        String rBody = URLEncoder.encode(EncryptionManager.getInstance().encrypt(body.toString()), "UTF-8");
        c.getOutputStream().write(("rBody=" + rBody).getBytes(StandardCharsets.UTF_8));
        // The answer is decrypted with the same EncryptionManager before it is parsed.
        String answer = EncryptionManager.getInstance().decrypt(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // Only the named top-level field is returned, and it is null when absent, so a caller's
        // getAsInt on a missing field fails with a NullPointerException.
        return JsonParser.parseString(answer).getAsJsonObject().get(field);
    }

    /**
     * Builds a one-property JSON object; callers add more properties to it afterwards.
     */
    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }
}
