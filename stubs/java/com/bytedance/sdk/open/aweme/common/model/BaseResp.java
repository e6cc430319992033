// Stand-in for the Douyin open SDK's BaseResp: Douyin's answer to a share, with its error code.
package com.bytedance.sdk.open.aweme.common.model;

public class BaseResp {

    public int errorCode;
    public String errorMsg;

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public boolean isCancel() {
        return errorCode == -2;
    }
}
