/*
 * Builds the TapTap login adapter by class name and enables the entry only when the TapTap login
 * status in the global config equals 100. Client id and token come from the Config argument, while
 * channel and OAID certificate come from XJDeviceConfig constants.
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

public class TapTapLoginImp extends XJBaseThirdPartLoginImp {
    private final String CLASS_NAME_TAPTAP = "com.calvira.sdk.login.TapTapLoginImp";

    public TapTapLoginImp(LoginType loginType) {
        super(loginType);
    }

    @Override
    protected IThirdLogin getLoginImp(Context context, Config mConfigInfo) {
        Map<String, String> toList = new HashMap<>();
        toList.put("client_id", mConfigInfo.tapTapLoginClientId);
        toList.put("client_token", mConfigInfo.tapTapLoginToken);
        toList.put("channel",XJDeviceConfig.INTRODUCTION);
        toList.put("oaidCert", XJDeviceConfig.OAID_LIBRARY_STRING);
        IThirdLogin iThirdLogin = (IThirdLogin) initAdapter(CLASS_NAME_TAPTAP, context, toList);
        try {
            // A null adapter only leads to a printed exception naming the class; null is still
            // returned to the caller.
            if (iThirdLogin == null)
                throw new BaseXJException("未正确引用组件适配器：" + CLASS_NAME_TAPTAP);
        } catch (BaseXJException e) {
            e.printStackTrace();
        }
        return iThirdLogin;
    }

    @Override
    public boolean isEnableStart() {
        // Reports unavailable while the global config is not loaded.
        if (XJDeviceConfig.sGlobalConfig == null) return false;
        return XJDeviceConfig.sGlobalConfig.tapTapLoginStatus == 100;
    }
}
