/*
 * Gift-centre version of the toolbar, built from the view_tool_bar_gift_center layout, with two
 * extra text buttons on the right. The same setChangeStyle, initView and setTitleView path runs
 * from the constructors and on every configuration change, and it replaces all widgets each time.
 * On each rebuild, initView reads the host activity's current fragment once and routes the right
 * buttons to it: the first calls myGiftClick and the second calls bindRole, both only when that
 * fragment is an XJUserCenterGiftCenterFragment. On the my-gift screen the right buttons are
 * hidden.
 */
package com.calvira.sdk.function.usercenter.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.function.base.FullScreenFragmentDialog;
import com.calvira.sdk.function.base.CalviRaActivity;
import com.calvira.sdk.function.usercenter.ui.XJUserCenterGiftCenterFragment;
import com.calvira.sdk.function.usercenter.ui.XJUserCenterGiftCenterMyGiftFragment;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.ReflectResource;

public class XjToolbarViewGiftCenter extends FrameLayout {

    private Context mContext;
    private TextView ivBack;
    /**
     * In landscape, true shows the fixed back label and the second title; false puts mTitle into
     * the back text.
     */
    public boolean mStyleChange = true;
    private View mContentView;
    private TextView tvTitle;
    private TextView tvTitle1;
    private View vUnbindPhoneTip;

    private String mTitle;

    /**
     * Public so callers can reach the right buttons, but setChangeStyle replaces them, so
     * references taken earlier go stale after a rebuild.
     */
    public TextView tvRightFirstText;
    public TextView tvRightSecondText;

    public XjToolbarViewGiftCenter(Context context) {
        super(context);
        this.mContext = context;
        setChangeStyle(true);
    }

    public XjToolbarViewGiftCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setChangeStyle(true);
    }

    private void initView() {
        ivBack = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "tv_back");
        tvTitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "tv_title");
        tvTitle1 = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "tv_title_2");
        tvRightSecondText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "tv_right_second_text");
        tvRightFirstText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(mContentView, "tv_right_first_text");
        vUnbindPhoneTip =  ReflectResource.getInstance(mContext).getWidgetView(mContentView, "ll_unbind_phone_tip");

        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back finishes the host only when the context is a CalviRaActivity.
                if (null != mContext && mContext instanceof CalviRaActivity) {
                    ((CalviRaActivity)mContext).finish();
                }
            }
        });

        if (null != mContext && mContext instanceof CalviRaActivity) {
            // A forced activity keeps the back button's space but hides the button.
            ivBack.setVisibility(((CalviRaActivity)mContext).isIsForce() ? View.INVISIBLE : View.VISIBLE);
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            ivBack.setText("返回");
            tvTitle.setVisibility(View.GONE);
        } else {
            ivBack.setText("");
            tvTitle.setVisibility(View.VISIBLE);
        }

        //my gift center
        final FullScreenFragmentDialog fragment = mContext instanceof CalviRaActivity ? ((CalviRaActivity) mContext).getmCurrentFragment() : null;
        // The fragment is captured once when this layout is built, so a fragment switched in later
        // is not seen until the next setChangeStyle. A context that is not a CalviRaActivity gives
        // null, and instanceof on null is false, so both clicks then do nothing.
        tvRightFirstText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fragment instanceof  XJUserCenterGiftCenterFragment) {
                    ((XJUserCenterGiftCenterFragment)fragment).myGiftClick();
                }
            }
        });

        //bind role
        tvRightSecondText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fragment instanceof  XJUserCenterGiftCenterFragment) {
                    ((XJUserCenterGiftCenterFragment)fragment).bindRole();
                }
            }
        });

        // The buttons are hidden only on the my-gift screen; in every other case the layout's own
        // visibility stays.
        if (fragment instanceof XJUserCenterGiftCenterMyGiftFragment) {
            tvRightSecondText.setVisibility(View.GONE);
            tvRightFirstText.setVisibility(View.GONE);
        }

        setTitleView();

        setLogin();
    }

    private void setTitleView() {
        if (null == tvTitle) {
            return;
        }

        // Example: in landscape with mStyleChange false, the title becomes the back text and both
        // title views are hidden; in portrait the back text is cleared and tvTitle is shown.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mStyleChange) {
                ivBack.setText("返回");
                tvTitle.setVisibility(View.GONE);
                tvTitle1.setVisibility(View.VISIBLE);
            } else {
                ivBack.setText(mTitle);
                tvTitle.setVisibility(View.GONE);
                tvTitle1.setVisibility(View.GONE);
            }
        } else {
            ivBack.setText("");
            tvTitle.setVisibility(View.VISIBLE);
        }

        // An empty title leaves the layout's texts as they are.
        if(!TextUtils.isEmpty(mTitle)) {
            tvTitle1.setText(mTitle);
            tvTitle.setText(mTitle);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The rebuild also reads the current fragment again, so the button routing follows
        // whatever fragment is current now.
        setChangeStyle(mStyleChange);
    }

    public void setLogin() {
        UserInfo userInfo = UserManager.getUserInfo();
        // Assumes UserManager holds a user; the tip shows only when no mobile number is bound.
        vUnbindPhoneTip.setVisibility(userInfo.hasBindMobileNo() ? GONE : VISIBLE);
    }

    public void setChangeStyle(boolean styleChange) {
        removeAllViews();
        mContentView = ReflectResource.getInstance(mContext).getLayoutView("view_tool_bar_gift_center");
        mStyleChange = styleChange;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.addView(mContentView, params);
        initView();
    }

    /**
     * 设置标题
     */
    public void setTitle(String title){
        mTitle = title;
        setTitleView();
    }
}
