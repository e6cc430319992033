package com.calvira.sdk.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.calvira.example.ExampleGameActivity;
import com.calvira.example.ExampleHost;
import com.calvira.example.GameTestBase;
import com.calvira.sdk.base.exception.XJBaseException;
import com.calvira.sdk.base.share.XJOnGetShareLinkListener;
import com.calvira.sdk.base.share.XJOnShareListener;
import com.calvira.sdk.base.share.XJShareInfo;
import com.calvira.sdk.base.share.XJSharePlatform;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/**
 * Sharing as the game calls it through XJGame, once a player logged in with a phone code.
 */
public class ShareTest extends GameTestBase {

    /** Each login is a new player: the server keeps a phone's used code. */
    private static int sPlayers;

    /**
     * The game with a player logged in, the server offering sharing to the platforms in this list
     * (sharingPlatform numbers as in XJSharePlatform).
     */
    static ExampleGameActivity startLoggedIn(String gameShareList) throws Exception {
        sServer.getConfig().addProperty("gameShareList", gameShareList);
        // No real-name page after login: the login reaches the game at once.
        sServer.getConfig().addProperty("overseaIpStatus", "100");
        ExampleGameActivity game = ExampleHost.startAuthorizedGame();
        String phone = "1380013800" + sPlayers++;
        ExampleHost.loginBySms(game, sServer, phone);
        assertTrue(ExampleHost.waitFor(() -> game.answers.contains("onLoginSuccess: " + phone)));
        return game;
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
        ExampleGameActivity game = startLoggedIn("[{\"sharingPlatform\":\"1\",\"setupAppId\":\"wx_game\"}]");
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
    public void weiboShareResultReachesTheGameThroughItsActivityResult() throws Exception {
        ExampleGameActivity game = startLoggedIn("[{\"sharingPlatform\":\"2\",\"setupAppId\":\"wb_game\"}]");
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(game.getPackageManager()).installPackage(weibo);
        XJShareInfo info = new XJShareInfo();
        info.title = "Example game";
        info.shareUrl = "http://127.0.0.1:28417/page/share.html";
        info.shareType = 1;

        XJGame.onShare(game, XJSharePlatform.SHARE_PLATFORM_WB, info, listener(game));
        ShadowActivity.IntentForResult share = shadowOf(game).getNextStartedActivityForResult();
        assertEquals("com.sina.weibo", share.intent.getPackage());
        // Weibo's answer comes back to the game's screen, which hands it on to the SDK
        shadowOf(game).receiveResult(share.intent, Activity.RESULT_OK, share.intent);

        assertTrue(game.answers.toString(), game.answers.contains("onShareSuc"));
    }

    @Test
    public void shareLinkReachesTheGame() throws Exception {
        ExampleGameActivity game = startLoggedIn("");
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
