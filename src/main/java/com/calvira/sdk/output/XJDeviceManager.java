/*
 * Gives callers device facts: the OAID, a device id read from the stored IMEI, emulator and root
 * status, and whether a VPN is active. Each method either reads a value already stored in
 * XJDeviceConfig or delegates to a utility check.
 */
package com.calvira.sdk.output;

import android.content.Context;
import android.text.TextUtils;

import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.util.common.CheckRoot;
import com.calvira.sdk.util.common.NetworkUtil;

public class XJDeviceManager {
    private OnXJGetOAIResultListener onGetOAIResultListener;

    private static XJDeviceManager instance = new XJDeviceManager();

    private XJDeviceManager() {

    }

    public static XJDeviceManager getInstance() {
        return instance;
    }


    /**
     * 获取OAID，尚未获取到时保存回调，等待结果
     */
    public void getADId(OnXJGetOAIResultListener onGetADIResultListener) {
        if (onGetADIResultListener == null) {
            return;
        }
        // When the OAID is already known, the callback runs at once. Otherwise only this latest
        // listener is kept, replacing any earlier one, until sendOaidResult delivers the value.
        if (!TextUtils.isEmpty(XJDeviceConfig.OAID)) {
            onGetADIResultListener.onGetODIDResult(XJDeviceConfig.OAID);
        } else {
            this.onGetOAIResultListener = onGetADIResultListener;
        }

    }

    public void sendOaidResult() {
        // Does nothing while the OAID is empty. The listener is never cleared, so each later call
        // delivers the value again.
        if (onGetOAIResultListener != null && !TextUtils.isEmpty(XJDeviceConfig.OAID)) {
            onGetOAIResultListener.onGetODIDResult(XJDeviceConfig.OAID);
        }
    }

    public String getDeviceId() {
        return XJDeviceConfig.IMEI;
    }

    /**
     * 是否为模拟器
     */
    public boolean isSimulator() {
        return XJDeviceConfig.IS_SIMULATOR;
    }

    /**
     * 获取当前是否开启VPN
     */
    public boolean isOpenVpn(Context context) {
        return NetworkUtil.hasStartVpn(context);
    }

    public boolean isRoot() {
        return CheckRoot.isDeviceRooted();
    }

}
