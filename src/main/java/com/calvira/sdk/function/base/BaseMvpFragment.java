/*
 * Applies the same presenter wiring as the activity base, but ties it to the fragment's view
 * lifecycle. Each onCreateView builds a new presenter, view and network helper and initializes the
 * presenter. It then lets FullScreenFragmentDialog load the layout and run initView and initData.
 * onDestroyView destroys and drops the presenter, stops network tasks and clears the view. A
 * fragment that CalviRaActivity shows again from its stack therefore starts with new objects.
 */
package com.calvira.sdk.function.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

/**
 * fragment基础类
 */

public abstract class BaseMvpFragment<V extends BaseView, P extends BasePresenter<V>> extends
        FullScreenFragmentDialog {

    protected P mPresenter;
    private V mView;
    protected NetWorkHelper netWorkHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is ready before super.onCreateView, because the parent's onCreateView is
        // where initView and initData run.
        mPresenter = getPresenter();
        netWorkHelper = new NetWorkHelper();
        // 创建View层
        mView = getPView();
        // 初始化presenter
        if (mPresenter != null) {
            mPresenter.init(mView);
        }
        // The returned view comes from the parent, so the inflater and container are not used
        // here.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onRemoteLogin(){

    }

    /**
     * Runs on every replace in CalviRaActivity. The instance stays on its back stack, and its next
     * onCreateView calls getPresenter again.
     */
    @Override
    public void onDestroyView() {
        LogNewUtil.getInstall().d("onDestroyView:" + getClass().getSimpleName());
        if (mPresenter != null) {
            mPresenter.onDestroy();
            // Between onDestroyView and the next onCreateView, mPresenter and netWorkHelper are
            // null, so code running in that gap must check for null.
            mPresenter = null;
        }
        if (netWorkHelper != null) {
            netWorkHelper.stopAllTask();
            netWorkHelper = null;
        }
        mView = null;
        super.onDestroyView();
    }

    /**
     * 获取view层实现类，子类必须实现
     * @return
     */
    protected abstract V getPView();

    /**
     * 获取presenter层实现类 ， 子类必须实现
     * @return
     */
    protected abstract P getPresenter();

    public void showMsg(String msg){
        ToastUtil.showToast(msg, XJActivityManager.getInstance().getActivity());
    }

    public void toast(String msg){
        ToastUtil.showToast(XJActivityManager.getInstance().getActivity(), msg, Toast.LENGTH_SHORT);
    }
}
