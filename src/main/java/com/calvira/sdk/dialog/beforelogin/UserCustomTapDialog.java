/*
 * Shows an update prompt that cannot be cancelled and hands the update to the TapTap update
 * service instead of opening a link. onCreateView inflates "view_custom_tap_dailog" by name
 * through ReflectResource. initView then binds the widgets and logs a show event. initListener and
 * removeListener attach and detach click handling on the "no" button and the message text. Either
 * tap logs a click event and calls TapUpdate.updateGame with the activity held by
 * XJActivityManager. If the player cancels in that flow, a cancel event is logged and a toast
 * warns that the game cannot be played without the update.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taptap.services.update.TapUpdate;
import com.taptap.services.update.TapUpdateCallback;
import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ReflectResource;

/**
 * Tap更新提示对话框
 */
public class UserCustomTapDialog extends BaseAnimationDialog implements View.OnClickListener, View.OnFocusChangeListener{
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
     * Returns a new instance with no arguments, so nothing has to be set before it is shown.
     */
    public static UserCustomTapDialog getNewDialog(){
        UserCustomTapDialog dialog = new UserCustomTapDialog();
        return dialog;
    }


    private void initView() {
        // Looks widgets up by name in contentView, so this must run after onCreateView has
        // assigned contentView.
        messageTv = (TextView) ReflectResource.getInstance(getActivity()).getWidgetView(contentView, "message");
        titleTv = (TextView) ReflectResource.getInstance(getActivity()).getWidgetView(contentView, "title");
        no = (Button) ReflectResource.getInstance(getActivity()).getWidgetView(contentView, "no");
        yes = (Button) ReflectResource.getInstance(getActivity()).getWidgetView(contentView, "yes");

        //埋点，弹窗展示
        IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_SHOW, "开启tap更新弹窗", "initView", "");
    }


    /**
     * 调起Tap更新
     */
    public void IntoLink() {

        //埋点，点击更新
        IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "点击tap更新弹窗", "IntoLink", "");

        //调起TapUpdate
        TapUpdate.updateGame(XJActivityManager.getInstance().getActivity(), new TapUpdateCallback() {
            // This callback handles only the cancel outcome. It logs the event and shows a warning
            // but does not close the prompt, so the player can tap and start the update again.
            @Override
            public void onCancel() {
                //埋点，取消更新
                IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_API, "取消tap更新弹窗", "IntoLink", "");
                // The toast uses the activity from XJActivityManager rather than getActivity(), so
                // it appears over whichever activity the manager currently tracks.
                ToastUtil.showToast("不更新至最新版本，游戏无法玩", XJActivityManager.getInstance().getActivity());
            }
        });

    }



    @Override
    public void initListener() {
        no.setOnClickListener(this);
        messageTv.setOnClickListener(this);
        // With cancel disabled, back presses and outside taps cannot close the prompt, so the
        // update stays in front of the player.
        setCancelable(false);

    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);

    }

    @Override
    public void onClick(@NonNull View view) {
        // Matching is by view id. The button and the message text both start the same Tap update
        // flow.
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

        // The layout is resolved by name at runtime, so that resource name must stay in step with
        // the layout file.
        contentView = ReflectResource.getInstance(getActivity()).getLayoutView("view_custom_tap_dailog");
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
        // Removing the listeners stops later taps from calling into this dialog after the base
        // class tears it down.
        no.setOnClickListener(null);
        messageTv.setOnClickListener(null);

    }


}
