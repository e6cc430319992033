/*
 * Lets the player pick a game speed from 1 to 10 with minus and plus buttons or a seek bar, and
 * stores the choice in the shared XJDeviceConfig.GAME_SPEED only when confirm is pressed. The
 * working value lives in the speed field, which starts from GAME_SPEED. The seek bar's progress is
 * kept at speed minus 1. The buttons change speed and then set the progress, and the seek bar
 * callbacks map progress back to speed and refresh the label. Back and confirm both set
 * IS_SHOW_FLOAT_VIEW to true before dismissing.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ChannelResourceManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;

/**
 * @desc : 游戏加速弹窗
 */

public class ControlSpeedDialog extends BaseAnimationDialog implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {
    @Inject("ib_sub_speed")
    private ImageButton ibSubSpeed;
    @Inject("ib_add_speed")
    private ImageButton ibAddSpeed;
    @Inject("btn_back")
    private Button btnBack;
    @Inject("btn_confirm")
    private Button btnConfirm;
    @Inject("seek_bar")
    private SeekBar mSeekBar;
    @Inject("tv_speed")
    private TextView tvSpeed;
    @Inject("textView8")
    private TextView tvTitle;
    @Inject("textView11")
    private TextView tvTip;


    /**
     * Working value edited by the dialog, copied from GAME_SPEED when the dialog is created. It is
     * written back only in confirm, so pressing back discards any change.
     */
    private int speed = XJDeviceConfig.GAME_SPEED;


    @Override
    public void initListener() {
        super.initListener();
        ibSubSpeed.setOnClickListener(this);
        ibAddSpeed.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * 加速
     */
    private void add() {
        // The upper limit of 10 matches the seek bar maximum of 9 plus 1. At the limit a toast is
        // shown and speed stays unchanged.
        if (speed >= 10) {
            toast("\u8d85\u8fc7\u6700\u5927\u8c03\u6574\u901f\u5ea6");
            return;
        }
        speed++;
        // Setting the progress fires onProgressChanged when the value changes, which recomputes
        // speed and updates the label. For example, speed 3 becomes 4, progress is set to 3, and
        // the callback sets speed to 4 and shows "+4".
        mSeekBar.setProgress(speed - 1);
    }


    /**
     * 返回
     */
    private void back() {
        // Only the float-view flag is restored here, so GAME_SPEED keeps its old value.
        XJDeviceConfig.IS_SHOW_FLOAT_VIEW = true;
        customDismiss();
    }


    /**
     * 确定
     */
    private void confirm() {
        XJDeviceConfig.IS_SHOW_FLOAT_VIEW = true;
        XJDeviceConfig.GAME_SPEED = speed;
        customDismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ibSubSpeed.getId()) {
            sub();
        } else if (v.getId() == ibAddSpeed.getId()) {
            add();
        } else if (v.getId() == btnBack.getId()) {
            back();
        } else if (v.getId() == btnConfirm.getId()) {
            confirm();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getLayoutView("dialog_control_speed");
        initView();
        return contentView;
    }


    private void initView() {
        ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).inject(contentView, this);
        // Maps speed 1..10 onto progress 0..9.
        mSeekBar.setProgress(speed - 1);
        mSeekBar.setMax(9);
        // The label is refreshed explicitly because the seek bar listener is not attached yet, so
        // the setProgress above does not call onProgressChanged.
        updateSpeed();
        tvTip.setTextColor(ChannelResourceManager.getInstance().getColorAccentId(XJActivityManager.getInstance().getActivity()));
        tvTitle.setText(ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getString(ChannelResourceManager.getInstance().getChannelResourceName("xj_game_speed")));
    }

    /**
     * 减速
     */
    private void sub() {
        // The lower limit is 1, matching progress 0.
        if (speed <= 1) {
            toast("\u8d85\u8fc7\u6700\u5c0f\u8c03\u6574\u901f\u5ea6");
            return;
        }
        speed--;
        mSeekBar.setProgress(speed - 1);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives speed 1, and progress 9 gives speed 10.
        speed = progress + 1;
        updateSpeed();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        speed = seekBar.getProgress() + 1;
        updateSpeed();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * 更新UI速度
     */
    private void updateSpeed() {
        // Positive values get a leading plus, so 5 shows as "+5". Zero or negative values are
        // shown as they are.
        if (speed > 0) {
            tvSpeed.setText("+" + speed);
        } else {
            tvSpeed.setText(String.valueOf(speed));
        }
    }

    @Override
    public void removeListener() {
        super.removeListener();
        ibSubSpeed.setOnClickListener(null);
        ibAddSpeed.setOnClickListener(null);
        btnBack.setOnClickListener(null);
        btnConfirm.setOnClickListener(null);
    }
}
