/*
 * Provides WeChat login by loading an adapter class by name through initAdapter. The adapter
 * receives an app id and secret parsed from config.wxLoginInfo. If no adapter is created, a stack
 * trace is printed and null is returned. The path is offered only when wxLoginType is 100.
 */
package com.calvira.sdk.function.login.imp;

import android.content.Context;

import com.calvira.sdk.base.login.IThirdLogin;
import com.calvira.sdk.base.login.CalviRaLoginConfigInfo;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.type.LoginType;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.function.login.XJBaseThirdPartLoginImp;
import com.calvira.sdk.mapping.XJDataMapping;

import java.util.HashMap;
import java.util.Map;

public class WeixinLoginImp extends XJBaseThirdPartLoginImp {

    /**
     * initAdapter looks up the adapter by this fully qualified class name, so the string must
     * match the adapter class exactly.
     */
    private final String CLASS_NAME_WEIXIN = "com.calvira.sdk.login.WeiXinLoginImp";

    public WeixinLoginImp(LoginType targetLoginType) {
        super(targetLoginType);
    }

    @Override
    protected IThirdLogin getLoginImp(Context act, Config config) {
        Map<String, String> params = new HashMap<String, String>();
        // The JSON in wxLoginInfo supplies the two values passed to the adapter under the keys
        // app_id and app_secret.
        CalviRaLoginConfigInfo configInfo = XJDataMapping.json2LoginConfig(config.wxLoginInfo);
        params.put("app_id", configInfo.setupAppId);
        params.put("app_secret", configInfo.setupAppSecrect);
        IThirdLogin mThirdLogin = (IThirdLogin) initAdapter(CLASS_NAME_WEIXIN, act, params);
        if (mThirdLogin == null) {
            try {
                // The exception is thrown and caught at once, only to log a stack trace; the
                // caller still receives null.
                throw new BaseXJException("未正确引用组件适配器：" + CLASS_NAME_WEIXIN);
            } catch (BaseXJException e) {
                e.printStackTrace();
            }
        }
        return mThirdLogin;
    }

    @Override
    public boolean isEnableStart() {
        Config config = XJDeviceConfig.sGlobalConfig;
        if (config == null) {
            return false;
        }
        return (config.wxLoginType == 100);
    }
}
