/*
 * Blocks play while a VPN is active, but only when the global config's vpnLimitStatus is "100".
 * doTask gates on the config, runs the VPN check and calls showVpnTipsDialog, which builds a
 * non-cancelable dialog on the current activity's UI thread whose only button exits the app. The
 * customerDialog field keeps a dialog that is still showing from being stacked again on later
 * runs.
 */
package com.calvira.sdk.function.task;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.calvira.sdk.base.heartbeat.IBaseHeartbeatTask;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.common.XJCustomerDialog;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.function.SystemManage;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.common.NetworkUtil;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

public class CheckVpnTask extends IBaseHeartbeatTask {

    private XJCustomerDialog customerDialog;

    @Override
    protected void doTask(Context context) {
        Config config = XJDeviceConfig.sGlobalConfig;
        if (config == null){
            return;
        }
        if (!"100".equals(config.vpnLimitStatus)){
            return;
        }
        // The VPN check is timed only so its duration can go into the log line below.
        long startTime = System.currentTimeMillis();
        boolean hasStartVpn = NetworkUtil.hasStartVpn(context);
        long time = System.currentTimeMillis() - startTime;
        LogNewUtil.getInstall().log("启动vpn检测，检测结果："+ hasStartVpn + "  检测时间：" + time);
        if (!hasStartVpn){
            return;
        }
        showVpnTipsDialog();
    }


    /**
     * 显示vpn提示语
     */
    public void showVpnTipsDialog() {
        if (customerDialog != null && customerDialog.isShowing()){
            return;
        }
        final Activity activity = XJActivityManager.getInstance().getActivity();
        // Without a live activity no dialog is attempted; the next run tries again.
        if (activity == null || activity.isDestroyed()){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The message is read from sGlobalConfig when the runnable executes, and
                // setCancelableNew(false) leaves the exit button as the only way out.
                customerDialog = XJCustomerDialog.showNewDialog(activity,XJCustomerDialog.DialogType.CONFIRM)
                        .setContext(XJDeviceConfig.sGlobalConfig.vpnLimitStatusMsg)
                        .setCancelableNew(false)
                        .addLeftButtonListener("离开游戏", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SystemManage.exitApp(activity);
                            }
                        });

            }
        });
    }

    @Override
    protected int getInterValTime() {
        return 10;
    }
}
