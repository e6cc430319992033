// Stand-in for the ByteDance GB common SDK's InitCallback: the outcome of GBCommonSDK.init.
package com.bytedance.ttgame.tob.common.host.api.callback;

public interface InitCallback {

    void onSuccess();

    void onFailed(int code, String message);
}
