/*
 * Exit prompt with an exit button, a continue button and an image that opens a web page. Views are
 * looked up by name in onCreateView, and initListener attaches click handlers to them, so it
 * relies on onCreateView having run first. Exit tears the session down in a fixed order: it closes
 * the activities held by XJActivityManager, calls the exit callback if one is registered, clears
 * the user info, resets all callbacks, and ends the process. Continue only dismisses the dialog.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ChannelResourceManager;
import com.calvira.sdk.resource.ReflectResource;

/**
 * 退出游戏弹框
 *
 */

public class ExitGameDialog extends BaseAnimationDialog implements View.OnClickListener {

    private ImageView imgAdvert;
    private ImageView ivLogo;

    private TextView btExit;

    private TextView btContinue;

    /**
     * Web address opened in a browser when the advert image is tapped.
     */
    private String url = "http://www.portal.example";

    public ExitGameDialog() {
        super();
        // The dialog can be cancelled, so back or an outside touch closes it the same way continue
        // does.
        this.setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getLayoutView("dialog_exit_game");
        initData();
        initView();
        return contentView;
    }

    private void initView(){

        btExit = (TextView) ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(contentView,"btn_exit");

        btContinue = (TextView) ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(contentView,"btn_continue");

        imgAdvert = (ImageView) ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(contentView,"img_advert");

        ivLogo = (ImageView) ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(contentView,"imageView");
        // The logo drawable is picked per channel by ChannelResourceManager.
        ivLogo.setImageDrawable(ChannelResourceManager.getInstance().getChannelDrawable(XJActivityManager.getInstance().getActivity(), "lq_img_panel_title"));
    }

    private void initData(){

    }

    private void openFourmUrl(String uri) {
        // Implicit ACTION_VIEW intent, so the system picks the app that handles the parsed URI. It
        // is started from the activity currently held by XJActivityManager.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(uri);
        intent.setData(content_url);
        XJActivityManager.getInstance().getActivity().startActivity(intent);
    }

    @Override
    public void initListener() {
        btExit.setOnClickListener(this);
        btContinue.setOnClickListener(this);
        imgAdvert.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == btExit.getId()){
            // The exit callback runs after the activities are closed but before the user info and
            // callbacks are cleared. The reset that follows removes the callback itself.
            XJActivityManager.getInstance().closeAllActivity();
            if (CallBackManager.getInstance().getExitCallBack() != null) CallBackManager.getInstance().getExitCallBack().onExit();
            // 注销登录 将登录信息设置为null
            UserManager.setUserInfo(null);
            //重置回调
            CallBackManager.getInstance().reset();
            //结束进程 退出游戏
            ActivityManager manager = (ActivityManager) XJActivityManager.getInstance().getActivity().getSystemService(Context.ACTIVITY_SERVICE);
            // The process is ended at this point, so nothing after this branch runs.
            manager.killBackgroundProcesses(XJActivityManager.getInstance().getActivity().getPackageName());
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }else if (view.getId() == btContinue.getId()){
            // Only the dialog closes. The login state and callbacks are left untouched.
            customDismiss();
        }else if (view.getId() == imgAdvert.getId()){
            openFourmUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
