/*
 * Lists the devices the account has logged in on. initData sets the title and asks the presenter
 * for the devices. onGetUserDeviceResult then inflates one row per entry into ll_all. Each row
 * shows the model, phone, login IP and time, plus a marker for the current device.
 */
package com.calvira.sdk.function.usercenter.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvira.sdk.function.base.BaseMvpFragment;
import com.calvira.sdk.function.http.response.GetUserDeviceDataResponse;
import com.calvira.sdk.function.usercenter.control.XJLoginManagerP;
import com.calvira.sdk.function.usercenter.view.XjToolbarView;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;

import java.util.List;

public class XJUserCenterLoginManagerFragment extends BaseMvpFragment<XJLoginManagerP.PresenterView, XJLoginManagerP> implements View.OnClickListener, XJLoginManagerP.PresenterView {

    @Inject("tool_bar")
    private XjToolbarView mToolBar;
    /**
     * Container that holds one inflated row per device; it is rebuilt on each non-empty result.
     */
    @Inject("ll_all")
    LinearLayout ll_all;

    @Override
    protected XJLoginManagerP getPresenter() {
        return new XJLoginManagerP();
    }

    @Override
    protected String getLayoutName() {
        return "dialog_user_center_login_manager";
    }

    @Override
    protected XJLoginManagerP.PresenterView getPView() {
        return this;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mToolBar.setTitle("登录管理");
        mPresenter.getUserDevice(getActivity());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hitLoading() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onGetUserDeviceResult(List<GetUserDeviceDataResponse> list) {
        if (list != null && list.size() > 0) {
            // Old rows are cleared only when the new list has entries, so a null or empty result
            // leaves the previous rows on screen.
            ll_all.removeAllViews();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                GetUserDeviceDataResponse r = list.get(i);
                // A fresh item layout is inflated on each pass, and its rl_item view becomes the
                // row added below.
                RelativeLayout rl = (RelativeLayout) ReflectResource.getInstance(getActivity()).getLayoutView("dialog_user_center_login_manager_item")
                        .findViewById(ReflectResource.getInstance(getActivity()).getWidgetViewID("rl_item"));
                // A null entry still adds a row, but it keeps the item layout's default text.
                if (r != null) {
                    TextView tv_device_type = rl.findViewById(ReflectResource.getInstance(getActivity()).getWidgetViewID("tv_device_type"));
                    TextView tv_self = rl.findViewById(ReflectResource.getInstance(getActivity()).getWidgetViewID("tv_self"));
                    TextView tv_mobile = rl.findViewById(ReflectResource.getInstance(getActivity()).getWidgetViewID("tv_mobile"));
                    TextView tv_addr = rl.findViewById(ReflectResource.getInstance(getActivity()).getWidgetViewID("tv_addr"));
                    TextView tv_time = rl.findViewById(ReflectResource.getInstance(getActivity()).getWidgetViewID("tv_time"));
                    tv_device_type.setText(TextUtils.isEmpty(r.getDevicemodel()) ? "" : r.getDevicemodel());
                    // The current-device marker is shown only when the remark is exactly "1".
                    // INVISIBLE keeps its space, so rows stay aligned.
                    tv_self.setVisibility("1".equals(r.getRemark()) ? View.VISIBLE : View.INVISIBLE);
                    tv_mobile.setText(TextUtils.isEmpty(r.getPhone()) ? "" : r.getPhone());
                    // The IP label is always shown, even with no IP, while the time label is left
                    // out completely when the time is empty.
                    tv_addr.setText(TextUtils.isEmpty(r.getLoginIp()) ? "登录IP:" : "登录IP:" + r.getLoginIp());
                    tv_time.setText(TextUtils.isEmpty(r.getCreateTimeStr()) ? "" : "登录时间:" + r.getCreateTimeStr());
                }
                // Rows are appended in list order, so the screen keeps the order the presenter
                // returns.
                ll_all.addView(rl);
            }
        }
    }
}
