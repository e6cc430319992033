/*
 * Share channel that puts the link on the clipboard instead of opening another app. The remaining
 * lifecycle hooks are empty.
 */
package com.calvira.sdk.function.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvira.sdk.base.share.ICalviRaShare;
import com.calvira.sdk.base.share.ShareCheckResult;
import com.calvira.sdk.base.share.XJOnShareListener;
import com.calvira.sdk.base.share.XJShareInfo;
import com.calvira.sdk.base.share.CalviRaShareConfigInfo;
import com.calvira.sdk.util.common.AppUtils;

/**
 * @desc 复制链接逻辑
 */
public class ShareCopyLinkImp implements ICalviRaShare {

    @Override
    public void init(Context context, CalviRaShareConfigInfo shareConfigInfo) {

    }

    @Override
    public void startShare(Activity activity, XJShareInfo shareInfo, XJOnShareListener listener) {
        // Only shareUrl is copied; the title and other fields of shareInfo are ignored.
        AppUtils.copyTextToClipboard(activity,shareInfo.shareUrl);
        // Success is reported right after the copy, with no check that the clipboard accepted it.
        if (listener!=null){
            listener.onShareSuc();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Returns null instead of a ShareCheckResult.
     */
    @Override
    public ShareCheckResult onCheck(Context context) {
        return null;
    }

    @Override
    public void onDestroy() {

    }
}
