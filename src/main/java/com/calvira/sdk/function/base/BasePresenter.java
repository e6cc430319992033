/*
 * Holds the view a presenter reports to and a destroyed flag. init clears the flag and onDestroy
 * sets it, so late callbacks can check mHasDestroy.
 */
package com.calvira.sdk.function.base;

import com.calvira.sdk.http.network.NetWorkHelper;

/**
 * MVP presenter基础类
 *
 */
public abstract class BasePresenter<V extends BaseView> {

    protected V mView;
    protected boolean mHasDestroy = false;
    protected NetWorkHelper mNetWorkHelper = new NetWorkHelper();

    public void init(V view) {
        mHasDestroy = false;
        mView = view;
    }

    public void onDestroy(){
        mHasDestroy = true;
    }
}
