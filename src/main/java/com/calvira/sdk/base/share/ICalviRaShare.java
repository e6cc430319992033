/*
 * Share adapter contract: init gets the Context and platform config, startShare reports through
 * XJOnShareListener, onCheck returns a ShareCheckResult, and Activity results and teardown are
 * forwarded.
 */
package com.calvira.sdk.base.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 分享适配器（按类名反射加载）
 */
public interface ICalviRaShare {

    void init(Context context, CalviRaShareConfigInfo configInfo);

    void startShare(Activity activity, XJShareInfo info, XJOnShareListener listener);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    ShareCheckResult onCheck(Context context);

    void onDestroy();
}
