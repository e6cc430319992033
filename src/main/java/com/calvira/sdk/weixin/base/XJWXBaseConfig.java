/*
 * Static state shared with the WeChat callback activity: the app id used to build the API, the
 * last auth code, and the listeners told about login and share results.
 */
package com.calvira.sdk.weixin.base;

import com.calvira.sdk.base.login.XJThirdPartLoginCallback;
import com.calvira.sdk.base.login.XJUserInfo;
import com.calvira.sdk.base.share.XJOnShareListener;

public class XJWXBaseConfig {

    public static String mAppId;
    public static String mCode;
    public static XJOnShareListener xjOnShareListener;
    public static XJThirdPartLoginCallback xjThirdPartLoginCallback;
    /**
     * This default handler saves the auth code in mCode and passes it to the login callback in an
     * XJUserInfo whose loginName is fixed text.
     */
    public static XJWXBaseConfig.Callback callback = new XJWXBaseConfig.Callback() {
        @Override
        public void weixinSuc(String code) {
            mCode = code;
            XJUserInfo userInfo = new XJUserInfo();
            userInfo.code = mCode;
            userInfo.loginName = "登录中";
            xjThirdPartLoginCallback.onSuccess(userInfo);
        }
    };

    public interface Callback {
        void weixinSuc(String code);
    }

}
