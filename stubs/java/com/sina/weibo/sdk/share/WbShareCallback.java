// Stand-in for the Weibo SDK's WbShareCallback: the outcome of a share, read from its activity result.
package com.sina.weibo.sdk.share;

import com.sina.weibo.sdk.common.UiError;

public interface WbShareCallback {

    void onComplete();

    void onError(UiError error);

    void onCancel();
}
