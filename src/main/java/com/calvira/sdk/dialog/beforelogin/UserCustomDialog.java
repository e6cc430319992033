/*
 * Shows an update prompt that cannot be cancelled and sends the player to a download link. Its
 * layout and widgets are found by resource name through ReflectResource, not by generated ids.
 * onCreateView inflates the "view_custom_dailog" layout and calls initView, which binds the
 * widgets and logs a show event. initListener and removeListener are base-class hooks that attach
 * and detach click handling. A tap on the "no" button or on the message text opens the URL held in
 * XJDeviceConfig.sGlobalConfig.sdkVersionUrl and then ends the process.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.resource.ReflectResource;

/**
 * 更新提示对话框
 */
public class UserCustomDialog extends BaseAnimationDialog implements View.OnClickListener, View.OnFocusChangeListener{
    /**
     * 标题
     */
    private TextView titleTv;
    /**
     * 消息
     */
    private TextView messageTv;
    private Button no;
    private Button yes;
    private Context context;


    /**
     * Returns a new instance with no arguments or state set, so the caller shows it like any other
     * dialog.
     */
    public static UserCustomDialog getNewDialog(){
        UserCustomDialog dialog = new UserCustomDialog();
        return dialog;
    }


    private void initView() {
        // Widgets are looked up by id name inside contentView, so this must run after onCreateView
        // has assigned contentView.
        messageTv = (TextView) ReflectResource.getInstance(getActivity()).getWidgetView(contentView, "message");
        titleTv = (TextView) ReflectResource.getInstance(getActivity()).getWidgetView(contentView, "title");
        no = (Button) ReflectResource.getInstance(getActivity()).getWidgetView(contentView, "no");
        yes = (Button) ReflectResource.getInstance(getActivity()).getWidgetView(contentView, "yes");

        //埋点，弹窗展示
        IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_SHOW, "显示更新弹窗", "initView", "");
    }


    /**
     * 跳转到链接地址
     */
    public void IntoLink() {

        // The link is read from the shared global config when the tap happens, so it uses whatever
        // value that config holds at that moment.
        Uri uri = Uri.parse(XJDeviceConfig.sGlobalConfig.sdkVersionUrl);
        Intent intent = new Intent();
        // ACTION_VIEW with the parsed URI lets the system pick an activity that can display that
        // link.
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        getActivity().startActivity(intent);
        // Ends the whole process right after handing off the link, so the app cannot go on from
        // this prompt.
        System.exit(0);
        customDismiss();

        //埋点，弹窗关闭
        IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLOSE, "关闭更新弹窗", "IntoLink", "");

    }



    @Override
    public void initListener() {
        no.setOnClickListener(this);
        messageTv.setOnClickListener(this);
        // With cancel disabled, the back key and outside taps do not close the prompt, so the link
        // handoff is the way out.
        setCancelable(false);


    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);

    }

    @Override
    public void onClick(@NonNull View view) {
        // Matching is by view id, and both the button and the message text lead to the same link
        // handoff.
        int viewId = view.getId();
        if (viewId == no.getId()) {
            IntoLink();

        }

        if (viewId == messageTv.getId()) {
            IntoLink();
        }


    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout is looked up by name at runtime, so renaming the layout resource breaks this
        // lookup.
        contentView = ReflectResource.getInstance(getActivity()).getLayoutView("view_custom_dailog");
        initView();

        return contentView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);


    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {


    }

    @Override
    public void removeListener() {
        // Clearing the listeners drops the views' references to this dialog as a click handler.
        no.setOnClickListener(null);
        messageTv.setOnClickListener(null);

    }


}
