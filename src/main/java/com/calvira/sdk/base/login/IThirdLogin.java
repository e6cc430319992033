/*
 * Third-party login contract: init registers the result callback, signIn and isEnableStart answer
 * booleans, and the rest start binding, sign-out or unbind or forward Activity events.
 */
package com.calvira.sdk.base.login;

import android.app.Activity;
import android.content.Intent;

/**
 * 三方登录适配器（按类名反射加载）
 */
public interface IThirdLogin {

    void init(XJThirdPartLoginCallback callback);

    boolean signIn(Activity activity);

    boolean isEnableStart();

    void registerOrBinding();

    void signOut();

    void unbind();

    void onResume();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
