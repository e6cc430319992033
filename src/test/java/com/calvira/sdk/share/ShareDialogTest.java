/*
 * Starts a logged-in game with a server share-platform list of four entries, opens the share
 * dialog through XJGame.onShare, and checks which of the nine share items are visible. Tapping the
 * Douyin item must then go through DouYinEntryActivity and end in an onShareSuc answer to the
 * game. Start-up and the listener come from ShareTest.
 */
package com.calvira.sdk.share;

import static com.calvira.example.ExampleHost.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.calvira.example.ExampleGameActivity;
import com.calvira.example.ExampleHost;
import com.calvira.example.GameTestBase;
import com.calvira.sdk.base.share.XJShareInfo;
import com.calvira.sdk.share.douyinapi.DouYinEntryActivity;
import com.calvira.sdk.util.XJGame;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The share dialog, with a server list that names no WeChat: its own JVM, as the SDK keeps the
 * platforms it registered in statics.
 */
public class ShareDialogTest extends GameTestBase {

    @Test
    public void shareDialogListsTheServersPlatformsAndSharesToDouyin() throws Exception {
        // Each entry pairs a platform code with an app id or key, or only the code; the expected
        // list below shows which dialog items this list turns on.
        ExampleGameActivity game = ShareTest.startLoggedIn("[{\"sharingPlatform\":\"2\",\"setupAppId\":\"wb_game\"},"
                + "{\"sharingPlatform\":\"3\",\"setupAppId\":\"qq_game\"},{\"sharingPlatform\":\"4\",\"setupAppKey\":\"dy_game\"},"
                + "{\"sharingPlatform\":\"6\"}]");
        XJShareInfo info = new XJShareInfo();
        info.title = "Example game";
        info.shareUrl = "http://127.0.0.1:28417/page/share.html";
        info.shareType = 1;

        XJGame.onShare(game, info, ShareTest.listener(game));
        // The dialog that onShare shows is taken as the most recent one from ShadowDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> shown = new ArrayList<>();
        // Items are checked in this fixed order, so the expected string depends on it as well as
        // on which items are visible.
        for (String item : new String[]{"tv_share_dy", "tv_share_dy_daily", "tv_share_wx", "tv_share_wx_friend_circle",
                "tv_share_wb", "tv_share_qq", "tv_share_qq_friend_circle", "tv_share_link", "tv_share_xhs"}) {
            if (dialog.findViewById(id(game, item)).getVisibility() == View.VISIBLE) {
                shown.add(item);
            }
        }
        // Compared as List.toString, so the order and the ", " separators must match exactly.
        assertEquals("[tv_share_dy, tv_share_wb, tv_share_qq, tv_share_qq_friend_circle, tv_share_link]", shown.toString());

        dialog.findViewById(id(game, "tv_share_dy")).performClick();
        // The Douyin tap must start its entry activity; closing it returns to the game before the
        // answer is checked.
        ExampleHost.openPage(DouYinEntryActivity.class);
        ExampleHost.closePage();

        // The whole answers list is the failure message, so a failed run shows what the game did
        // receive.
        assertTrue(game.answers.toString(), game.answers.contains("onShareSuc"));
    }
}
