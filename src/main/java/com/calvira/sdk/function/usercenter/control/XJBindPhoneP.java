/*
 * Phone binding presenter. getVerifyCode asks for an SMS code. validVerifyCode checks the phone
 * and code locally, verifies the code with the server, and only then calls bindPhone. On success,
 * bindPhone stores the number on the current user, writes the user to the local cache, and puts it
 * back into UserManager. validVerifyCodeNew verifies a NEW-type code without a phone number and
 * only reports the result. Failures at any step report onBindResult(false) and show the server
 * message.
 */
package com.calvira.sdk.function.usercenter.control;

import android.content.Context;
import android.text.TextUtils;

import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.ValidVerifyCode;
import com.calvira.sdk.entity.VerifyCode;
import com.calvira.sdk.entity.type.ValidCodeType;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.base.BasePresenter;
import com.calvira.sdk.function.base.BaseView;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.request.VerifyCodeRequest;
import com.calvira.sdk.http.request.update.BindPhoneRequest;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.cache.LocalCacheHelper;
import com.calvira.sdk.util.common.CheckUtil;

public class XJBindPhoneP extends BasePresenter<XJBindPhoneP.PresenterView> {
    /**
     * 绑定手机号
     *
     * @param context
     * @param phone
     */
    private void bindPhone(Context context, String phone) {
        UserInfo userInfo = UserManager.getUserInfo();
        BindPhoneRequest request = new BindPhoneRequest();
        request.setUserNo(userInfo.getUserNo());
        request.setPhone(phone);
        // The unbind field is always "1" in every bind request sent from here.
        request.setUnbind("1");
        mNetWorkHelper.startTask(ApiRep.bindingPhone(request), new NetWorkHelper.OnResultListener<DataResponse<Object>>() {
            @Override
            public void onFail(XJNetworkException e) {
                mView.onBindResult(false);
                mView.showMsg(e.getMessage());
            }

            @Override
            public void onSuc(DataResponse<Object> response) {
                // The new bound number is always recorded. The input mobile number is updated only
                // when CheckUtil accepts the format.
                userInfo.setNewBindMobileNo(phone);
                if(CheckUtil.isPhoneNumberValid(phone)) {
                    userInfo.setInputMobileNo(phone);
                }
                // The user is saved to the local cache and to UserManager before the view is told,
                // so the view reads the updated user.
                LocalCacheHelper.getInstance().addLoginUser(context, userInfo);
                UserManager.setUserInfo(userInfo);
                mView.onBindResult(true);
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param context
     * @param phone
     */
    public void getVerifyCode(Context context, String phone,int newOrOld) {
        if (TextUtils.isEmpty(phone)){
            mView.showMsg("绑定手机不能为空");
            return;
        }
        VerifyCodeRequest request = new VerifyCodeRequest();
        request.setSmsCodeStatus("100");
        request.setPhone(phone);
        // A masked number containing "*" is sent as an empty string instead of the masked text.
        // The setter above is simply overwritten.
        if (phone.contains("*")) {
            request.setPhone("");
        }
        // The area code is fixed at "86". The caller's newOrOld value is sent as the typeId.
        request.setAreaCode("86");
        request.setTypeId(newOrOld);
        mNetWorkHelper.startTask(ApiRep.getValidCode(ValidCodeType.NORMAL, request), new NetWorkHelper.OnResultListener<DataResponse<VerifyCode>>() {
            @Override
            public void onFail(XJNetworkException e) {
                mView.showMsg(e.getMessage());
                mView.onGetCodeResult(false);
            }

            @Override
            public void onSuc(DataResponse<VerifyCode> response) {
                mView.onGetCodeResult(true);
                mView.showMsg("获取验证码成功！");
            }
        });
    }

    /**
     * 验证验证码并绑定手机
     *
     * @param context
     * @param phone
     * @param code
     */
    public void validVerifyCode(Context context, String phone, String code) {
        // The phone must start with "1" and be exactly 11 characters long. For example,
        // "13800000000" passes, but a 10-digit number or one starting with "2" is rejected. The
        // phone is dereferenced here, so callers must pass a non-null value.
        if (!phone.startsWith("1")|| phone.length() != 11) {
            mView.showMsg("请输入正确的手机号");
            return;
        }
        // A non-empty message from checkCodeVaild means the code was rejected, and that message is
        // shown. An empty result lets the request go ahead.
        String msg = CheckUtil.checkCodeVaild(code);
        if (!TextUtils.isEmpty(msg)) {
            mView.showMsg(msg);
            return;
        }
        ValidVerifyCodeRequest request = new ValidVerifyCodeRequest();
        request.setUserNo(UserManager.getUserInfo().getUserNo());
        request.setPhone(phone);
        request.setCode(code);
        mNetWorkHelper.startTask(ApiRep.validVerCode(ValidCodeType.NORMAL,request), new NetWorkHelper.OnResultListener<DataResponse<ValidVerifyCode>>() {
            @Override
            public void onFail(XJNetworkException e) {
                mView.onBindResult(false);
                mView.showMsg(e.getMessage());
            }

            @Override
            public void onSuc(DataResponse<ValidVerifyCode> response) {
                // Binding starts only after the server accepts the code. Either the verify call or
                // the bind call ends in exactly one onBindResult.
                bindPhone(context,phone);
            }
        });
    }

    /**
     * 验证验证码-NEW类型校验
     *
     * @param context
     * @param phone
     * @param code
     */
    public void validVerifyCodeNew(Context context, String phone, String code) {
        String msg = CheckUtil.checkCodeVaild(code);
        if (!TextUtils.isEmpty(msg)) {
            mView.showMsg(msg);
            return;
        }
        ValidVerifyCodeRequest request = new ValidVerifyCodeRequest();
        request.setUserNo(UserManager.getUserInfo().getUserNo());
        // A NEW-type check sends codeType "1" and no phone; the server works from the user number
        // alone.
        request.setCodeType("1");
        request.setCode(code);
        mNetWorkHelper.startTask(ApiRep.validVerCode(ValidCodeType.NEW,request), new NetWorkHelper.OnResultListener<DataResponse<ValidVerifyCode>>() {
            @Override
            public void onFail(XJNetworkException e) {
                mView.onBindResult(false);
                mView.showMsg(e.getMessage());
            }

            @Override
            public void onSuc(DataResponse<ValidVerifyCode> response) {
                // Success here only reports true; it does not change the user or write to any
                // cache.
                mView.onBindResult(true);
            }
        });
    }

    @Override
    public void onDestroy() {

    }

    /**
     * onBindResult is shared by both the bind flow and the NEW-type verification.
     */
    public interface PresenterView extends BaseView {
        /**
         * 绑定结果
         *
         * @param result
         */
        void onBindResult(boolean result);

        /**
         * 获取验证码结果
         *
         * @param result
         */
        void onGetCodeResult(boolean result);

    }
}
