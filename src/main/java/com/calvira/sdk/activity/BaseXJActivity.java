/*
 * Base for the SDK's activities: onCreate registers the page with XJActivityManager, builds the
 * content view from the layout named by getLayoutName, injects its views, then calls initView and
 * initData in that order. onDestroy stops the page's network tasks and unregisters it.
 */
package com.calvira.sdk.activity;

import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ReflectResource;

/**
 * sdk页面基类：按名字加载布局并注入 @Inject 控件，页面登记到 XJActivityManager
 */
public abstract class BaseXJActivity extends FragmentActivity {

    /**
     * Owned by this page and set to null in onDestroy once its tasks are stopped.
     */
    protected NetWorkHelper mNetWorkHelper = new NetWorkHelper();

    /**
     * putActivity 返回的名字（YXWebGameCenterActivity 会带序号），销毁时用它移除
     */
    private String mActivityKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityKey = XJActivityManager.getInstance().putActivity(getClass().getName(), this);
        ReflectResource resource = ReflectResource.getInstance(this);
        // The layout is looked up by name through ReflectResource rather than by resource id.
        View contentView = resource.getLayoutView(getLayoutName());
        setContentView(contentView);
        // 先注入控件（含父类声明的，如网页页面的 webview），initView 才能用
        resource.injectSuper(contentView, this);
        initView();
        // initData runs after initView, so subclasses can load content into views set up there.
        initData();
    }

    protected abstract String getLayoutName();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 关闭本页面通过 getFragmentManager 弹出的所有对话框
     */
    protected void closeALlDialog() {
        // getFragments 从 API 26 才有
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mNetWorkHelper != null) {
            mNetWorkHelper.stopAllTask();
            mNetWorkHelper = null;
        }
        // 同名的新页面可能已先登记（新页面 onCreate 早于旧页面 onDestroy），只移除自己
        if (XJActivityManager.getInstance().getActivity(mActivityKey) == this) {
            XJActivityManager.getInstance().removeActivityName(mActivityKey);
        }
        super.onDestroy();
    }
}
