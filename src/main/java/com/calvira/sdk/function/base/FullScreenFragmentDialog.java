/*
 * Base for SDK fragments whose layouts are loaded by name through ReflectResource rather than
 * inflated from the given inflater. onCreateView loads the layout named by getLayoutName and lets
 * ReflectResource inject into this fragment from that view. It then calls initView and then
 * initData. changeFragment passes page switches to the hosting CalviRaActivity.
 */
package com.calvira.sdk.function.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calvira.sdk.resource.ReflectResource;

public abstract class FullScreenFragmentDialog extends Fragment {
    /**
     * 根view
     */
    protected View mContentView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mContentView = getContentVIew(getLayoutName());
        // While the host is missing or finishing, the loaded view is returned without injection,
        // initView or initData, so subclass setup does not run.
        if (getActivity() == null || getActivity().isFinishing()) {
            return mContentView;
        }
        // Injection comes before initView, so fields filled by ReflectResource are already set
        // when subclass setup reads them.
        ReflectResource.getInstance(getActivity()).inject(mContentView, this);
        initView();
        initData();
        return mContentView;
    }

    /**
     * The cast is unchecked: if T does not match the widget, the ClassCastException appears at the
     * caller's assignment. The search is within mContentView, so call this only after onCreateView
     * has loaded it.
     */
    protected <T extends View> T findViewByName(String name) {
        return (T) ReflectResource.getInstance(getActivity()).getWidgetView(mContentView, name);
    }

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Only acts when hosted by CalviRaActivity; under any other activity it does nothing.
     */
    protected void changeFragment(FullScreenFragmentDialog mCurrentFragment) {
        FragmentActivity activity = getActivity();
        if (activity instanceof CalviRaActivity) {
            ((CalviRaActivity) activity).changeFragment(mCurrentFragment);
        }
    }

    /**
     * Loads the layout by name through ReflectResource from the current activity; the returned
     * view becomes mContentView.
     */
    protected View getContentVIew(String layoutXml) {
        return ReflectResource.getInstance(getActivity()).getLayoutView(layoutXml);
    }

    protected abstract String getLayoutName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

}
