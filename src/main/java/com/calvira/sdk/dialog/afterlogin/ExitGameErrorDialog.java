/*
 * Error screen that the player cannot dismiss, whose single button exits the game. The message is
 * built from a string resource with the code 13032 filled in. A tracking event is recorded when
 * the view is built and again when exit is pressed. Exit follows the same order as ExitGameDialog:
 * close activities, call the exit callback if registered, clear user info, reset callbacks,
 * dismiss, then end the process.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ChannelResourceManager;
import com.calvira.sdk.resource.ReflectResource;

/**
 * 退出游戏弹框
 *
 */

public class ExitGameErrorDialog extends BaseAnimationDialog implements View.OnClickListener {

    private ImageView ivLogo;
    private TextView btExit;
    private TextView tvErrorMsg;

    public ExitGameErrorDialog() {
        super();
        // Not cancellable, so back and outside touches do nothing and the exit button is the only
        // way to leave.
        this.setCancelable(false);
    }

    /**
     * Creates the dialog, shows it through the given activity's fragment manager, and returns it
     * to the caller.
     */
    public static ExitGameErrorDialog showCurrentDialog(Activity activity) {
        ExitGameErrorDialog errorDialog=new ExitGameErrorDialog();
        errorDialog.customShow(activity.getFragmentManager());
        return errorDialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getLayoutView("dialog_exit_game_error");
        initView();
        return contentView;
    }


    private void initView(){
        btExit = (TextView) ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(contentView,"btn_exit");

        tvErrorMsg = (TextView) ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(contentView,"tv_error_msg");
        // getString receives the extra argument "13032" for the resource xj_tip_f_game_error.
        tvErrorMsg.setText(ReflectResource.getInstance(XJActivityManager.getInstance().getActivity())
                .getString("xj_tip_f_game_error","13032"));

        ivLogo = (ImageView) ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(contentView,"imageView");
        ivLogo.setImageDrawable(ChannelResourceManager.getInstance().getChannelDrawable(XJActivityManager.getInstance().getActivity(), "lq_img_panel_title"));

        // A show event is recorded each time the view is created.
        IBuryingPointNew.Builder.build().onRoleBurying(IBuryingPointNew.ActionType.ACTION_TYPE_SHOW,
                "显示角色提交退出游戏弹窗","initView","");
    }


    @Override
    public void initListener() {
        btExit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == btExit.getId()){
            IBuryingPointNew.Builder.build().onRoleBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLOSE,
                    "关闭角色提交退出游戏弹窗","btExit","");
            XJActivityManager.getInstance().closeAllActivity();
            if (CallBackManager.getInstance().getExitCallBack() != null) CallBackManager.getInstance().getExitCallBack().onExit();
            // 注销登录 将登录信息设置为null
            UserManager.setUserInfo(null);
            //重置回调
            CallBackManager.getInstance().reset();
            // Unlike ExitGameDialog, the dialog is dismissed before the process is ended.
            customDismiss();
            //结束进程 退出游戏
            ActivityManager manager = (ActivityManager) XJActivityManager.getInstance().getActivity().getSystemService(Context.ACTIVITY_SERVICE);
            manager.killBackgroundProcesses(XJActivityManager.getInstance().getActivity().getPackageName());
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

}
