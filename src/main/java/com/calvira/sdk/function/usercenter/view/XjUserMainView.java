/*
 * Container view that inflates view_user_center_main by resource name and exposes its widgets as
 * public fields, which an owning screen fills and wires up. Lookups go through getViewByName,
 * whose unchecked cast means a widget whose type differs from its field fails with
 * ClassCastException at the assignment.
 */
package com.calvira.sdk.function.usercenter.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.widget.CircleImageView;
import com.calvira.sdk.widget.plugin.XJImageView;

public class XjUserMainView extends LinearLayout {

    private Context mContext;

    public CircleImageView ivAvatar;
    public TextView tvUserName;
    public TextView tvPlatformCoin;
    public XJImageView ivShowPassword;
    public Button btnPlatformCoin;
    public GridView gridView;
    public Button btnCloseFloatball;
    public View vUnbindPhoneTip;
    public LinearLayout llVoiceMini;

    private View mContentView;

    public XjUserMainView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public XjUserMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T getViewByName(String viewName) {
        return (T) ReflectResource.getInstance(mContext).getWidgetView(mContentView, viewName);
    }

    private void initView() {

        // Clearing first stops a rebuild from adding a second layout alongside the first.
        this.removeAllViews();
        mContentView = ReflectResource.getInstance(mContext).getLayoutView("view_user_center_main");
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(mContentView, params);

        ivAvatar = getViewByName("iv_avatar");
        tvUserName = getViewByName("tv_user_name");
        tvPlatformCoin = getViewByName("tv_platform_coin");
        ivShowPassword = getViewByName("iv_show_password");
        btnPlatformCoin = getViewByName("btn_platform_coin");
        btnCloseFloatball = getViewByName("btn_close_floatball");
        vUnbindPhoneTip = getViewByName("ll_unbind_phone_tip");
        gridView = getViewByName("gridView");
        llVoiceMini = getViewByName("layout_voice_mini");
    }

    /**
     * Not an override, so the owner must call it on a configuration change. It inflates the layout
     * again and replaces every public field, so listeners or data set on the old widgets must be
     * applied again.
     */
    public void onConfigurationChangedMy(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initView();
    }
}
