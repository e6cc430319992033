/*
 * Routes SDK UI requests either to screens started through CalviRaActivityHelper.startActivity
 * with numeric codes, or to standalone activities started by Intent, after which closeCalviRaShell
 * calls CalviRaActivityHelper.closeAllActivity. Several flows read the current UserInfo from
 * UserManager, do nothing when none is loaded, and pick codes by whether getIsCertification equals
 * "1". dispatchSuspensionBallUserCenterMenu maps MenuType integers onto these entry points and
 * ignores unknown values. All members are static, and the private constructor prevents instances.
 */
package com.calvira.sdk.function.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvira.sdk.dialog.afterlogin.ValidPhoneUserCenterActivity;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.function.CalviRaActivityHelper;
import com.calvira.sdk.function.constant.CalviRaConfig;
import com.calvira.sdk.function.feedback.UserHelpPowerActivity;
import com.calvira.sdk.function.usercenter.ui.AccountCancellationActivity;
import com.calvira.sdk.function.voice.AudioChatManger;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

/**
 * Entry points for opening SDK UI dialogs and activities.
 */
public final class SdkUiRouter {

    /**
     * Log tag, used only by the PASSWORD branch of the menu dispatch.
     */
    private static final String TAG = "SdkUiRouter";

    private SdkUiRouter() {
    }

    // ---------------------------------------------------------------------------------------------
    // Pages opened through CalviRaActivityHelper
    // ---------------------------------------------------------------------------------------------

    public static void openUserCenter(Context context) {
        CalviRaActivityHelper.startActivity(context, 10, true);
    }

    /**
     * A null or any non-"1" certification value counts as not certified, because "1".equals
     * tolerates null; such users go through code 12 instead of 18, with 17 passed as the second
     * code either way.
     */
    public static void openBindPhoneFlow(Context context) {
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo == null) {
            return;
        }
        if ("1".equals(userInfo.getIsCertification())) {
            CalviRaActivityHelper.startActivity(context, 18, 17, true);
        } else {
            CalviRaActivityHelper.startActivity(context, 12, 17, true);
        }
    }

    /**
     * The branch order is the reverse of openBindPhoneFlow: users who are not certified get codes
     * 12 then 11, and certified users get code 11 alone, both with the extra false argument.
     */
    public static void openBindPhoneForceFlow(Context context) {
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo == null) {
            return;
        }
        if (!"1".equals(userInfo.getIsCertification())) {
            CalviRaActivityHelper.startActivity(context, 12, 11, true, false);
        } else {
            CalviRaActivityHelper.startActivity(context, 11, true, false);
        }
    }

    public static void openLoginManager(Context context) {
        CalviRaActivityHelper.startActivity(context, 14, true);
    }

    public static void openActCode(Context context) {
        CalviRaActivityHelper.startActivity(context, 16, true);
    }

    public static void openCustomer(Context context) {
        CalviRaActivityHelper.startActivity(context, 15, true);
    }

    public static void openGiftCenter(Context context) {
        CalviRaActivityHelper.startActivity(context, 19, true);
    }

    /**
     * Unlike its neighbours, this entry takes an Activity rather than any Context.
     */
    public static void openWebRedPacketMain(Activity activity) {
        CalviRaActivityHelper.startActivity(activity, 21, true);
    }

    // ---------------------------------------------------------------------------------------------
    // Separate activities: the CalviRaActivity shell is closed after launching
    // ---------------------------------------------------------------------------------------------

    public static void openForgotPasswordClosingShell(Context context) {
        // Delegates to the change-password entry, so forgot-password and change-password both open
        // ValidPhoneUserCenterActivity and close the shell.
        openChangePasswordClosingShell(context);
    }

    public static void openChangePasswordClosingShell(Context context) {
        Intent intent = ValidPhoneUserCenterActivity.getNewDialog(context);
        context.startActivity(intent);
        // The new activity is requested before closeAllActivity runs, so the launch is issued
        // while the passed context is still open, even if that context is one of the activities
        // being closed.
        closeCalviRaShell();
    }

    public static void openPrivacyPolicyClosingShell(Context context) {
        Intent intent = UserHelpPowerActivity.getNewDialog(context);
        context.startActivity(intent);
        closeCalviRaShell();
    }

    public static void openAccountCancellationClosingShell(Context context) {
        Intent intent = AccountCancellationActivity.getNewIntent(context);
        context.startActivity(intent);
        closeCalviRaShell();
    }

    /**
     * Same flow as openBindPhoneFlow, kept as a separate name for the menu dispatch.
     */
    public static void openBindPhoneAccountFlow(Context context) {
        openBindPhoneFlow(context);
    }

    public static void openAttestation(Context context) {
        CalviRaActivityHelper.startActivity(context, 12, true);
    }

    /**
     * Does nothing when no user is loaded or the user is already certified ("1"), so a certified
     * user tapping the real-name row sees no screen.
     */
    public static void openAttestationIfNotCertified(Context context) {
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo == null) {
            return;
        }
        if (!"1".equals(userInfo.getIsCertification())) {
            openAttestation(context);
        }
    }

    /**
     * Maps a suspension ball menu row to a primary UI entry.
     */
    public static void dispatchSuspensionBallUserCenterMenu(Context context, int menuType) {
        // Example: a menuType of 2 with certification "0" opens code 12, while a menuType of 12 or
        // 0 matches no case and does nothing.
        switch (menuType) {
            case MenuType.BIND_OR_CHANGE_PHONE:
                openBindPhoneAccountFlow(context);
                break;
            case MenuType.REAL_NAME:
                openAttestationIfNotCertified(context);
                break;
            case MenuType.PASSWORD:
                LogNewUtil.getInstall().d(TAG, "toFindPassword");
                openForgotPasswordClosingShell(context);
                break;
            case MenuType.LOGIN_MANAGER:
                openLoginManager(context);
                break;
            case MenuType.ACTIVATION_CODE:
                openActCode(context);
                break;
            case MenuType.CUSTOMER:
                openCustomer(context);
                break;
            case MenuType.ACCELERATOR:
                // Only records "speed" in the shared CalviRaConfig field and closes the shell,
                // without opening a page here.
                CalviRaConfig.USER_INFO_FLOAT_FROM = "speed";
                closeCalviRaShell();
                break;
            case MenuType.GIFT_CENTER:
                openGiftCenter(context);
                break;
            case MenuType.PRIVACY:
                openPrivacyPolicyClosingShell(context);
                break;
            case MenuType.VOICE_BATTLE:
                // The shell is closed first, then the activity from XJActivityManager is used to
                // start voice; if it returns null, voice is skipped silently.
                closeCalviRaShell();
                Activity activity = XJActivityManager.getInstance().getActivity();
                if (activity != null) {
                    AudioChatManger.getInstance().startVoice(activity);
                }
                break;
            case MenuType.ACCOUNT_CANCEL:
                openAccountCancellationClosingShell(context);
                break;
            default:
                break;
        }
    }

    /** Close CalviRaActivity shell. */
    public static void closeCalviRaShell() {
        CalviRaActivityHelper.closeAllActivity();
    }

    /**
     * Menu type values for the suspension ball user center menu.
     */
    public static final class MenuType {
        /**
         * The values 1 to 11 are distinct and must stay in step with the cases in
         * dispatchSuspensionBallUserCenterMenu, which drops any value it does not list.
         */
        public static final int BIND_OR_CHANGE_PHONE = 1;
        /** 实名认证（未认证时打开认证流程） */
        public static final int REAL_NAME = 2;
        public static final int PASSWORD = 3;
        public static final int LOGIN_MANAGER = 4;
        public static final int ACTIVATION_CODE = 5;
        public static final int CUSTOMER = 6;
        /** 手机加速 */
        public static final int ACCELERATOR = 7;
        public static final int GIFT_CENTER = 8;
        public static final int PRIVACY = 9;
        public static final int VOICE_BATTLE = 10;
        public static final int ACCOUNT_CANCEL = 11;

        private MenuType() {
        }
    }
}
