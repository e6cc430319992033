// Stand-in for the Douyin open SDK's IApiEventHandler: receives the answer handleIntent reads from Douyin's Intent.
package com.bytedance.sdk.open.aweme.common.handler;

import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public interface IApiEventHandler {

    void onResp(BaseResp resp);
}
