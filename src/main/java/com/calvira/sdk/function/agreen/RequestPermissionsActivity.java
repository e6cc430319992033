/*
 * Full-screen page where the user switches device-info and storage consent on or off, next to
 * location, camera and microphone toggles that only change which row is visible. Each toggle is a
 * pair of rows, a yes row and a no row, and a tap swaps which one shows. The device and storage
 * pairs also write XJDeviceConfig.IS_SEND_DEVICE_INFO or IS_STORAGE_INFO at once and keep local
 * copies. Agree copies the local values into the global flags, refuse sets both false, and back
 * keeps what the toggles left; all three paths persist through saveIsFirst, and agree and refuse
 * finish with RESULT_OK.
 */
package com.calvira.sdk.function.agreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.function.config.AuthorManager;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.resource.ChannelResourceManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.db.AppSharedPreferences;
import com.calvira.sdk.util.statusbar.StatusBarUtil;

import java.util.HashMap;

public class RequestPermissionsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read in onCreate to add FLAG_FULLSCREEN to the window before the layout is set.
     */
    public boolean fullScreen = true;
    private View contentView;
    private TextView first_agreement_no;
    private TextView first_agreement_yes;
    private LinearLayout first_select_storage;
    private LinearLayout first_select_device;
    private LinearLayout first_select_storage_no;
    private LinearLayout first_select_device_no;
    /**
     * Local device and storage choices, both starting true; agree copies them into the global
     * flags, so toggles left untouched give consent.
     */
    private boolean storageinfo = true;
    private boolean deviceinfo = true;
    private AppSharedPreferences sp;
    /**
     * Raw map taken from the "configMap" intent extra; it stays an empty map when the extra is
     * absent.
     */
    private HashMap map = new HashMap();

    private LinearLayout first_select_location;
    private LinearLayout first_select_location_no;
    private LinearLayout first_select_camera;
    private LinearLayout first_select_camera_no;
    private LinearLayout first_select_mic;
    private LinearLayout first_select_mic_no;

    /**
     * Builds the intent that PrivacyDialog starts for result; no extras are added here, so
     * initData keeps the empty map for intents from this method.
     */
    public static Intent getNewIntent(Context content) {
        return new Intent(content, RequestPermissionsActivity.class);
    }


    private void initData() {
        if (getIntent() != null) {
            // Replaces the default map only when the extra exists and is non-null; the cast
            // expects a HashMap under that key.
            if (getIntent().getSerializableExtra("configMap") != null) {
                map = (HashMap) getIntent().getSerializableExtra("configMap");
            }

        }
    }

    /**
     * Both rows of every pair, plus the agree and refuse texts, share this one handler, and
     * onClick tells them apart by view id.
     */
    private void initListener() {
        //存储
        first_select_storage.setOnClickListener(this);
        first_select_storage_no.setOnClickListener(this);
        //设备
        first_select_device.setOnClickListener(this);
        first_select_device_no.setOnClickListener(this);
        //同意不同意
        first_agreement_yes.setOnClickListener(this);
        first_agreement_no.setOnClickListener(this);

        //位置信息
        first_select_location.setOnClickListener(this);
        first_select_location_no.setOnClickListener(this);
        //相机信息
        first_select_camera.setOnClickListener(this);
        first_select_camera_no.setOnClickListener(this);
        //麦克风
        first_select_mic.setOnClickListener(this);
        first_select_mic_no.setOnClickListener(this);
    }

    private void initView() {
        // 存储
        first_select_storage = (LinearLayout) ReflectResource.getInstance(this).getWidgetView(contentView, "first_select_storage");
        first_select_storage_no = (LinearLayout) ReflectResource.getInstance(this).getWidgetView(contentView, "first_select_storage_no");
        //设备
        first_select_device = (LinearLayout) ReflectResource.getInstance(this).getWidgetView(contentView, "first_select_device");
        first_select_device_no = (LinearLayout) ReflectResource.getInstance(this).getWidgetView(contentView, "first_select_device_no");
        //同意 不同意
        first_agreement_yes = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "first_agreement_yes");
        first_agreement_no = (TextView) ReflectResource.getInstance(this).getWidgetView(contentView, "first_agreement_no");

        //位置信息
        first_select_location = (LinearLayout) ReflectResource.getInstance(this).getWidgetView(contentView, "first_select_location");
        first_select_location_no = (LinearLayout) ReflectResource.getInstance(this).getWidgetView(contentView, "first_select_location_no");
        //相机信息
        first_select_camera = (LinearLayout) ReflectResource.getInstance(this).getWidgetView(contentView, "first_select_camera");
        first_select_camera_no = (LinearLayout) ReflectResource.getInstance(this).getWidgetView(contentView, "first_select_camera_no");
        //麦克风
        first_select_mic = (LinearLayout) ReflectResource.getInstance(this).getWidgetView(contentView, "first_select_mic");
        first_select_mic_no = (LinearLayout) ReflectResource.getInstance(this).getWidgetView(contentView, "first_select_mic_no");

        // The logo is taken by name from the channel resources.
        ImageView imvIcon = (ImageView) ReflectResource.getInstance(this).getWidgetView(contentView, "iv_logo");
        imvIcon.setImageDrawable(ChannelResourceManager.getInstance().getChannelDrawable(this, "lq_icon_logo"));


        IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_SHOW,
                "显示请求权限页面", "initView", "");

    }

    /**
     * Stores the global flags, not the local fields. The toggles update both at once, so back
     * stores the same choices agree would; refuse clears them first. Every exit path writes isFirst as false.
     */
    private void saveIsFirst() {
        // sGlobalConfig must be non-null here, or this line throws before any key is written.
        sp.saveKey("licensingAgreementStatusDay", XJDeviceConfig.sGlobalConfig.licensingAgreementStatusDay);
        sp.saveBooleanKey("isSendDeviceInfo", XJDeviceConfig.IS_SEND_DEVICE_INFO);
        sp.saveBooleanKey("isStorageInfo", XJDeviceConfig.IS_STORAGE_INFO);
        sp.saveBooleanKey("isFirst", false);
    }

    /**
     * 控制返回键
     */
    @Override
    public void onBackPressed() {
        // Only the back path calls doAfterPermissionInit; agree and refuse do not. Back sets no
        // result, so the caller gets the default RESULT_CANCELED.
        AuthorManager.getInstance().doAfterPermissionInit();
        saveIsFirst();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        //位置信息
        if (view.getId() == first_select_location.getId()) {
            first_select_location.setVisibility(View.GONE);
            first_select_location_no.setVisibility(View.VISIBLE);
        } else if (view.getId() == first_select_location_no.getId()) {
            first_select_location.setVisibility(View.VISIBLE);
            first_select_location_no.setVisibility(View.GONE);

        }
        //麦克风
        else if (view.getId() == first_select_mic.getId()) {
            first_select_mic.setVisibility(View.GONE);
            first_select_mic_no.setVisibility(View.VISIBLE);
        } else if (view.getId() == first_select_mic_no.getId()) {
            first_select_mic.setVisibility(View.VISIBLE);
            first_select_mic_no.setVisibility(View.GONE);

        }
        //相机信息
        else if (view.getId() == first_select_camera.getId()) {
            first_select_camera.setVisibility(View.GONE);
            first_select_camera_no.setVisibility(View.VISIBLE);
        } else if (view.getId() == first_select_camera_no.getId()) {
            first_select_camera.setVisibility(View.VISIBLE);
            first_select_camera_no.setVisibility(View.GONE);

        }
        // 设备
        else if (view.getId() == first_select_device.getId()) {
            // Withdraws device consent in the local field and the global flag at the same time, so
            // a later back press saves false even without agree.
            first_select_device.setVisibility(View.GONE);
            first_select_device_no.setVisibility(View.VISIBLE);
            deviceinfo = false;
            XJDeviceConfig.IS_SEND_DEVICE_INFO = false;
            LogUtil.debugM("设备权限。。。d：", "" + deviceinfo);
            IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLICK,
                    "点击不发送设备信息", "first_select_device", "");
        } else if (view.getId() == first_select_device_no.getId()) {
            // Restores device consent both locally and globally, undoing the tap handled just
            // above.
            first_select_device_no.setVisibility(View.GONE);
            first_select_device.setVisibility(View.VISIBLE);
            deviceinfo = true;
            XJDeviceConfig.IS_SEND_DEVICE_INFO = true;
            LogUtil.debugM("设备权限。。。d：", "" + deviceinfo);
            IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLICK,
                    "点击发送设备信息", "first_select_device_no", "");

        }
        // 存储
        else if (view.getId() == first_select_storage.getId()) {
            // Withdraws storage consent locally and globally at once, so it holds whether the page
            // is left by agree or by back.
            first_select_storage.setVisibility(View.GONE);
            first_select_storage_no.setVisibility(View.VISIBLE);
            storageinfo = false;
            XJDeviceConfig.IS_STORAGE_INFO = false;
            LogUtil.debugM("存储权限。。。s：", "" + storageinfo);
            IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLICK,
                    "点击不给存储权限", "first_select_storage", "");
        } else if (view.getId() == first_select_storage_no.getId()) {
            // Restores storage consent locally and globally.
            first_select_storage_no.setVisibility(View.GONE);
            first_select_storage.setVisibility(View.VISIBLE);
            storageinfo = true;
            XJDeviceConfig.IS_STORAGE_INFO = true;
            LogUtil.debugM("存储权限。。。s：", "" + storageinfo);
            IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLICK,
                    "点击给存储权限", "first_select_storage_no", "");

        } else if (view.getId() == first_agreement_yes.getId()) {
            // Example: with storage switched off and device left alone, IS_STORAGE_INFO becomes
            // false and IS_SEND_DEVICE_INFO true before saveIsFirst stores them.
            XJDeviceConfig.IS_STORAGE_INFO = storageinfo;
            XJDeviceConfig.IS_SEND_DEVICE_INFO = deviceinfo;

            saveIsFirst();
            setResult(RESULT_OK);
            finish();
            // finish only schedules closing, so this close event is still sent after it.
            IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLOSE,
                    "请求权限页面关闭-点击同意", "first_agreement_yes",
                    "XJDeviceConfig.IS_SEND_DEVICE_INFO = " + XJDeviceConfig.IS_SEND_DEVICE_INFO + " , ");
        } else if (view.getId() == first_agreement_no.getId()) {
            // Refuse clears device-info and storage consent before saving, and returns the same
            // RESULT_OK as agree.
            XJDeviceConfig.IS_STORAGE_INFO = false;
            XJDeviceConfig.IS_SEND_DEVICE_INFO = false;
            saveIsFirst();
            setResult(RESULT_OK);
            finish();
            IBuryingPointNew.Builder.build().onAuthBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLOSE,
                    "请求权限页面关闭-点击拒绝", "first_agreement_no",
                    "XJDeviceConfig.IS_SEND_DEVICE_INFO = " + XJDeviceConfig.IS_SEND_DEVICE_INFO + " , ");

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which comes later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        contentView = ReflectResource.getInstance(this).getLayoutView("dialog_request_permission");
        sp = AppSharedPreferences.getInstance(this);
        // Widgets are found before the intent data is read and listeners are attached, and the
        // content view is set only after all three.
        initView();
        initData();
        initListener();
        setContentView(contentView);
        StatusBarUtil.setFullscreen(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public interface OnExitGameForPermissionDialogAgree {
        void onAgree();
    }


}
