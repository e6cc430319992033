/*
 * Static facade over the Retrofit-generated ApiService: a class initializer builds the service
 * once from CommentNetWorkClient's Retrofit, and each method hands a request object to one
 * endpoint. Most methods return an unexecuted retrofit2 Call that the caller must still execute or
 * enqueue, while login chains CompletableFuture stages. Several methods prepare the request first,
 * hashing and encrypting passwords and copying the source id and overseaIpStatus from
 * XJDeviceConfig, and they do this by mutating the caller's object. login reads
 * XJDeviceConfig.sGlobalConfig to decide whether an activation-code check or a remote-login check
 * must pass before the actual login call.
 */
package com.calvira.sdk.http.network;

import android.text.TextUtils;

import com.calvira.sdk.base.share.XJShareInfo;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.DictArea;
import com.calvira.sdk.entity.RemoteLogin;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.ValidVerifyCode;
import com.calvira.sdk.entity.VerifyCode;
import com.calvira.sdk.entity.VoiceCheat;
import com.calvira.sdk.entity.VoiceMemberUserInfo;
import com.calvira.sdk.entity.type.LoginType;
import com.calvira.sdk.entity.type.ValidCodeType;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.http.request.ConfirmActCodeRequest;
import com.calvira.sdk.function.http.request.GetServerGameRoleInfoRequest;
import com.calvira.sdk.function.http.request.GetUserCoinRequest;
import com.calvira.sdk.function.http.request.ReceiveGiftRequest;
import com.calvira.sdk.function.http.response.GetServerGameRoleInfoDataResponse;
import com.calvira.sdk.function.http.response.GetUserDeviceDataResponse;
import com.calvira.sdk.function.http.response.GiftDataResponse;
import com.calvira.sdk.function.security.EncryptionManager;
import com.calvira.sdk.http.base.BaseRequest;
import com.calvira.sdk.http.request.ActivationNumRequest;
import com.calvira.sdk.http.request.DeviceActiveRequest;
import com.calvira.sdk.http.request.GameActivationCodeRequest;
import com.calvira.sdk.http.request.OrderNoRequest;
import com.calvira.sdk.http.request.QuestionRequest;
import com.calvira.sdk.http.request.UserGameRoleRequest;
import com.calvira.sdk.http.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.request.VerifyCodeRequest;
import com.calvira.sdk.http.request.VoiceCheatRequest;
import com.calvira.sdk.http.request.XJShareRequest;
import com.calvira.sdk.http.request.login.CheckRegisterLimitRequest;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.http.request.login.UserInfoRequest;
import com.calvira.sdk.http.request.login.third.GetThirdUserInfoRequest;
import com.calvira.sdk.http.request.update.BindPhoneRequest;
import com.calvira.sdk.http.request.update.CertificationRequest;
import com.calvira.sdk.http.request.update.UpdatePwdRequest;
import com.calvira.sdk.http.response.CertificationResponse;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.http.response.login.CheckRegisterLimitResponse;
import com.calvira.sdk.http.response.update.UpdatePwdResponse;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.logfeedback.LogNewUtil;
import com.calvira.sdk.util.security.MD5;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;

import retrofit2.Call;

public class ApiRep {
    /**
     * Built once in the static block and shared by every method; if creating it throws, class
     * initialization fails and every later use of ApiRep fails with it.
     */
    private static ApiService mApiService;
    /**
     * Used only as the log tag in login.
     */
    private static String TAG = "ApiRep";

    static {
        mApiService = CommentNetWorkClient.getInstance().getRetrofit().create(ApiService.class);
    }

    public static Call<DataResponse<Object>> actNum(ActivationNumRequest request) {
        return mApiService.actNum(request);
    }

    public static Call<DataResponse<Object>> bindingPhone(BindPhoneRequest request) {
        return mApiService.bindingPhone(request);
    }

    public static Call<DataResponse<Object>> callbackShareCfg(XJShareRequest request) {
        return mApiService.callbackShareCfg(request);
    }

    /**
     * Rewrites the caller's request in place: the plain password is replaced by its processed
     * form, so passing the same request twice would process an already-processed value.
     * overseaIpStatus is copied only when the global config is loaded and its status is non-empty;
     * otherwise whatever the request already held is sent.
     */
    public static Call<DataResponse<CheckRegisterLimitResponse>> checkRegisterLimit(CheckRegisterLimitRequest request) {
        String pwd = request.getLoginPwd();
        pwd = MD5.getMD5Str(pwd);
        request.setLoginPwd(EncryptionManager.getInstance().encrypt(pwd));//对输入密码进行md5加密，然后再对密文加密
        // The source id is always overwritten from XJDeviceConfig.INTRODUCTION, whatever the
        // caller put there.
        request.setSourceid(XJDeviceConfig.INTRODUCTION);
        Config config = XJDeviceConfig.sGlobalConfig;
        if (config != null && !TextUtils.isEmpty(config.overseaIpStatus)) {
            request.setOverseaIpStatus(config.overseaIpStatus);
        }
        return mApiService.checkRegisterLimit(request);
    }

    public static Call<DataResponse<UserInfo>> checkUserInfo(UserInfoRequest request) {
        return mApiService.checkUserInfo(request);
    }

    public static Call<DataResponse<Object>> commitLog(QuestionRequest request) {
        return mApiService.commitLog(request);
    }

    public static Call<DataResponse<Object>> confirmActCode(String url, ConfirmActCodeRequest request) {
        return mApiService.confirmActCode(url, request);
    }

    public static Call<DataResponse<VoiceCheat>> createVoiceCheat(VoiceCheatRequest request) {
        return mApiService.createVoiceCheat(request);
    }

    public static Call<DataResponse<CertificationResponse>> desIdCardUpdate(CertificationRequest request) {
        return mApiService.desIdCardUpdate(request);
    }

    public static Call<DataResponse<Object>> deviceActive(DeviceActiveRequest request) {
        return mApiService.deviceActive(request);
    }

    public static Call<DataResponse<Object>> gameActivationCode(GameActivationCodeRequest request) {
        return mApiService.gameActivationCode(request);
    }

    public static Call<DataResponse<XJShareInfo>> gameShareCfg(XJShareRequest request) {
        return mApiService.gameShareCfg(request);
    }

    public static Call<DataResponse<List<DictArea>>> getAreaCode(BaseRequest request) {
        return mApiService.getAreaCode(request);
    }

    /**
     * The request carries no field values set in this method.
     */
    public static Call<DataResponse<Config>> getConfig() {
        BaseRequest request = new BaseRequest();
        return mApiService.getConfig(request);
    }

    public static Call<DataResponse<Object>> getOrderPayStatusV2(OrderNoRequest request) {
        return mApiService.getOrderPayStatusV2(request);
    }

    public static Call<DataResponse<GetServerGameRoleInfoDataResponse>> getServerGameRoleInfo(GetServerGameRoleInfoRequest request) {
        return mApiService.getServerGameRoleInfo(request);
    }

    public static Call<DataResponse<UserInfo>> getThirdUserInfo(GetThirdUserInfoRequest request) {
        return mApiService.getThirdUserInfo(request);
    }

    public static Call<DataResponse<String>> getUserCoin(GetUserCoinRequest request) {
        return mApiService.getUserCoin(request);
    }

    public static Call<DataResponse<List<GetUserDeviceDataResponse>>> getUserDevice(UserInfoRequest request) {
        return mApiService.getUserDevice(request);
    }

    /**
     * Picks the endpoint by type: REMOTE goes to getRemoteVerifyCode, LOGIN_REG to
     * newGetVerifyCode, and every other constant to getVerifyCode. A null type makes the enum
     * switch throw NullPointerException before any request is built.
     */
    public static Call<DataResponse<VerifyCode>> getValidCode(ValidCodeType type, VerifyCodeRequest request) {
        switch (type) {
            case REMOTE:
                return mApiService.getRemoteVerifyCode(request);
            case LOGIN_REG:
                return mApiService.newGetVerifyCode(request);
            default:
                return mApiService.getVerifyCode(request);
        }
    }

    public static Call<DataResponse<List<VoiceMemberUserInfo>>> getVoiceChannel(VoiceCheatRequest request) {
        return mApiService.getVoiceChannel(request);
    }

    public static Call<DataResponse<String>> getWebGameConfig(BaseRequest request) {
        return mApiService.getWebGameConfig(request);
    }

    public static Call<DataResponse<List<GiftDataResponse>>> giftList(GetServerGameRoleInfoRequest request) {
        return mApiService.giftList(request);
    }

    public static Call<DataResponse<List<VoiceMemberUserInfo>>> joinVoiceCheat(VoiceCheatRequest request) {
        return mApiService.joinVoiceCheat(request);
    }

    public static Call<DataResponse<VoiceCheat>> kickOutVoiceCheat(VoiceCheatRequest request) {
        return mApiService.kickOutVoiceCheat(request);
    }

    /**
     * 登录
     */
    public static CompletableFuture<DataResponse<UserInfo>> login(final UserInfoRequest req) {

        // Like checkRegisterLimit and reg, this mutates req, replacing its password, so req must
        // not be passed in again after this call.
        LogNewUtil.getInstall().d(TAG, "login");

        String pwd = req.getLoginPwd();
        pwd = MD5.getMD5Str(pwd);
        req.setLoginPwd(EncryptionManager.getInstance().encrypt(pwd));//对输入密码进行md5加密，然后再对密文加密
        // sGlobalConfig must already be loaded here: unlike reg and checkRegisterLimit, this
        // method reads its fields without a null check.
        Config config = XJDeviceConfig.sGlobalConfig;
        LogNewUtil.getInstall().d(TAG, "config not null");
        if (!TextUtils.isEmpty(config.overseaIpStatus)) {
            req.setOverseaIpStatus(config.overseaIpStatus);
        }

        // 先校验游戏激活码
        if ("100".equals(config.gameActivationCodeStatus)) {
            GameActivationCodeRequest request = new GameActivationCodeRequest();
            request.setCheckType("100");
            request.setLoginName(req.getLoginId());

            // Activation-code status "100" takes precedence: the remote-login branch below is then
            // not evaluated at all. The login request is sent only after the check's future
            // completes, through thenCompose.
            return mApiService.checkGameActivationCode(request).thenCompose(new Function<DataResponse<Object>, CompletionStage<DataResponse<UserInfo>>>() {
                @Override
                public CompletionStage<DataResponse<UserInfo>> apply(DataResponse<Object> responseDataResponse) {
                    // Outcome of the check: code 100 proceeds to doLogin; a code strictly between
                    // 100 and 200, for example 150, becomes XJNetworkException 20005; any other,
                    // for example 200 or 99, becomes 20002. The exception thrown inside the stage
                    // completes the returned future exceptionally, so callers see it through the
                    // future rather than as a direct throw.
                    int code = responseDataResponse.code;
                    if (code == 100)
                        return doLogin(req);
                    else {
                        if (100 < code && code < 200) {
                            throw new XJNetworkException(20005, responseDataResponse.msg);
                        } else {
                            throw new XJNetworkException(20002, responseDataResponse.msg);
                        }
                    }
                }
            });
        } else if ("100".equals(config.remoteLoginState) && !req.isValidRemoteCodeSuc
                && !req.getTypeId().equals("" + LoginType.TEST_ACCOUNT.getLoginType())) {
            // Runs only when remote-login state is "100", the request has not already passed
            // remote code validation, and the login type is not the test account; the typeId is
            // compared as a string against the numeric login type turned into text.
            return mApiService.remoteLogin(req).thenCompose(new Function<DataResponse<RemoteLogin>, CompletionStage<DataResponse<UserInfo>>>() {

                @Override
                public CompletionStage<DataResponse<UserInfo>> apply(DataResponse<RemoteLogin> remoteLoginDataResponse) {

                    // A successful reply whose isRemoteLogin is "100" rejects the login with
                    // 20004; a successful reply with any other value continues to doLogin; a
                    // non-100 code rejects with 20002.
                    if (remoteLoginDataResponse.code == 100) {
                        if ("100".equals(remoteLoginDataResponse.data.isRemoteLogin)) {
                            throw new XJNetworkException(20004, remoteLoginDataResponse.msg);
                        } else {
                            return doLogin(req);
                        }
                    } else {
                        throw new XJNetworkException(20002, remoteLoginDataResponse.msg);
                    }
                }
            });
        } else {
            // With neither check enabled, or with the remote check skipped by the conditions
            // above, the login goes straight out.
            return doLogin(req);
        }
    }

    /**
     * Chooses the endpoint from typeId and the supplied credential: the VALID_CODE type with a
     * non-empty verificationCode uses smsLogin, the ALI type with a non-empty access token uses
     * onClickLogin, and anything else, including those types with an empty credential, falls back
     * to the plain login endpoint.
     */
    private static CompletableFuture<DataResponse<UserInfo>> doLogin(final UserInfoRequest req) {
        // 手机验证码登录
        if (req.getTypeId().equals("" + LoginType.VALID_CODE.getLoginType()) && !TextUtils.isEmpty(req.verificationCode)) {
            return mApiService.smsLogin(req);
        } else if (req.getTypeId().equals("" + LoginType.ALI.getLoginType()) && !TextUtils.isEmpty(req.getAccessToken())) {
            return mApiService.onClickLogin(req);
        }
        return mApiService.login(req);
    }

    /**
     * Fills name, token and user number from the current UserManager user; with no user the
     * request is sent with those fields unset.
     */
    public static Call<DataResponse<Object>> logoutAccount() {
        UserInfo userInfo = UserManager.getUserInfo();
        UserInfoRequest request = new UserInfoRequest();
        if (userInfo != null) {
            request.setLoginName(userInfo.getLoginName());
            request.setToken(userInfo.getToken());
            request.setUserNo(userInfo.getUserNo());
        }
        return mApiService.logout(request);
    }

    public static Call<DataResponse<List<GiftDataResponse>>> myGiftList(GetServerGameRoleInfoRequest request) {
        return mApiService.myGiftList(request);
    }

    public static Call<DataResponse<VoiceCheat>> outVoiceCheat(VoiceCheatRequest request) {
        return mApiService.outVoiceCheat(request);
    }

    public static Call<DataResponse<Object>> receiveGift(ReceiveGiftRequest request) {
        return mApiService.receiveGift(request);
    }

    /**
     * 注册
     */
    public static Call<DataResponse<UserInfo>> reg(RegisterRequest request) {
        // Same password preparation and source-id overwrite as checkRegisterLimit, again mutating
        // the caller's request, and overseaIpStatus is copied only when the config is loaded and
        // the status is non-empty.
        String pwd = request.getLoginPwd();
        pwd = MD5.getMD5Str(pwd);
        request.setLoginPwd(EncryptionManager.getInstance().encrypt(pwd));//对输入密码进行md5加密，然后再对密文加密
        request.setSourceid(XJDeviceConfig.INTRODUCTION);
        Config config = XJDeviceConfig.sGlobalConfig;
        if (config != null && !TextUtils.isEmpty(config.overseaIpStatus)) {
            request.setOverseaIpStatus(config.overseaIpStatus);
        }
        return mApiService.reg(request);
    }

    /**
     * Both reporting calls send a new BaseRequest with no fields set in this class.
     */
    public static Call<DataResponse<Object>> reportOnlineTime() {
        BaseRequest request = new BaseRequest();
        return mApiService.reportOnlineTime(request);
    }

    public static Call<DataResponse<Object>> reportTimeHeart() {
        BaseRequest request = new BaseRequest();
        return mApiService.reportTimeHeart(request);

    }

    public static Call<DataResponse<List<VoiceCheat>>> searchVoiceCheat(VoiceCheatRequest request) {
        return mApiService.searchVoiceCheat(request);
    }

    public static Call<DataResponse<Object>> submitUserGameRole(UserGameRoleRequest request) {
        return mApiService.submitUserGameRole(request);
    }

    public static Call<DataResponse<VoiceCheat>> updateMicrophoneStatus(VoiceCheatRequest request) {
        return mApiService.updateMicrophoneStatus(request);
    }

    /**
     * Passwords here get only MD5.getMD5Str, with no EncryptionManager step as in login and reg.
     * The current password is processed only when non-empty, so an empty one is sent as given; the
     * new password is always processed, and the request is mutated in place.
     */
    public static Call<DataResponse<UpdatePwdResponse>> updatePwdByName(UpdatePwdRequest request) {
        if (!TextUtils.isEmpty(request.getLoginPwd())) {
            request.setLoginPwd(MD5.getMD5Str(request.getLoginPwd()));
        }
        request.setNewLoginPwd(MD5.getMD5Str(request.getNewLoginPwd()));
        return mApiService.updatePwdByName(request);
    }

    public static Call<DataResponse<Object>> uploadShareInfoUrl(XJShareRequest request) {
        return mApiService.uploadShareInfoUrl(request);
    }

    public static Call<DataResponse<Object>> validRealNameAuth(CertificationRequest request) {
        return mApiService.validRealNameAuth(request);
    }

    /**
     * Same dispatch pattern as getValidCode: REMOTE goes to validRemoteVerCode, NEW to
     * validVerCodeNew, and every other constant to validVerCode; a null type throws
     * NullPointerException from the switch.
     */
    public static Call<DataResponse<ValidVerifyCode>> validVerCode(ValidCodeType type, ValidVerifyCodeRequest request) {
        switch (type) {
            case REMOTE:
                return mApiService.validRemoteVerCode(request);
            case NEW:
                return mApiService.validVerCodeNew(request);
            default:
                return mApiService.validVerCode(request);

        }
    }
}
