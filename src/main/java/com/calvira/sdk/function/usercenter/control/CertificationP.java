/*
 * Real-name verification presenter that checks a name and ID number locally, then sends them with
 * the current user's identifiers to one of two endpoints. checkCertification goes through
 * startTask and, on success, only marks the user as verified. doCertification reads the raw
 * Retrofit response itself, copies the returned age onto the user, and on success also passes the
 * user to the login callback. Both paths change the shared UserInfo from UserManager and the
 * process-wide XJDeviceConfig.IS_CERTIFICATION flag. They report back through
 * doCertificationResult and showMsg on the view.
 */
package com.calvira.sdk.function.usercenter.control;

import android.content.Context;
import android.text.TextUtils;

import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.afterlogin.ImmaturityRemainingAvailableTipsActivity;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.base.BasePresenter;
import com.calvira.sdk.function.base.BaseView;
import com.calvira.sdk.function.login.XJLoginManager;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.request.update.CertificationRequest;
import com.calvira.sdk.http.response.CertificationResponse;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.manager.UserManager;

import retrofit2.Call;
import retrofit2.Response;

/**
 * <p>
 * 实名认证
 */
public class CertificationP extends BasePresenter<CertificationP.PresenterView> {


    /**
     * Passed as the first argument of every onOtherBurying event here, so all tracking from this
     * presenter is grouped under one name.
     */
    private String TAG = "CertificationP";

    /**
     * 实名认证失败-通知页面并提示
     * @param msg
     */
    private void doCertifationFail(String msg) {
        // The false result reaches the view before the message; both network paths in this class
        // end here on failure.
        mView.doCertificationResult(false);
        mView.showMsg(msg);
    }


    /**
     * 实名认证-存储-通知cp返参
     *
     * @param userInfo
     */
    private void doCertificationResponseCertificationSuc(UserInfo userInfo) {
        // doCertificationSuc runs first, so the user handed to onLoginSuccess already has
        // isCertification "1". The tracking call then builds getUserInfoToCP a second time for its
        // log text.
        doCertificationSuc(userInfo);
        XJLoginManager.getInstance().getCallBack().onLoginSuccess(UserManager.getUserInfoToCP(userInfo));
        IBuryingPointNew.Builder.build().onLoginBurying(IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK, "登录结果回调cp成功", "doCertification",
                " UserManager.getUserInfoToCP(info) = " + UserManager.getUserInfoToCP(userInfo));
    }

    /**
     * 实名认证成功-提示并标记已实名
     */
    private void doCertificationSuc(UserInfo userInfo) {
        mView.showMsg("实名认证成功");
        mView.doCertificationResult(true);
        // Sets both the global flag and the user object's field to "1". The global flag stays set
        // for the rest of the process.
        XJDeviceConfig.IS_CERTIFICATION = "1";
        userInfo.setIsCertification("1");
    }

    /**
     * 实名认证-校验
     *
     */
    public void checkCertification(Context context, String name, String idCode) {
        // The checks run before any network call, and the name is checked first. If both fields
        // are empty, only the name message is shown. TextUtils.isEmpty counts null as empty.
        if (TextUtils.isEmpty(name)) {
            mView.showMsg("真实姓名不能为空！");
            return;
        }
        if (TextUtils.isEmpty(idCode)) {
            mView.showMsg("请输入证件号！");
            return;
        }
        // The callbacks below capture this same UserInfo instance and change it in place when the
        // call succeeds.
        UserInfo userInfo = UserManager.getUserInfo();
        //实名认证参数
        CertificationRequest request = new CertificationRequest();
        request.setRealName(name);
        request.setIdCode(idCode);
        // The check type is fixed at "1" in both entry points. The login name is written into both
        // the loginNames and loginName fields.
        request.setCheckType("1");
        request.setUserNo(userInfo.getUserNo());
        request.setLoginNames(userInfo.getLoginName());
        request.setLoginName(userInfo.getLoginName());
        //实名认证
        mNetWorkHelper.startTask(ApiRep.validRealNameAuth(request), new NetWorkHelper.OnResultListener<DataResponse<Object>>() {
            @Override
            public void onFail(XJNetworkException e) {
                // Error code 20002 can still mean success when the business code lies strictly
                // between 100 and 200. For example, 150 marks the user verified, while 100 or 200
                // goes to the failure path. Any other error code always fails with the exception's
                // message.
                if (e.getErrorCode() == 20002) {
                    //错误码20002时，业务码在100~200之间仍视为认证成功
                    if (e.getAppNetworkCode() > 100 && e.getAppNetworkCode() < 200) {
                        doCertificationSuc(userInfo);
                        IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_RESP, "校验实名认证接口成功-onFail", "doCertification", "code = " + e.getErrorCode() + " , msg = " + e.getMessage());
                    } else {
                        doCertifationFail(e.getMessage());
                        IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_RESP, "校验实名认证接口失败1-onFail", "doCertification", "code = " + e.getErrorCode() + " , msg = " + e.getMessage());
                    }
                } else {
                    //其它错误,提示失败信息
                    doCertifationFail(e.getMessage());
                    IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_RESP, "校验实名认证接口失败2-onFail", "doCertification", "code = " + e.getErrorCode() + " , msg = " + e.getMessage());
                }
            }

            // On success this path only marks the user verified and, unlike doCertification, does
            // not call the login callback.
            @Override
            public void onSuc(DataResponse<Object> response) {
                //认证成功-提示认证成功-存数据
                doCertificationSuc(userInfo);
                IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_RESP, "校验实名认证接口成功-onSuc", "doCertification", "");
            }
        });
    }


    /**
     * 实名认证
     *
     */
    public void doCertification(Context context,String name, String idCode) {
        if (TextUtils.isEmpty(name)) {
            mView.showMsg("真实姓名不能为空！");
            return;
        }
        if (TextUtils.isEmpty(idCode)) {
            mView.showMsg("请输入证件号！");
            return;
        }
        UserInfo userInfo = UserManager.getUserInfo();
        //实名认证参数
        CertificationRequest request = new CertificationRequest();
        request.setRealName(name);
        request.setIdCode(idCode);
        request.setCheckType("1");
        request.setUserNo(userInfo.getUserNo());
        request.setLoginNames(userInfo.getLoginName());
        request.setLoginName(userInfo.getLoginName());
        //实名认证
        IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_REQ, "实名认证接口", "doCertification", "");
        // startNoLifeNoDealTask with a raw listener hands the Retrofit response over unprocessed,
        // so this method checks the HTTP status and the business code itself.
        mNetWorkHelper.startNoLifeNoDealTask(ApiRep.desIdCardUpdate(request), new NetWorkHelper.OnNoDealResultListener<DataResponse<CertificationResponse>>() {
            // Reached when the call produces no HTTP response at all; the Throwable's message is
            // shown.
            @Override
            public void onFailure(Call<DataResponse<CertificationResponse>> call, Throwable throwable) {
                //认证出错-提示失败信息
                doCertifationFail(throwable.getMessage());
                IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_RESP, "实名认证接口失败3-onFailure", "doCertification", "  msg = " + throwable.getMessage());
            }

            @Override
            public void onResponse(Call<DataResponse<CertificationResponse>> call, Response<DataResponse<CertificationResponse>> response) {
                // isSuccessful is true for HTTP 2xx. After that, the body's code field decides
                // between success and failure.
                if (response.isSuccessful()) {
                    DataResponse dataResponse = response.body();
                    int code = dataResponse.code;
                    String msg = dataResponse.msg;
                    // The age is copied before the code is checked, so a failing business code
                    // still updates the user's age whenever data is present.
                    CertificationResponse data = (CertificationResponse) dataResponse.data;
                    if(data != null){
                        userInfo.setAge(data.getAge());
                    }
                    //认证成功-提示认证成功-存数据-回传返参
                    if ("100".equals(code + "")) {
                        // The string comparison matches only code 100. The call then marks the
                        // user verified and notifies the login callback.
                        doCertificationResponseCertificationSuc(userInfo);
                        IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_RESP, "实名认证接口成功1", "doCertification", "code 等于 100");
                    } else if (code > 100 && code < 200) {
                        //认证成功-未成年人-提示弹窗
                        if (code == 105) {
                            // Code 105 marks the user as not adult ("101") and, if the server sent
                            // a message, opens the tips screen with that text. It then falls
                            // through to the same success handling as other codes between 101 and
                            // 199. For example, 150 skips this block, while 200 or 99 goes to the
                            // failure branch.
                            userInfo.setWhetherAdult("101");
                            if (!TextUtils.isEmpty(msg)) {
                                context.startActivity(ImmaturityRemainingAvailableTipsActivity.getNewIntent(context, msg, "进入游戏"));
                            }
                            IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_RESP, "实名认证接口成功-未成年人", "doCertification", "code" + code);
                        }
                        //认证成功-提示认证成功-存数据-回传返参
                        doCertificationResponseCertificationSuc(userInfo);
                        IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_RESP, "实名认证接口成功2", "doCertification", "code" + code);
                    } else {
                        //认证出错-提示失败信息
                        doCertifationFail(msg);
                        IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_RESP, "实名认证接口失败1", "doCertification", "code = " + code + " , msg = " + msg);
                    }

                } else {
                    //认证出错-提示失败信息
                    doCertifationFail(response.message());
                    // Here response.code() is the HTTP status, not the business code from the
                    // body.
                    IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_RESP, "实名认证接口失败2", "doCertification", "code = " + response.code() + " , msg = " + response.message());
                }
            }
        });
    }

    /**
     * doCertificationResult gets true after the success message is shown, and false before the
     * failure message is shown.
     */
    public interface PresenterView extends BaseView {
        void doCertificationResult(boolean result);
    }

}
