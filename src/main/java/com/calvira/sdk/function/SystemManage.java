/*
 * Shuts the app down: it finishes tracked activities, notifies the registered exit callback,
 * clears the user and callbacks, then ends the process.
 */
package com.calvira.sdk.function;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;

/**
 * 系统管理类
 */
public class SystemManage {

    public static void exitApp(Context context){
        XJActivityManager.getInstance().closeAllActivity();
        // The exit callback is read before reset runs, so onExit still reaches the listener that
        // was registered.
        if(CallBackManager.getInstance().getExitCallBack() != null) {
            CallBackManager.getInstance().getExitCallBack().onExit();
        }
        UserManager.setUserInfo(null);
        // 重置 CallBackManager
        CallBackManager.getInstance().reset();

        // 进程内执行
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(context.getPackageName());

        Process.killProcess(Process.myPid());
        System.exit(0);
    }

}
