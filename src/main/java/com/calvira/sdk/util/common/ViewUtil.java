/*
 * Static helpers for the SDK screens that configure widgets (click listeners, enabled and focus
 * state, password visibility toggles, input filters and the countdown button), fit the window and
 * banner to the screen orientation, and drive account flows. The flow helpers share state through
 * the UserManager, CallBackManager and XJActivityManager singletons. certification reads and marks
 * the current UserInfo, showImmaturityTipsDialog clears that state and ends the process, and
 * floatSwitchAccount logs out before reopening login. The class holds no fields of its own.
 */
package com.calvira.sdk.util.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Process;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.afterlogin.ImmaturityTipsDialog;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.function.CalviRaActivityHelper;
import com.calvira.sdk.function.certification.XJCertificationActivity;
import com.calvira.sdk.function.navigation.SdkUiRouter;
import com.calvira.sdk.function.tracking.HFTrackingManager;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ChannelResourceManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.widget.BannerLayout;
import com.calvira.sdk.widget.TimeTextView;

/**
 * 对view进行统一操作.
 */

public class ViewUtil {

    public static void certification(Activity context) {
        // getUserInfo must return a non-null UserInfo here, since it is dereferenced directly.
        UserInfo userInfo = UserManager.getUserInfo();
        // Any certification value other than "1", including null, marks the user "100" and opens
        // XJCertificationActivity. Its boolean argument is true unless the global
        // loginCertificationStatus equals "100". A user whose value is "1" is marked "101"
        // instead.
        if (!"1".equals(userInfo.getIsCertification())) {
            userInfo.setIsGoCertification("100");
            context.startActivity(XJCertificationActivity.getNewIntent(context,
                    !"100".equals(XJDeviceConfig.sGlobalConfig.loginCertificationStatus))); // 触发实名认证
        } else {
            userInfo.setIsGoCertification("101");
        }
    }

    /**
     * 判断View，获得id.
     *
     * @param view view
     * @return int
     */
    public static int checkViewAnRetViewId(View view) {
        int viewId = 0;
        // A null view yields 0 instead of throwing.
        if (null == view) {
            return 0;
        }
        viewId = view.getId();
        return viewId;
    }

    /**
     * 检查控件不为空时，设置监听.
     *
     * @param view     控件
     * @param listener 监听器
     */
    public static void checkViewAndSetEvent(View view,
                                            View.OnClickListener listener) {
        if (null != view) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * 清空控件中的内容.
     *
     * @param et 要清空的控件
     */
    public static void clearInput(EditText et) {
        // The EditText must not be null; unlike checkViewAndSetEvent, nothing is checked here.
        et.setText("");
    }

    /**
     * 快速设置验证按钮样式.
     *
     * @param context 上下文
     * @param button  要设置的按钮
     */
    public static void configVerifyCodeBtn(Context context,
                                           TimeTextView button) {
        // 白色字体都是共同的
        int colorWhite = ReflectResource.getInstance(context).getColor("white");

        // 倒计时过程字体和背景
        GradientDrawable channelButtonDrawable = ChannelResourceManager
                .getInstance().getChannelButtonDrawable(context);
        // Looked up by resource name through ReflectResource. Only the running countdown state
        // uses it; the idle and finished states both reuse the channel drawable.
        Drawable backgroundDrawable = ReflectResource.getInstance(context)
                .getDrawable("background_tv_unsend_code");
        // 可用时字体和背景
        button.setBackgroundDrawable(channelButtonDrawable);
        button.setTextColor(colorWhite);
        // 不可用时字体和背景
        button.setRunTextColor(colorWhite);
        button.setRunDrawable(backgroundDrawable);
        // 计时完成文字背景
        button.setEndTextColor(colorWhite);
        button.setEndDrawable(channelButtonDrawable);
        // 结束时按钮显示内容
        button.setLoadingOverText("重新获取");
        // 设置内容格式
        button.setLoadingText("s");
    }

    /**
     * Static synchronized locks the ViewUtil class, so concurrent calls for different activities
     * run one after another.
     */
    public static synchronized void floatLandscapeShowHalf(Activity activity) {
        int screenWidth = ScreenUtil.getScreenWidth(activity);
        int navigationBarHeight = ScreenUtil.getNavigationBarHeight(activity);
        int statusBarHeight = ScreenUtil.getStatusBarHeight(activity);
        System.out.println("navigationBarHeight = " + navigationBarHeight);
        System.out.println("statusBarHeight = " + statusBarHeight);

        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        if (ScreenUtil.getCurrentOrientation(activity)) {
            // When the orientation check is true, the right padding is half of the screen width
            // plus the navigation bar height. With width 2400 and a 120 bar the padding is 1260,
            // which leaves 1140 px for content on the left. Any other orientation clears the
            // padding.
            decorView.setPadding(0, 0, (ScreenUtil.getNavigationBarHeight(activity) + screenWidth) / 2,
                    0);
        } else {
            decorView.setPadding(0, 0, 0, 0);
        }
        // Hides the status and navigation bars and lets the content lay out under the area they
        // used.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
        System.out.println("screenHeight = " + screenWidth);
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        System.out.println("layoutParams.width = " + layoutParams.width);

        // The width change to MATCH_PARENT takes effect only once the attributes are set back on
        // the window.
        window.setAttributes(layoutParams);

        // measure(0, 0) passes UNSPECIFIED specs; the resulting width is only printed and does not
        // change the layout.
        decorView.measure(0, 0);
        int measuredWidth = decorView.getMeasuredWidth();
        System.out.println("measuredWidth = " + measuredWidth);
    }


    public static void isShowPassword(Context context, EditText v,
                                      boolean passwordVisibility, ImageView iconPassword) {
        ReflectResource resource = ReflectResource.getInstance(context);
        if (passwordVisibility) {
            v.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iconPassword.setImageDrawable(resource.getDrawable("icon_pswd_visiable"));
        } else {
            v.setTransformationMethod(PasswordTransformationMethod.getInstance());
            iconPassword.setImageDrawable(resource.getDrawable("icon_pswd_invisiable"));
        }
        // Places the cursor after the last character, so typing continues at the end after the
        // transformation method is swapped.
        v.setSelection(v.getText().length());
    }


    /**
     * 设置焦点，可以获取焦点并且可以编辑.
     *
     * @param verifyCode 要设置的控件
     */
    public static void setFocusable(EditText... verifyCode) {
        // Each element must be non-null. A call with a single EditText binds to the non-varargs
        // overload below instead.
        for (EditText aVerifyCode : verifyCode) {
            aVerifyCode.setFocusableInTouchMode(true);
            aVerifyCode.setFocusable(true);
        }
    }

    public static void setFocusable(EditText verifyCode) {
        verifyCode.setFocusableInTouchMode(true);
        verifyCode.setFocusable(true);
    }


    /**
     * 绑定手机控制.
     *
     * @param context 上下文
     */
    public static void onClickBindPhone(Context context) {
        SdkUiRouter.openBindPhoneAccountFlow(context);
    }

    /**
     * 强制绑定手机控制.
     *
     * @param context 上下文
     */
    public static void onClickBindPhoneForce(Context context) {
        SdkUiRouter.openBindPhoneForceFlow(context);
    }

    /**
     * 快速设置View是否可用.
     *
     * @param b     是否可用
     * @param views 控件
     */
    public static void setViewEnable(boolean b, View... views) {
        // A null array is ignored, but a null element inside it throws when setEnabled is called.
        if (null == views) {
            return;
        }
        for (int i = 0; i < views.length; i++) {
            views[i].setEnabled(b);
        }
    }

    /**
     * 设置密码显/隐.
     */
    public static void isShowPassword(Context context, TextView v,
                                      boolean passwordVisibility, ImageView iconPassword) {
        ReflectResource resource = ReflectResource.getInstance(context);
        // Same toggle as the EditText version, but with the show and hide money icons and without
        // moving the cursor.
        if (passwordVisibility) {
            v.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iconPassword.setImageDrawable(resource.getDrawable("ic_xj_show_money"));
        } else {
            v.setTransformationMethod(PasswordTransformationMethod.getInstance());
            iconPassword.setImageDrawable(resource.getDrawable("ic_xj_hide_money"));
        }
    }

    /**
     * 设置输入框不允许输入空格.
     *
     * @param editText    控件
     * @param targetCount 允许输入的最大长度
     */
    public static void setTextFilter(final EditText editText,
                                     final int targetCount) {
        // setFilters replaces any filters already on the field. The space filter runs first, then
        // LengthFilter caps the total length at targetCount.
        editText.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                               int dend) {
                        // Only a change that is exactly one space is dropped by returning "". A
                        // pasted "a b" passes through whole, because returning null keeps the
                        // source unchanged.
                        if (source.toString().equals(" ")) {
                            return "";
                        }
                        return null;
                    }
                },
                new InputFilter.LengthFilter(targetCount)
        });
    }

    public static void showImmaturityTipsDialog(final Context context, String content) {
        ImmaturityTipsDialog fragment = ImmaturityTipsDialog.getNewDialog(content, "离开游戏");
        fragment.setClickCallback(new ImmaturityTipsDialog.ClickCallback() {
            @Override
            public void clickCallback() {
                // The game's exit callback runs first, while user and callback state still exist.
                // Then the user is cleared, callbacks are reset and the tracked activities are
                // closed, before the process is killed and the VM exits.
                if (CallBackManager.getInstance().getExitCallBack() != null) {
                    CallBackManager.getInstance()
                            .getExitCallBack()
                            .onExit();
                }
                UserManager.setUserInfo(null);
                CallBackManager.getInstance().reset();
                XJActivityManager.getInstance().closeAllActivity();
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

                am.killBackgroundProcesses(context.getPackageName());
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        });
        // Shown on the fragment manager of the activity that XJActivityManager currently holds,
        // which must not be null.
        fragment.customShow(XJActivityManager.getInstance().getActivity().getFragmentManager());
    }


    public static void floatSwitchAccount(final Handler mHeadler) {
        // The SDK user is logged out, activities are closed and tracking is told of the logout
        // before the game hears onSwitch; when no switch callback is registered, that step is
        // skipped.
        UserManager.logout();
        CalviRaActivityHelper.closeAllActivity();
        HFTrackingManager.getInstance().onLogout();
        if (CallBackManager.getInstance().getLogoutAccountCallBack() != null) {
            CallBackManager.getInstance().getLogoutAccountCallBack().onSwitch();
        }
        // The login dialog opens 500 ms later on the game activity, on the given handler's thread,
        // after the SDK activities above have been closed.
        mHeadler.postDelayed(new Runnable() {
            @Override
            public void run() {

                UserManager.loginDialog(XJActivityManager.getInstance()
                        .getGameActivity());
            }
        }, 500);
    }

    /**
     * banner展示逻辑，根据屏幕方向切换显隐.
     */
    public static void switchBannerVisible(Context context, BannerLayout banner) {
        if (banner == null) {
            return;
        }
        // GONE rather than INVISIBLE, so the banner takes no layout space when the check is false.
        if (ScreenUtil.getCurrentOrientation(context)) {
            banner.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.GONE);
        }


    }

}
