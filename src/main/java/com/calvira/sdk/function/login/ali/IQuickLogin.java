/*
 * Adds quick-login setup with its own callback type, and a hook that receives the final login
 * result.
 */
package com.calvira.sdk.function.login.ali;

import com.calvira.sdk.base.login.IThirdLogin;

public interface IQuickLogin extends IThirdLogin {
    void init(XJQuickLoginCallBack callback);

    void onCallBackResult(boolean result);
}
