package com.calvira.sdk.function.login;

/**
 * Description : <br/>
 * 登录UI 接口 <br/>
 */

public interface ILoginUI {
    /***
     * 关闭界面
     */
    void onCloseUI();
}
