/*
 * Acts as a single process-wide entry point that routes login actions to one ILogin implementation
 * per LoginType, held in a map that is filled once when the eager singleton is built. Type-keyed
 * calls (isEnableStart, signIn, unbind, registerOrBinding, signOut) look up the matching
 * implementation, and for an unmapped type they do nothing or return false. Lifecycle, init,
 * callback and activity-result calls fan out to every implementation. Public sign-in goes through
 * a one-second guard against repeated taps.
 */
package com.calvira.sdk.function.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.type.LoginType;
import com.calvira.sdk.function.login.imp.AccountLoginImp;
import com.calvira.sdk.function.login.imp.AliLoginImp;
import com.calvira.sdk.function.login.imp.AutoLoginImp;
import com.calvira.sdk.function.login.imp.BtBoxLoginImp;
import com.calvira.sdk.function.login.imp.DouYinLoginImp;
import com.calvira.sdk.function.login.imp.EmailLoginImp;
import com.calvira.sdk.function.login.imp.PhoneLoginImp;
import com.calvira.sdk.function.login.imp.TapTapLoginImp;
import com.calvira.sdk.function.login.imp.TestAccountLoginImp;
import com.calvira.sdk.function.login.imp.VisitorLoginImp;
import com.calvira.sdk.function.login.imp.WeixinLoginImp;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

import java.util.HashMap;
import java.util.Map;

public class UserLoginProxy implements ILogin {

    private String TAG = "UserLoginProxy";
    private LoginType currentLoginType;
    /**
     * Created eagerly at class load. The constructor can fill mLoginList because instance field
     * initializers run before the constructor body.
     */
    private static UserLoginProxy mInstance = new UserLoginProxy();
    private Map<LoginType, ILogin> mLoginList = new HashMap<>();
    private UserLoginProxy() {addLoginImp();}
    /**
     * Time of the last accepted guarded sign-in, in epoch milliseconds. Starting at zero lets the
     * first guarded sign-in pass.
     */
    private long mLastClickTime = 0;
    public static UserLoginProxy getInstance() {
        return mInstance;
    }

    /**
     * Each type maps to one implementation built with that same type. Putting a type twice would
     * replace the earlier entry.
     */
    private void addLoginImp() {
        mLoginList.put(LoginType.TAPTAP, new TapTapLoginImp(LoginType.TAPTAP));
        mLoginList.put(LoginType.WEIXIN, new WeixinLoginImp(LoginType.WEIXIN));
        mLoginList.put(LoginType.NORMAL, new AccountLoginImp(LoginType.NORMAL));
        mLoginList.put(LoginType.PHONE, new PhoneLoginImp(LoginType.PHONE));
        mLoginList.put(LoginType.EMAIL, new EmailLoginImp(LoginType.EMAIL));
        mLoginList.put(LoginType.AUTO, new AutoLoginImp(LoginType.AUTO));
        mLoginList.put(LoginType.BtBox, new BtBoxLoginImp(LoginType.BtBox));
        mLoginList.put(LoginType.VISITOR, new VisitorLoginImp(LoginType.VISITOR));
        mLoginList.put(LoginType.DOUYIN, new DouYinLoginImp(LoginType.DOUYIN));
        mLoginList.put(LoginType.ALI, new AliLoginImp(LoginType.ALI));
        mLoginList.put(LoginType.TEST_ACCOUNT, new TestAccountLoginImp(LoginType.TEST_ACCOUNT));
    }

    public boolean isEnableStart(LoginType type) {
        if (mLoginList.containsKey(type)) {
            return mLoginList.get(type).isEnableStart();
        }
        return false;
    }

    /**
     * Entry point for a user-started login. It records the chosen type and clears the cancel flag
     * on XJLoginManager, then always applies the tap guard.
     */
    public boolean signIn(LoginType lastLoginType, Activity activity, UserInfo userInfo) {
        XJLoginManager.getInstance().lastIsCancelLogin = false;
        XJLoginManager.getInstance().lastLoginType = lastLoginType;
        return signIn(lastLoginType, activity, userInfo,true);
    }

    public boolean signIn(LoginType type, Activity activity, UserInfo userInfo,boolean needCheckClick) {
        // Recorded before the tap guard, so a rejected call still changes currentLoginType.
        currentLoginType = type;
        LogNewUtil.getInstall(false).dformat(TAG,"signIn(LoginType [{0}], Activity [{1}], UserInfo [{2}])",type, activity, userInfo);
        if(needCheckClick && !checkClick()){
            return false;
        }
        LogNewUtil.getInstall(false).dformat(TAG,"signIn() :type [{0}]", type);
        if (mLoginList.containsKey(type)) {
            return mLoginList.get(type).signIn(activity, userInfo);
        }
        return false;
    }

    public void unbind(LoginType type) {
        if (mLoginList.containsKey(type)) {
            mLoginList.get(type).unbind();
        }
    }

    public void registerOrBinding(LoginType type, Activity activity, UserInfo userInfo) {
        if (mLoginList.containsKey(type)) {
            mLoginList.get(type).registerOrBinding(activity, userInfo);
        }
    }

    @Override
    public void signOut() {

    }

    public void signOut(LoginType type){
        if (mLoginList.containsKey(type)) {
            mLoginList.get(type).signOut();
        }
    }

    @Override
    public void addOnLoginCallBack(ActionCallBack callback) {
        for (ILogin login : mLoginList.values()) {
            login.addOnLoginCallBack(callback);
        }
    }

    @Override
    public void onStop() {
        for (ILogin login : mLoginList.values()) {
            login.onStop();
        }
    }

    @Override
    public void onResume() {
        for (ILogin login : mLoginList.values()) {
            login.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Passes a null callback to every implementation before destroying each one.
        addOnLoginCallBack(null);
        for (ILogin login : mLoginList.values()) {
            login.onDestroy();
        }
    }

    @Override
    public void onCallBackResult(boolean result) {
        // Only a true result is forwarded; a false result reaches no implementation.
        if(result){
            for (ILogin login : mLoginList.values()) {
                login.onCallBackResult(result);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ILogin login : mLoginList.values()) {
            login.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * The proxy has no login of its own. Its type-less ILogin methods do nothing or report false,
     * and callers use the LoginType overloads instead.
     */
    @Override
    public boolean signIn(Activity activity, UserInfo userInfo) {
        return false;
    }

    @Override
    public void unbind() {

    }

    @Override
    public void registerOrBinding(Activity activity, UserInfo userInfo) {

    }

    @Override
    public void init(Context context, Config config) {
        for (ILogin login : mLoginList.values()) {
            login.init(context,config);
        }
    }

    @Override
    public boolean isEnableStart() {
        return false;
    }

    /**
     * Accepts a call only if more than 1000 ms have passed since the last accepted one; rejected
     * calls leave the timestamp unchanged. Example: with a call accepted at 5000, a call at 5800
     * gives 800 and is refused, while a call at 6001 gives 1001 and is accepted.
     */
    private boolean checkClick(){
        long currentTime = System.currentTimeMillis();
        if(currentTime - mLastClickTime > 1000){
            mLastClickTime = currentTime;
            return true;
        }
        LogNewUtil.getInstall().i(TAG,"点击太快了");
        return false;
    }

}
