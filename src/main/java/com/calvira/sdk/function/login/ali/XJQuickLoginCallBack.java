/*
 * Quick-login callback: onLoadResult reports whether the auth page opened, and onClickViewType
 * reports which alternative login the user chose.
 */
package com.calvira.sdk.function.login.ali;

import com.calvira.sdk.base.login.XJThirdPartLoginCallback;
import com.calvira.sdk.function.login.view.OtherLoginType;

public interface XJQuickLoginCallBack extends XJThirdPartLoginCallback {

    void onLoadResult(boolean result);

    void onClickViewType(OtherLoginType type);
}
