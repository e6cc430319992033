/*
 * Builds the Douyin login adapter by class name, passing the client key from the global config,
 * and enables the entry only when the Douyin login status equals 100. When initAdapter returns
 * null, an exception naming the class is created and printed, and null is still returned as the
 * login object.
 */
package com.calvira.sdk.function.login.imp;

import android.content.Context;

import com.calvira.sdk.base.login.IThirdLogin;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.type.LoginType;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.function.login.XJBaseThirdPartLoginImp;

import java.util.HashMap;
import java.util.Map;

public class DouYinLoginImp extends XJBaseThirdPartLoginImp {
    private final String CLASS_NAME_IMP = "com.calvira.sdk.login.DouYinLoginImp";

    public DouYinLoginImp(LoginType loginType) {
        super(loginType);
    }

    @Override
    protected IThirdLogin getLoginImp(Context activity, Config mConfigInfo) {
        Map<String, String> toList = new HashMap<>();
        toList.put("client_key", XJDeviceConfig.sGlobalConfig.dyloginAppid);
        IThirdLogin iThirdLogin = (IThirdLogin) initAdapter(CLASS_NAME_IMP,activity,toList);
        try {
            if (iThirdLogin == null)throw new BaseXJException("未正确引用组件适配器："+CLASS_NAME_IMP);
        } catch (BaseXJException e) {
            e.printStackTrace();
        }
        return iThirdLogin;
    }

    @Override
    public boolean isEnableStart() {
        // Returns false instead of reading a field while the global config is not loaded.
        if (XJDeviceConfig.sGlobalConfig == null) return false;
        return XJDeviceConfig.sGlobalConfig.dyloginStatus == 100;
    }
}
