/*
 * Declares the backend HTTP API as a Retrofit interface: each method is one POST endpoint whose
 * request object is sent as the JSON body, and whose reply is read into a DataResponse wrapper
 * around the typed payload. Most methods return a Call, which NetWorkHelper.startTask enqueues.
 * The login, one-click login, remote login, SMS login and checkGameActivationCode methods return a
 * CompletableFuture, which NetWorkHelper's future overload handles. Every fixed path starts with
 * "/", so Retrofit resolves it against the host root of the base URL set in BaseNetWorkClient.
 * confirmActCode has no fixed path and posts to whatever URL the caller passes through @Url.
 */
package com.calvira.sdk.http.network;

import com.calvira.sdk.base.share.XJShareInfo;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.DictArea;
import com.calvira.sdk.entity.RemoteLogin;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.ValidVerifyCode;
import com.calvira.sdk.entity.VerifyCode;
import com.calvira.sdk.entity.VoiceCheat;
import com.calvira.sdk.entity.VoiceMemberUserInfo;
import com.calvira.sdk.function.http.request.ConfirmActCodeRequest;
import com.calvira.sdk.function.http.request.GetServerGameRoleInfoRequest;
import com.calvira.sdk.function.http.request.GetUserCoinRequest;
import com.calvira.sdk.function.http.request.ReceiveGiftRequest;
import com.calvira.sdk.function.http.response.GetServerGameRoleInfoDataResponse;
import com.calvira.sdk.function.http.response.GetUserDeviceDataResponse;
import com.calvira.sdk.function.http.response.GiftDataResponse;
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

import java.util.List;
import java.util.concurrent.CompletableFuture;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * api接口类
 */
public interface ApiService {

    /**
     * 一键注册
     */
    @POST("/web/reg.jhtml")
    Call<DataResponse<UserInfo>> reg(@Body RegisterRequest request);

    /**
     * 提交用户角色
     */
    @POST("/web/submitUserGameRole.jhtml")
    Call<DataResponse<Object>> submitUserGameRole(@Body UserGameRoleRequest request);
    /**
     * 用户登出
     */
    @POST("/web/appHCancel")
    Call<DataResponse<Object>> logout(@Body UserInfoRequest request);

    /**
     * 用户登入
     */

    @POST("/web/login.jhtml")
    CompletableFuture<DataResponse<UserInfo>> login(@Body UserInfoRequest request);
    /**
     * 一键登入
     */
    @POST("/web/oneClickLogin.jhtml")
    CompletableFuture<DataResponse<UserInfo>> onClickLogin(@Body UserInfoRequest request);
    /**
     * 第三方一键登入
     */
    @POST("/web/getThirdUserInfo.jhtml")
    Call<DataResponse<UserInfo>> getThirdUserInfo(@Body GetThirdUserInfoRequest request);

    /**
     * 远程登录
     */
    @POST("/web/remoteLogin.jhtml")
    CompletableFuture<DataResponse<RemoteLogin>> remoteLogin(@Body UserInfoRequest request);

    /**
     * 短信登录
     *
     * @param request 请求参数
     */
    @POST("/web/smsLogin.jhtml")
    CompletableFuture<DataResponse<UserInfo>> smsLogin(@Body UserInfoRequest request);

    /**
     * 用户信息查询
     */

    @POST("/web/isUser.jhtml")
    Call<DataResponse<UserInfo>> checkUserInfo(@Body UserInfoRequest request);

    /**
     * 用户密码更新
     */

    @POST("/web/updatePwdByName.jhtml")
    Call<DataResponse<UpdatePwdResponse>> updatePwdByName(@Body UpdatePwdRequest request);


    /**
     * 绑定手机号
     */
    @POST("/web/bindingPhone.jhtml")
    Call<DataResponse<Object>> bindingPhone(@Body BindPhoneRequest request);


    /**
     * 实名认证
     */

    @POST("/web/desIdCardUpdate.jhtml")
    Call<DataResponse<CertificationResponse>> desIdCardUpdate(@Body CertificationRequest request);

    /**
     * Takes the same CertificationRequest body as desIdCardUpdate but is typed
     * DataResponse<Object>, so no payload fields are mapped for the caller; in practice only the
     * wrapper's code and msg, which NetWorkHelper checks, carry the result.
     */
    @POST("/web/validRealNameAuth.jhtml")
    Call<DataResponse<Object>> validRealNameAuth(@Body CertificationRequest request);

    /**
     * app获取验证码
     */
    @POST("/web/getVerifyCode.jhtml")
    Call<DataResponse<VerifyCode>> getVerifyCode(@Body VerifyCodeRequest request);

    /**
     * app获取验证码
     */
    @POST("/web/getRemoteVerifyCode.jhtml")
    Call<DataResponse<VerifyCode>> getRemoteVerifyCode(@Body VerifyCodeRequest request);


    /**
     * 获取服务地区列表
     */
    @POST("/public/getAreaCode.jhtml")
    Call<DataResponse<List<DictArea>>> getAreaCode(@Body BaseRequest request);

    /**
     * 检查验证码
     */
    @POST("/web/validVerCode.jhtml")
    Call<DataResponse<ValidVerifyCode>> validVerCode(@Body ValidVerifyCodeRequest request);

    /**
     * 校验验证码
     */
    @POST("/web/validRemoteVerCode.jhtml")
    Call<DataResponse<ValidVerifyCode>> validRemoteVerCode(@Body ValidVerifyCodeRequest request);

    /**
     * 开关接口
     */
    @POST("/public/serviceSwitch.jhtml")
    Call<DataResponse<Config>> getConfig(@Body BaseRequest request);

    /**
     * h5游戏平台信息
     */
    @POST("/web/webGameConfig.jhtml")
    Call<DataResponse<String>> getWebGameConfig(@Body BaseRequest request);


    /**
     * 获取web游戏分享配置
     */
    @POST("/web/gameShareCfg.jhtml")
    Call<DataResponse<XJShareInfo>> gameShareCfg(@Body XJShareRequest request);

    /**
     * 回调游戏分享
     */
    @POST("/web/callbackShareCfg.jhtml")
    Call<DataResponse<Object>> callbackShareCfg(@Body XJShareRequest request);


    /**
     * 获取用户可用余额
     */
    @POST("/web/getUserCoin.jhtml")
    Call<DataResponse<String>> getUserCoin(@Body GetUserCoinRequest request);

    /**
     * 分享后更新用户信息
     */
    @POST("/web/shareUsers.jhtml")
    Call<DataResponse<Object>> uploadShareInfoUrl(@Body XJShareRequest request);

    /**
     * 上报在线时间,申请登录和关闭游戏
     */

    @POST("/public/onlineTimeRequest.jhtml")
    Call<DataResponse<Object>> reportOnlineTime(@Body BaseRequest request);


    /**
     * 上报在线时间,心跳时间
     */
    @POST("/public/onlineTimeHeartRequest.jhtml")
    Call<DataResponse<Object>> reportTimeHeart(@Body BaseRequest request);

    /**
     * 游戏激活码激活接口
     */

    @POST("/public/checkGameActivationCode")
    CompletableFuture<DataResponse<Object>> checkGameActivationCode(@Body GameActivationCodeRequest request);

    /**
     * Posts to the same path as checkGameActivationCode above, and neither path has the .jhtml
     * suffix used by most endpoints. This one returns a Call, so it goes through startTask(Call)
     * and the HTTP-status check in onResponse. The other returns a CompletableFuture and goes
     * through the future overload. Pick the method by the NetWorkHelper path the caller needs.
     */
    @POST("/public/checkGameActivationCode")
    Call<DataResponse<Object>> gameActivationCode(@Body GameActivationCodeRequest request);

    /**
     * 用户提交反馈日志
     */
    @POST("/public/userFeedBackLog.jhtml")
    Call<DataResponse<Object>> commitLog(@Body QuestionRequest requestBody);

    /**
     * 设备激活
     */
    @POST("/public/deviceActive.jhtml")
    Call<DataResponse<Object>> deviceActive(@Body DeviceActiveRequest requestBody);


    /**
     * GetServerGameRoleInfoRequest is also the body type for giftList and myGiftList, so changing
     * its fields affects all three endpoints.
     */
    @POST("/web/getServerGameRoleInfo.jhtml")
    Call<DataResponse<GetServerGameRoleInfoDataResponse>> getServerGameRoleInfo(@Body GetServerGameRoleInfoRequest request);

    /**
     * 用户设备列表
     */
    @POST("/web/getUserDevice.jhtml")
    Call<DataResponse<List<GetUserDeviceDataResponse>>> getUserDevice(@Body UserInfoRequest request);

    /**
     * 订单支付状态查询V2版
     */
    @POST("/gateway/getOrderPayStatusV2.jhtml")
    Call<DataResponse<Object>> getOrderPayStatusV2(@Body OrderNoRequest request);

    /**
     * 礼包列表查询
     */
    @POST("/web/giftList.jhtml")
    Call<DataResponse<List<GiftDataResponse>>> giftList(@Body GetServerGameRoleInfoRequest request);

    /**
     * 我的礼包列表查询
     */
    @POST("/web/myGiftList.jhtml")
    Call<DataResponse<List<GiftDataResponse>>> myGiftList(@Body GetServerGameRoleInfoRequest request);

    /**
     * 游戏领取礼包
     */
    @POST("/web/receiveGift.jhtml")
    Call<DataResponse<Object>> receiveGift(@Body ReceiveGiftRequest request);

    //激活注册账号
    @POST("/web/newGetVerifyCode.jhtml")
    Call<DataResponse<VerifyCode>> newGetVerifyCode(@Body VerifyCodeRequest request);

    /**
     * 激活界面确认验证码
     */
    @POST("/web/validVerCodeNew.jhtml")
    Call<DataResponse<ValidVerifyCode>> validVerCodeNew(@Body ValidVerifyCodeRequest request);

    /**
     * 游戏角色激活码接口[领取兑换码]
     */
    @POST
    Call<DataResponse<Object>> confirmActCode(@Url String url,
                                              @Body ConfirmActCodeRequest request);

    /**
     * 激活码提交接口
     */
    @POST("/web/actNum.jhtml")
    Call<DataResponse<Object>> actNum(@Body ActivationNumRequest actNumRequest);


    /**
     * 用户注册前的限制
     */

    @POST("/web/checkRegisterLimit.jhtml")
    Call<DataResponse<CheckRegisterLimitResponse>> checkRegisterLimit(@Body CheckRegisterLimitRequest request);

    /**
     * 创建组队房间
     */
    @POST("/web/teamRoomCreate.jhtml")
    Call<DataResponse<VoiceCheat>> createVoiceCheat(@Body VoiceCheatRequest request);

    /**
     * 加入组队房间
     */
    @POST("/web/teamRoomJoin.jhtml")
    Call<DataResponse<List<VoiceMemberUserInfo>>> joinVoiceCheat(@Body VoiceCheatRequest request);

    /**
     * 踢出队员
     */
    @POST("/web/teamRoomKickOut.jhtml")
    Call<DataResponse<VoiceCheat>> kickOutVoiceCheat(@Body VoiceCheatRequest request);

    /**
     * 退出房间
     */
    @POST("/web/teamRoomOut.jhtml")
    Call<DataResponse<VoiceCheat>> outVoiceCheat(@Body VoiceCheatRequest request);

    /**
     * 根据用户ID查询组队房间信息
     */
    @POST("/web/teamRoomSelect.jhtml")
    Call<DataResponse<List<VoiceCheat>>> searchVoiceCheat(@Body VoiceCheatRequest request);

    /**
     * 根据房间ID查询组队人员信息（开黑频道）
     */
    @POST("/web/teamRoomNumByRoomId.jhtml")
    Call<DataResponse<List<VoiceMemberUserInfo>>> getVoiceChannel(@Body VoiceCheatRequest request);

    /**
     * 是否禁麦
     */
    @POST("/web/teamRoomClosedWheat.jhtml")
    Call<DataResponse<VoiceCheat>> updateMicrophoneStatus(@Body VoiceCheatRequest request);

}
