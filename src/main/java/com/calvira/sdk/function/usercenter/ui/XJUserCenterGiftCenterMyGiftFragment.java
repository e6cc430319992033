/*
 * Shows the gifts already owned by the selected game role, using the same layout and adapter as
 * the gift center. initData requests the owned gifts, and onMyGiftInfo fills a grid in landscape
 * or a list in portrait. No claim callback is set on the adapter, and the other presenter
 * callbacks do nothing.
 */
package com.calvira.sdk.function.usercenter.ui;

import android.content.res.Configuration;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.function.base.BaseMvpFragment;
import com.calvira.sdk.function.http.response.GetServerGameRoleInfoDataResponse;
import com.calvira.sdk.function.http.response.GiftDataResponse;
import com.calvira.sdk.function.usercenter.control.XJGiftP;
import com.calvira.sdk.function.usercenter.view.XjToolbarViewGiftCenter;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.Inject;

import java.util.ArrayList;
import java.util.List;

public class XJUserCenterGiftCenterMyGiftFragment extends BaseMvpFragment<XJGiftP.PresenterView, XJGiftP> implements XJGiftP.PresenterView {

    @Inject("gridView")
    private GridView gridView;
    @Inject("list_view")
    private ListView listView;
    private List<GiftDataResponse> mList = new ArrayList<>();
    private XJUserCenterGiftCenterAdapter mAdapter;
    @Inject("tool_bar")
    private XjToolbarViewGiftCenter mToolBar;

    @Override
    protected XJGiftP getPresenter() {
        return new XJGiftP();
    }

    @Override
    protected String getLayoutName() {
        return "fragment_user_center_gift_center";
    }

    @Override
    protected XJGiftP.PresenterView getPView() {
        return this;
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void initData() {
        mToolBar.setChangeStyle(false);
        mToolBar.setTitle("我的礼包");
        // The static role id is passed unchecked, so an empty or null selection goes straight to
        // the presenter.
        mPresenter.getMyGift(XJActivityManager.getInstance().getActivity(), XJDeviceConfig.USER_CENTER_GIFT_CURRENT_SELECT_GAMERS_ROLE_ID);
    }

    @Override
    public void onGiftInfo(List<GiftDataResponse> list) {

    }

    @Override
    public void onMyGiftInfo(List<GiftDataResponse> list) {
        // Each response replaces the list reference and builds a fresh adapter rather than
        // notifying the existing one.
        mList = list;
        mAdapter = new XJUserCenterGiftCenterAdapter(XJActivityManager.getInstance().getActivity(), mList);
        // Orientation is read when the response arrives, not when the request was made.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(mAdapter);
        } else {
            // 竖屏
            listView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            listView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onGetServerGameRoleInfo(GetServerGameRoleInfoDataResponse response) {

    }

    @Override
    public void onReceiveGift() {

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hitLoading() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotating re-runs initData, which requests the owned gifts again so the layout can be
        // chosen for the new orientation.
        initView();
        initData();
    }
}
