/*
 * Lets a JavaScript bridge reach its hosting page without depending on the activity class.
 */
package com.calvira.sdk.activity;

import android.app.Activity;

/**
 * 承载网页的页面，供 XJJSInterface 回调
 */
public interface IWebViewPage {

    Activity getCurrentActivity();

    void closePage();
}
