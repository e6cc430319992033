/*
 * Ties a presenter and its view to an activity's lifecycle. onCreate asks the subclass for both,
 * hands the view to the presenter, then runs the parent's onCreate. onDestroy marks the presenter
 * destroyed and stops the network helper's tasks before the parent teardown. Subclasses supply the
 * pair through the two abstract factories and can use netWorkHelper while the activity is alive.
 */
package com.calvira.sdk.function.base;

import android.os.Bundle;
import android.widget.Toast;

import com.calvira.sdk.activity.BaseXJActivity;
import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.manager.XJActivityManager;

/**
 * activity基础类
 */
public abstract class BaseMvpActivity<V extends BaseView, P extends BasePresenter<V>>
        extends BaseXJActivity {

    /**
     * 当前activity对应的presenter
     */
    protected P mPresenter;
    private V mView;
    protected NetWorkHelper netWorkHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both factories run before super.onCreate, so they must not depend on anything the
        // parent's onCreate prepares. A null presenter is allowed; init is then skipped.
        mPresenter = getPresenter();
        netWorkHelper = new NetWorkHelper();
        // 创建View层
        mView = getPView();
        // 初始化presenter
        if (mPresenter != null) {
            mPresenter.init(mView);
        }
        // The parent's onCreate runs only after the presenter already holds its view.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // Because the helper is stopped and then cleared, a repeated onDestroy does not stop its
        // tasks a second time.
        if (netWorkHelper != null) {
            netWorkHelper.stopAllTask();
            netWorkHelper = null;
        }
        super.onDestroy();
    }

    /**
     * 获取view层实现类，子类必须实现
     *
     * @return
     */
    protected abstract V getPView();

    /**
     * 获取presenter层实现类 ， 子类必须实现
     *
     * @return
     */
    protected abstract P getPresenter();

    public void onRemoteLogin() {

    }

    /**
     * Shows the toast on whichever activity XJActivityManager reports, which need not be this one.
     */
    public void showMsg(String msg) {
        ToastUtil.showToast(msg, XJActivityManager.getInstance().getActivity());
    }

    public void toast(String msg) {
        ToastUtil.showToast(XJActivityManager.getInstance().getActivity(), msg, Toast.LENGTH_SHORT);
    }

}
