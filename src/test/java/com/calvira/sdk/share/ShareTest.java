package com.calvira.sdk.share;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.calvira.example.ExampleApplication;
import com.calvira.example.ExampleGameActivity;
import com.calvira.example.ExampleHost;
import com.calvira.sdk.base.exception.XJBaseException;
import com.calvira.sdk.base.share.XJOnGetShareLinkListener;
import com.calvira.sdk.base.share.XJOnShareListener;
import com.calvira.sdk.base.share.XJShareInfo;
import com.calvira.sdk.base.share.XJSharePlatform;
import com.calvira.sdk.function.login.LoginHomeActivity;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.wxapi.WXEntryActivity;
import com.calvira.stubserver.BackendStubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Sharing as the game calls it through XJGame, once a player logged in with a phone code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ShareTest {

    private static BackendStubServer sServer;
    /** Each login is a new player: the server keeps a phone's used code. */
    private static int sPlayers;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = BackendStubServer.start(28417);
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @After
    public void endProcess() {
        ExampleHost.endProcess();
    }

    /**
     * The game with a player logged in, the server offering sharing to the platforms in this list
     * (sharingPlatform numbers as in XJSharePlatform).
     */
    static ExampleGameActivity startLoggedIn(BackendStubServer server, String gameShareList) throws Exception {
        server.getConfig().addProperty("gameShareList", gameShareList);
        // No real-name page after login: the login reaches the game at once.
        server.getConfig().addProperty("overseaIpStatus", "100");
        ExampleGameActivity game = ExampleHost.startGame();
        game.authorize();
        ExampleHost.agreePrivacyAndPermissions(game);
        assertTrue(ExampleHost.waitFor(() -> game.answers.contains("onAuthSuccess")));
        game.login();
        LoginHomeActivity home = ExampleHost.openPage(LoginHomeActivity.class);
        String phone = "1380013800" + sPlayers++;
        ((EditText) view(home, "et_account")).setText(phone);
        view(home, "tv_get_code").performClick();
        assertTrue(ExampleHost.waitFor(() -> server.getSmsCode(phone) != null));
        ((EditText) view(home, "et_code")).setText(server.getSmsCode(phone));
        ((CheckBox) view(home, "cb_select_agreement")).setChecked(true);
        view(home, "btn_next").performClick();
        assertTrue(ExampleHost.waitFor(() -> game.answers.contains("onLoginSuccess: " + phone)));
        return game;
    }

    static View view(Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    /** A game's share listener: every answer goes to the game's answers. */
    static XJOnShareListener listener(ExampleGameActivity game) {
        return new XJOnShareListener() {
            @Override
            public void onShareSuc() {
                game.answer("onShareSuc");
            }

            @Override
            public void onShareCancel() {
                game.answer("onShareCancel");
            }

            @Override
            public void onShareError(XJBaseException e) {
                game.answer("onShareError: " + e.getSimpleMsg());
            }
        };
    }

    @Test
    public void shareToWeChatReachesTheGame() throws Exception {
        ExampleGameActivity game = startLoggedIn(sServer, "[{\"sharingPlatform\":\"1\",\"setupAppId\":\"wx_game\"}]");
        XJShareInfo info = new XJShareInfo();
        info.title = "Example game";
        info.shareUrl = "http://127.0.0.1:28417/page/share.html";
        info.shareType = 1;

        XJGame.onShare(game, XJSharePlatform.SHARE_PLATFORM_WX, info, listener(game));
        ExampleHost.openPage(WXEntryActivity.class);
        ExampleHost.closePage();

        assertTrue(game.answers.toString(), game.answers.contains("onShareSuc"));
    }

    @Test
    public void shareLinkReachesTheGame() throws Exception {
        ExampleGameActivity game = startLoggedIn(sServer, "");
        XJGame.getShareLink(new XJOnGetShareLinkListener() {
            @Override
            public void onGetShareUrlSuc(String url) {
                game.answer("onGetShareUrlSuc: " + url);
            }

            @Override
            public void onGetShareUrlFail(String msg) {
                game.answer("onGetShareUrlFail: " + msg);
            }
        });

        String userNo = game.player.getUserNo();
        assertTrue(game.answers.toString(), ExampleHost.waitFor(() -> game.answers.contains(
                "onGetShareUrlSuc: http://127.0.0.1:28417/page/share.html?shareCode=shareCode" + userNo)));
    }
}
