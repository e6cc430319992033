/*
 * Shows a real-name verification screen that sends the entered name and ID number to the presenter
 * and limits retries after failures. Failures are counted per screen instance: the first two
 * re-enable the button at once, the next five lock it behind a 60-second countdown, and the eighth
 * sets a static flag. While that flag is set, any later submit in the process only shows a toast.
 * The countdown runs on a main-looper Handler with a Runnable that reposts itself. A successful
 * result returns RESULT_OK and finishes the screen.
 */
package com.calvira.sdk.function.certification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.function.base.BaseMvpActivity;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.function.usercenter.control.CertificationP;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.widget.XJActionButton;

public class XJCertificationActivity extends BaseMvpActivity<CertificationP.PresenterView, CertificationP> implements CertificationP.PresenterView, View.OnClickListener {

    @Inject("iv_back")
    ImageView ivBack;
    @Inject("iv_customer")
    ImageView ivCustomer;
    @Inject("tv_desc")
    TextView tvDesc;
    @Inject("et_real_name")
    EditText etName;
    @Inject("et_id_card")
    EditText etIdCard;
    @Inject("btn_certification")
    XJActionButton tvCommit;

    //重试倒计时最大秒数
    public static final int CERTIFICATION_MAX_CALC_TIMES = 60;
    //实名认证尝试验证次数
    public static final int CERTIFICATION_TRY_AGAIN_TIMES = 8 ;

    /**
     * Failed results counted for this screen instance and compared against
     * CERTIFICATION_TRY_AGAIN_TIMES in doCertificationResult.
     */
    private int tryAgainTimes = 0;
    //倒计时秒数
    private int times = CERTIFICATION_MAX_CALC_TIMES;
    //倒计时Handler
    private Handler calculateTimeHandler = new Handler(Looper.getMainLooper());
    private Runnable tryAgainCalculateTime;
    /**
     * Read from the intent in initData, defaulting to true. False hides the back icon and ignores
     * the back key.
     */
    private boolean isCanClose = true;
    private String TAG = "XJCertificationActivity";
    //验证次数过多, 为 true 时本次启动不可再实名认证
    public static boolean isCanCertification = false;

    @Override
    protected CertificationP.PresenterView getPView() {
        return this;
    }

    @Override
    protected String getLayoutName() {
        return "activity_xj_certification";
    }

    @Override
    protected CertificationP getPresenter() {
        return new CertificationP();
    }

    public static Intent getNewIntent(Activity activity, boolean isCanClose){
        Intent intent = new Intent(activity, XJCertificationActivity.class);
        // This key must match the one read in initData. A missing extra means the screen can be
        // closed.
        intent.putExtra("param_boolean", isCanClose);

        return intent;
    }

    @Override
    protected void initView() {
        tvCommit.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // When the screen may not be closed, the back key does nothing.
        if(isCanClose){
            super.onBackPressed();
        }
        return;
    }

    @Override
    protected void initData(){
        isCanClose = getIntent().getBooleanExtra("param_boolean", true);
        tryAgainCalculateTime = new Runnable() {
            @Override
            public void run() {
                // Each tick shows the remaining seconds, then reposts itself one second later.
                // Starting from 60, it shows 60s down to 1s. The tick after that restores the
                // enabled button, its label and fill background, and resets times for the next
                // countdown.
                if(times <= 0){
                    tvCommit.setEnabled(true);
                    tvCommit.setText("确认");
                    tvCommit.setBackground(ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getDrawable("bg_xj_fill_btn"));
                    times = CERTIFICATION_MAX_CALC_TIMES;
                    calculateTimeHandler.removeCallbacks(tryAgainCalculateTime);
                    return;
                }

                tvCommit.setBackground(ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getDrawable("border_shape_txv_solid_gray"));
                String calculateTime = times + "s";
                tvCommit.setText(calculateTime);
                times--;
                calculateTimeHandler.postDelayed(tryAgainCalculateTime, 1000);
            }
        };

        if(!isCanClose){
            ivBack.setVisibility(View.GONE);
        }
        // 将未实名提示标红
        SpannableString spannableString = new SpannableString("亲爱的玩家,根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》要求, 未实名账号不可体验游戏。");
        // Colours characters 65 up to 78 of the notice red. These offsets depend on this exact
        // text, so editing the string means recomputing them.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 65, 78, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvDesc.setText(spannableString);
        IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_SHOW, "显示实名认证弹窗", "initData", "");
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == tvCommit.getId()){
            // True means the retry limit was reached. The click then only shows a toast and logs a
            // tracking event, without calling the presenter.
            if(isCanCertification){
                tvCommit.setBackground(ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getDrawable("btn_unable_gray"));
                toast("您验证次数过多,请退出重试");
                IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_API, "您验证次数过多,请退出重试", "tvCommit", "");
                return;
            }
            mPresenter.doCertification(
                    XJActivityManager.getInstance().getActivity(),
                    etName.getText().toString(), etIdCard.getText().toString());
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hitLoading() {

    }

    /**
     * 实名认证结果回调
     * @param isSuc 成功 true, 失败 false
     */
    @Override
    public void doCertificationResult(boolean isSuc){
        if(isSuc){
            doCertificationSuc();
            return;
        }

        // Trace from 0: failures one and two re-enable the button immediately, failures three to
        // seven start a 60-second lockout, and failure eight sets the static block flag. A ninth
        // failure still increments the count and sets the flag again; every result after that is
        // ignored here.
        if(tryAgainTimes > CERTIFICATION_TRY_AGAIN_TIMES){
            return;
        }

        tryAgainTimes = 1 + tryAgainTimes;
        if(tryAgainTimes < 3){
            tvCommit.setEnabled(true);
            return;
        }

        if(tryAgainTimes < CERTIFICATION_TRY_AGAIN_TIMES){
            //倒计时计算
            tvCommit.setBackground(ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getDrawable("btn_unable_gray"));
            tvCommit.setEnabled(false);
            // Reset so every lockout starts from the full 60 seconds.
            times = CERTIFICATION_MAX_CALC_TIMES;
            calculateTimeHandler.post(tryAgainCalculateTime);
            return;
        }

        isCanCertification = true;
        return;
    }
    /**
     * 实名认证成功
     */
    private void doCertificationSuc(){
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        // Removes a pending tick so the countdown does not touch the button after the activity is
        // destroyed.
        calculateTimeHandler.removeCallbacks(tryAgainCalculateTime);
        super.onDestroy();
    }

}
