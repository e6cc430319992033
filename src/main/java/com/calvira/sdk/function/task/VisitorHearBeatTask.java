/*
 * Counts online runs for visitor accounts and, once the count reaches XJContants.VISITOR_TIMES,
 * shows a one-time non-cancelable prompt. Each doTask run is gated on the config, a user and
 * getVisitor being "100". It bumps userInfo.onlineTime and writes the user back through
 * addLoginUser. showUpdateVisitor then sets hasShow, which stops all further runs of this
 * instance, and builds the dialog from string resources on the activity's UI thread.
 */
package com.calvira.sdk.function.task;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.calvira.sdk.base.heartbeat.IBaseHeartbeatTask;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.common.XJCustomerDialog;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ChannelResourceManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.cache.LocalCacheHelper;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

public class VisitorHearBeatTask extends IBaseHeartbeatTask {

    /**
     * Once this is true, doTask returns immediately, so counting also stops after the prompt.
     */
    private boolean hasShow = false;

    @Override
    protected void doTask(Context context) {
        if (hasShow){
            return;
        }
        Config config = XJDeviceConfig.sGlobalConfig;
        UserInfo userInfo = UserManager.getUserInfo();
        if (config == null){
            return;
        }
        if (userInfo == null){
            return;
        }
        if (!"100".equals(userInfo.getVisitor())){
            return;
        }
        LogNewUtil.getInstall(false).log("统计游客在线时长");
        // There is one increment per run. The user is saved before the threshold check, so runs
        // that show nothing still update the cache.
        userInfo.onlineTime++;
        LocalCacheHelper.getInstance().addLoginUser(context,userInfo);
        if (userInfo.onlineTime < XJContants.VISITOR_TIMES){
            return;
        }
        showUpdateVisitor();

    }




    /**
     * 显示游客提示语
     */
    public void showUpdateVisitor() {
        // This is set before the activity check, so if no live activity exists the prompt is
        // skipped for good by this instance.
        hasShow = true;
        final Activity activity = XJActivityManager.getInstance().getActivity();
        if (activity == null || activity.isDestroyed()){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReflectResource forumResuorce = ReflectResource.getInstance(activity);
                String msg = forumResuorce.getString("visitor_account_times_message");
                // The button text's resource name goes through ChannelResourceManager, while the
                // message uses a fixed name.
                String btnMsg = forumResuorce.getString(ChannelResourceManager.getInstance().getChannelResourceName("visitor_account_times_btn_text"));
                XJCustomerDialog.showNewDialog(activity, XJCustomerDialog.DialogType.CONFIRM)
                        .setContext(msg)
                        .setCancelableNew(false)
                        .addLeftButtonListener(btnMsg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

            }
        });
    }

    @Override
    protected int getInterValTime() {
        return 60;
    }
}
