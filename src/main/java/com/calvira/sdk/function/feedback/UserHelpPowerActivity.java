/*
 * Shows a help screen with buttons for the privacy policy, the user agreement, problem feedback
 * and back. initView shows or hides the feedback button based on the global config's
 * mobileFeedbackButtonStatus, wires the click listeners and reports a show event. onDestroy
 * reports a matching close event. The feedback button stores a storage flag and, 300 ms later,
 * opens ProblemFeedbackDialog, which finishes this activity when it is dismissed.
 */
package com.calvira.sdk.function.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.calvira.sdk.activity.BaseXJActivity;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.beforelogin.PrivacyPolicyDialog;
import com.calvira.sdk.dialog.beforelogin.UserAgreementDialog;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.db.AppSharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class UserHelpPowerActivity extends BaseXJActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private static Logger logger = Logger.getLogger(UserHelpPowerActivity.class);

    @Inject("feedback_question")
    private Button feedback_question;
    //隐私政策
    @Inject("power_policy")
    private Button power_policy;

    //用户协议
    @Inject("power_agreement")
    private Button power_agreement;

    @Inject("power_icon_back")
    private ImageView power_icon_back;
    private Button power_agree;
    private Context context;
    /**
     * Created with the activity, so it posts to the main thread. onDestroy clears its pending
     * callbacks so that the delayed dialog is not shown after the activity is gone.
     */
    private final Handler feedbackHandler = new Handler();

    private void feedbackQuestionClick() {
        isGrantSuccess();
    }

    /**
     * Only builds an explicit Intent for this activity; the caller has to start it.
     */
    public static Intent getNewDialog(Context context) {
        Intent intent =  new Intent(context, UserHelpPowerActivity.class);
        return intent;
    }

    private void initBundle() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
    }

    /**
     * Sets the storage flag in memory and saves it under "isStorageInfo" before the dialog
     * appears. The try only guards the postDelayed call itself, because the Runnable runs 300 ms
     * later, outside that block.
     */
    private void isGrantSuccess() {
        XJDeviceConfig.IS_STORAGE_INFO = true;
        AppSharedPreferences.getInstance(this).saveBooleanKey("isStorageInfo", XJDeviceConfig.IS_STORAGE_INFO);
        try {
            feedbackHandler.postDelayed(new Runnable() {
                public void run() {
                    long curTime = System.currentTimeMillis();
                    Date date = new Date(curTime);
                    // The date uses the yyyy-MM-dd pattern in the device's default time zone, and
                    // the dialog is shown with this activity's fragment manager.
                    ProblemFeedbackDialog.getNewDialog("102",new SimpleDateFormat("yyyy-MM-dd").format(date),"",2).customShow(UserHelpPowerActivity.this.getFragmentManager());
                }
            }, 300);
        } catch (Exception e) {
            LogUtil.debugM( "feedback_question Exception");
            e.printStackTrace();
        }

    }

    @Override
    protected String getLayoutName() {
        return "activity_home_power";
    }

    @Override
    protected void initData() {}

    public void initListener() {
        power_icon_back.setOnClickListener(this);
        power_policy.setOnClickListener(this);
        power_agreement.setOnClickListener(this);
        feedback_question.setOnClickListener(this);
    }

    @Override
    protected void initView() {

        // An empty status leaves the button with its layout visibility. "100" makes it visible,
        // and any other value hides it.
        Config config = XJDeviceConfig.sGlobalConfig;
        if(!TextUtils.isEmpty(config.mobileFeedbackButtonStatus)){
            if("100".equals(config.mobileFeedbackButtonStatus)){
                LogUtil.debug("mobileFeedbackButtonStatus   = "+config.mobileFeedbackButtonStatus);
                feedback_question.setVisibility(View.VISIBLE);
            }else{
                LogUtil.debug("mobileFeedbackButtonStatus   = "+config.mobileFeedbackButtonStatus);
                feedback_question.setVisibility(View.GONE);
            }
        }

        initBundle();
        initListener();
        //上报
        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_SHOW, "显示帮助弹窗"
                , "initView", "");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == power_policy.getId()) {
            PrivacyPolicyDialog.getNewDialog(0).customShow(getFragmentManager());
        } else if (id == power_agreement.getId()) {
            UserAgreementDialog.getNewDialog(0).customShow(getFragmentManager());
        } else if (id == power_icon_back.getId()) {
            // Finishes first and then calls backByType, which is empty in this class.
            finish();
            backByType();
        } else if (id == feedback_question.getId()) {
            feedbackQuestionClick();
        }
    }

    private void backByType() {

    }

    @Override
    protected void onDestroy() {
        // Pending callbacks are removed before super.onDestroy so that the delayed feedback dialog
        // cannot run on a destroyed activity.
        feedbackHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Clears the click listeners of all four buttons after the base teardown, and then the
        // close event is reported.
        removeListener();
        //上报
        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CLOSE, "关闭帮助弹窗"
                , "onDestroy", "");
    }

    public void removeListener() {
        power_icon_back.setOnClickListener(null);
        power_policy.setOnClickListener(null);
        feedback_question.setOnClickListener(null);
        power_agreement.setOnClickListener(null);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }
}
