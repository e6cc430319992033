package com.calvira.sdk.function.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.UserInfo;

/**
 * Description : <br/>
 * 登录接口类 <br/>
 */

public interface ILogin {

    /***
     * SDK初始化
     *
     * @param context 上下文
     * @param config  SDK全局配置
     */
    void init(Context context, Config config);

    /***
     * 登录
     * @return 是否拉起登录界面
     */
    boolean signIn(Activity activity, UserInfo info);

    /***
     * 退出登录
     */
    void signOut();

    /***
     * 账号绑定
     */
    void registerOrBinding(Activity mActivity, UserInfo userInfo);

    /***
     * 解绑定
     */
    void unbind();

    /***
     * 生命周期
     */
    void onResume();

    /***
     * 生命周期
     */
    void onStop();

    /***
     * 生命周期
     */
    void onDestroy();

    /***
     * Activity 结果回调
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /***
     * 登录状态回调
     */
    void addOnLoginCallBack(ActionCallBack callBack);

    /***
     * 是否可以进行启动
     */
    boolean isEnableStart();

    /**
     * BaseLoginActivity passes true after a success, after a cancel, and before the delayed tip
     * for the age-limit failure.
     */
    void onCallBackResult(boolean isCallBacked);

}
