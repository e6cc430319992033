/*
 * Shows a blocking permission prompt that a caller opens on demand. It stays up until the
 * storage-write and phone-state permissions are both granted. The caller passes a
 * UserPermissionAuthCallBack to getNewDialog, which stores it in authCallBack. onCreateView
 * inflates "dialog_power" by name and initView binds the agree button, whose handler is attached
 * and detached by initListener and removeListener. Each tap re-checks the permissions with
 * checkPermissionAllGranted. If all are granted, the dialog dismisses itself, calls onAuthSuccess
 * and logs a callback event. Otherwise it opens the app's settings page so the user can grant them
 * and tap again.
 */
package com.calvira.sdk.dialog.beforelogin;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calvira.sdk.callback.UserPermissionAuthCallBack;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ReflectResource;

/**
 * cp调用的强制授权对话框
 */
public class UserPermissionsForCpDialog extends BaseAnimationDialog implements View.OnClickListener, View.OnFocusChangeListener{

    /**
     * 同意授权按钮
     */
    private Button btnPowerAgree;
    /**
     * 存储及电话权限
     */
    private static String[] PermissionString = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    private Context context;

    /**
     * Set through getNewDialog or addOnUserPermissionAuthCallBack; it is only invoked when every
     * permission is granted.
     */
    private UserPermissionAuthCallBack authCallBack;

    /**
     * 检查权限是否全部授予
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Stops at the first permission that is not granted. With write granted and phone state
        // denied, the second entry returns false. An empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(XJActivityManager.getInstance().getActivity(),permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予
                return false;
            }
        }
        return true;
    }

    /**
     * 新建
     */
    public static UserPermissionsForCpDialog getNewDialog(UserPermissionAuthCallBack authCallBack){

        UserPermissionsForCpDialog dialog = new UserPermissionsForCpDialog();
        // The callback is stored before the dialog is returned, so it is in place before any tap
        // can happen.
        dialog.addOnUserPermissionAuthCallBack(authCallBack);

        return dialog;
    }

    /**
     * 前往应用设置详情页
     */
    private void goToAppSetting() {
        // Opens this app's system details page, where permissions can be changed.
        // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", XJActivityManager.getInstance().getActivity().getPackageName(), null);
        intent.setData(uri);
        XJActivityManager.getInstance().getActivity().startActivity(intent);
    }


    /**
     * 初始化
     */
    private void initView() {

        // Binds the button named "power_agree"; contentView must already be assigned by
        // onCreateView.
        btnPowerAgree = (Button) ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(contentView, "power_agree");

    }

    /**
     * A later call replaces the stored callback, and passing null means a success is neither
     * reported nor logged.
     */
    public void addOnUserPermissionAuthCallBack(UserPermissionAuthCallBack callBack) {
        this.authCallBack = callBack;
    }


    @Override
    public void initListener() {
        btnPowerAgree.setOnClickListener(this);
        // Disabling cancel keeps back presses and outside taps from closing the prompt before the
        // permissions are granted.
        setCancelable(false);


    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);

    }

    @Override
    public void onClick(@NonNull View view) {
        int viewId = view.getId();
        if (viewId == btnPowerAgree.getId()) {
            // The check runs on every tap, so grants made in settings count once the user returns
            // and taps again.
            if (checkPermissionAllGranted(PermissionString)) {
                // Dismissal is requested before the caller is notified.
                customDismiss();
                if (authCallBack != null) {

                    // The analytics event is logged only when a callback is present, right after
                    // the caller has been told.
                    authCallBack.onAuthSuccess();
                    IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK,
                            "未授权,cp调用强制授权弹窗,回调成功", "onAuthSuccess", "");
                }

            } else {
                // When a permission is still missing, the dialog stays open and the user is sent
                // to settings.
                goToAppSetting();
            }

        }

    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        contentView = ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getLayoutView("dialog_power");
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
        // Detaching the click handler drops the button's reference to this dialog.
        btnPowerAgree.setOnClickListener(null);

    }


}
