/*
 * Hosts the user-center pages as fragments in one container. initData reads the page type from the
 * intent and adds the matching first fragment. Later pages go through changeFragment, which
 * replaces the shown fragment and pushes it onto its own stack. Back pops that stack to return to
 * the previous page, and closes the activity only when one page is left and closing by back is
 * allowed. The static page type is also given to CalviRaActivityHelper on create and destroy, and
 * to the tracking events on resume and destroy.
 */
package com.calvira.sdk.function.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.calvira.sdk.activity.BaseXJActivity;
import com.calvira.sdk.activity.CustomServiceActivity;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.function.CalviRaActivityHelper;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.function.usercenter.ui.XJBindPhoneFragment;
import com.calvira.sdk.function.usercenter.ui.XJCertificationFragment;
import com.calvira.sdk.function.usercenter.ui.XJCheckCertificationFragment;
import com.calvira.sdk.function.usercenter.ui.XJUserCenterActCodeFragment;
import com.calvira.sdk.function.usercenter.ui.XJUserCenterGiftCenterFragment;
import com.calvira.sdk.function.usercenter.ui.XJUserCenterGiftCenterMyGiftFragment;
import com.calvira.sdk.function.usercenter.ui.XJUserCenterLoginManagerFragment;
import com.calvira.sdk.function.usercenter.ui.XJUserCenterMainFragment;
import com.calvira.sdk.function.usercenter.ui.XJUserCenterMainWebFragment;
import com.calvira.sdk.function.usercenter.ui.XJUserCenterMainWebRedPacketFragment;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.util.common.ScreenUtil;
import com.calvira.sdk.util.common.ViewUtil;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

import java.util.Stack;

/**
 * 描述：目前主要是用户中心业务逻辑
 */

public class CalviRaActivity extends BaseXJActivity {

    /**
     * Every fragment shown, oldest first. After each add or changeFragment its top is
     * mCurrentFragment, and onBackPressed relies on that order.
     */
    private Stack<FullScreenFragmentDialog> mFragmentList = new Stack<>();
    /**
     * Static, so it keeps the page type from the latest initData of any instance. onDestroy and
     * onResume report that value.
     */
    private static int mFragmentType = FragmentConstant.FG_UC_MAIN;
    private FullScreenFragmentDialog mCurrentFragment;

    /**
     * 根布局
     */
    @Inject("fl_content")
    private FrameLayout flContent;

    /**
     * 是否可以退出标示
     */
    public boolean mIsCanCloseByBack = true;

    private String TAG = "CalviRaActivity";
    /**
     * 跳转类型，主要用于区分从登录或者首页跳转过来
     */
    private int mToFragmentType;

    @Override
    protected void initView() {
        LogNewUtil.getInstall().d("CalviRaActivity.initView");

        // Android 8.0/8.1 上不设置屏幕方向
        if (Build.VERSION.SDK_INT != 26 && Build.VERSION.SDK_INT != 27) {
            // SCREEN_TYPE 2 forces landscape; any other value leaves the orientation unspecified.
            if (XJDeviceConfig.SCREEN_TYPE == 2) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
        // The same "100" status check in initData, onConfigurationChanged and dispatchTouchEvent
        // picks the web main page and the half-screen float layout.
        if ("100".equals(XJDeviceConfig.sGlobalConfig.btSuspendedBallStatus)) {
            ViewUtil.floatLandscapeShowHalf(this);
        }
    }

    @Override
    protected void initData() {

        // A missing extra gives the defaults. The back-close flag becomes true and the page type
        // becomes 0. Type 0 matches no case, nor do 13 (FG_UC_EDIT_PSD) or 17
        // (FG_UC_CHECK_PHONE_CODE). No fragment is added, yet CalviRaActivityHelper.onCreate still
        // runs with that type.
        mIsCanCloseByBack = getIntent().getBooleanExtra(FragmentConstant.ARG_PARAM_BOOLEAN, true);
        mFragmentType = getIntent().getIntExtra(FragmentConstant.ARG_PAGE_TYPE, 0);
        mToFragmentType = getIntent().getIntExtra(FragmentConstant.ARG_TO_PAGE_TYPE, 0);
        switch (mFragmentType) {
            case FragmentConstant.FG_UC_MAIN:
                if ("100".equals(XJDeviceConfig.sGlobalConfig.btSuspendedBallStatus)) {
                    mCurrentFragment = new XJUserCenterMainWebFragment();
                }else {
                    mCurrentFragment = new XJUserCenterMainFragment();
                }
                break;
            case FragmentConstant.FG_UC_BIND_PHONE:
                mCurrentFragment = new XJBindPhoneFragment();
                break;
            case FragmentConstant.FG_UC_ATTESTATION:
                // 实名认证
                mCurrentFragment = XJCertificationFragment.getNewFragment(mToFragmentType);
                break;
            case FragmentConstant.FG_UC_LOGIN_MANAGER:
                // 登录管理
                mCurrentFragment = new XJUserCenterLoginManagerFragment();
                break;
            case FragmentConstant.FG_UC_ACT_CODE:
                // 激活码
                mCurrentFragment = new XJUserCenterActCodeFragment();
                break;
            // Customer service opens its own activity and finishes this one. mCurrentFragment
            // stays null, so nothing is added, but CalviRaActivityHelper.onCreate still runs.
            case FragmentConstant.FG_UC_CUSTOMER:
                // 客服
                Intent intent = new Intent(this, CustomServiceActivity.class);
                startActivity(intent);
                finish();
                break;
            case FragmentConstant.FG_UC_CHECK_ATTESTATION:
                // 实名认证查询
                mCurrentFragment = XJCheckCertificationFragment.getNewFragment(mToFragmentType);
                break;
            case FragmentConstant.FG_UC_GIFT_CENTER:
                // 礼包中心
                mCurrentFragment = new XJUserCenterGiftCenterFragment();
                break;
            case FragmentConstant.FG_UC_MY_GIFT:
                // 我的礼包
                mCurrentFragment = new XJUserCenterGiftCenterMyGiftFragment();
                break;
            case FragmentConstant.FG_WEB_RED_PACKET_MAIN:
                // 红包页面
                mCurrentFragment = new XJUserCenterMainWebRedPacketFragment();
                break;
            default:
                break;

        }
        // The first page is added rather than replaced, leaving the stack at size 1, so back from
        // it closes the activity instead of popping.
        if (mCurrentFragment != null) {
            mFragmentList.push(mCurrentFragment);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(flContent.getId(), mCurrentFragment);
            transaction.commit();
        }

        //各个平台onCreate回调兼容
        CalviRaActivityHelper.onCreate(this, mFragmentType);

    }

    @Override
    protected String getLayoutName() {
        return "activity_calvira";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach only the fragment currently shown, not the ones lower in the stack.
        if (mCurrentFragment != null) {
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The parameter shadows the field, hence this.mCurrentFragment. A null argument is ignored.
     * Each call pushes once, so the stack grows with every page switch. The replace makes the old
     * fragment go through onDestroyView while the instance stays in mFragmentList.
     */
    public void changeFragment(FullScreenFragmentDialog mCurrentFragment) {
        if (mCurrentFragment == null) {
            return;
        }
        this.mCurrentFragment = mCurrentFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(flContent.getId(), mCurrentFragment);
        transaction.commit();
        mFragmentList.push(mCurrentFragment);
    }

    @Override
    public void onBackPressed() {
        // Example: stack [A, B, C]. The first pop drops C and the second takes B, leaving [A].
        // changeFragment(B) then shows B again and pushes it back, giving [A, B]. B is the same
        // instance, so its onCreateView runs again and builds a new presenter.
        if (mFragmentList.size() > 1) {
            // 移除当前页面，回到上一个页面（changeFragment会重新入栈）
            mFragmentList.pop();
            FullScreenFragmentDialog fragment = mFragmentList.pop();
            changeFragment(fragment);
        } else if (mIsCanCloseByBack) {
            super.onBackPressed();
        }
    }

    public FullScreenFragmentDialog getmCurrentFragment() {
        return mCurrentFragment;
    }

    /**
     * Forced mode is the inverse of the back-close flag, and that flag defaults to true, so the
     * default is not forced.
     */
    public boolean isIsForce() {
        return !mIsCanCloseByBack;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogNewUtil.getInstall().d("newConfig = " + newConfig);
        // isOrientation is true only for portrait; landscape and undefined orientations send
        // false.
        Intent mIntent = new Intent("calvira.orientation_change");
        mIntent.putExtra("isOrientation", newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        sendBroadcast(mIntent);

        if ("100".equals(XJDeviceConfig.sGlobalConfig.btSuspendedBallStatus)) {
            ViewUtil.floatLandscapeShowHalf(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only when the status is "100" and ScreenUtil.getCurrentOrientation returns true does a
        // touch release on the right half of the window close all SDK activities. The event is
        // still dispatched afterwards.
        if ("100".equals(XJDeviceConfig.sGlobalConfig.btSuspendedBallStatus) && ScreenUtil.getCurrentOrientation(this)) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                View rootView = getWindow().getDecorView();
                // measure(0, 0) measures with unspecified specs, so w is the decor view's measured
                // width. With w = 2000, a release at x = 1200 exceeds 1000 and closes.
                rootView.measure(0, 0);
                int w = rootView.getMeasuredWidth();
                //判断是否是右侧点击关闭sdk的
                if (ev.getX() > w / 2) {
                    CalviRaActivityHelper.closeAllActivity();
                }

            }

        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        //各个平台onDestroy回调兼容
        CalviRaActivityHelper.onDestroy(mFragmentType);
        IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_SHOW, "销毁悬浮球", "onResume", "mFragmentType = " + mFragmentType);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_SHOW, "显示悬浮球", "onResume", "mFragmentType = " + mFragmentType);
    }
}
