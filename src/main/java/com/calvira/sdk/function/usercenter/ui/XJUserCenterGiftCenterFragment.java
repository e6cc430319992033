/*
 * Shows the gift center list and lets the player claim gifts for the game role currently selected.
 * initData asks the presenter for the gift list and for the player's roles, and the presenter
 * answers through onGiftInfo and onGetServerGameRoleInfo. The selected role is read from the
 * static XJDeviceConfig.USER_CENTER_GIFT_CURRENT_SELECT_GAMERS_ROLE_ID each time it is needed. If
 * it is empty, any claim or my-gift action opens the bind-role dialog instead. A successful claim
 * or a dialog confirmation fetches the gift list again.
 */
package com.calvira.sdk.function.usercenter.ui;

import android.content.res.Configuration;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.afterlogin.UserCenterGiftBindRoleDialog;
import com.calvira.sdk.function.CalviRaActivityHelper;
import com.calvira.sdk.function.base.BaseMvpFragment;
import com.calvira.sdk.function.http.response.GetServerGameRoleInfoDataListResponse;
import com.calvira.sdk.function.http.response.GetServerGameRoleInfoDataResponse;
import com.calvira.sdk.function.http.response.GiftDataResponse;
import com.calvira.sdk.function.usercenter.control.XJGiftP;
import com.calvira.sdk.function.usercenter.view.XjToolbarViewGiftCenter;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.util.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class XJUserCenterGiftCenterFragment extends BaseMvpFragment<XJGiftP.PresenterView, XJGiftP> implements XJGiftP.PresenterView, UserCenterGiftBindRoleDialog.DialogCallback {

    @Inject("gridView")
    private GridView gridView;
    @Inject("list_view")
    private ListView listView;
    private List<GiftDataResponse> mGiftList = new ArrayList<>();
    private XJUserCenterGiftCenterAdapter mAdapter;
    @Inject("tool_bar")
    private XjToolbarViewGiftCenter mToolBar;
    /**
     * Stays null until a role response arrives with a non-empty list, so the dialogs below may
     * receive null if they open before that.
     */
    private List<GetServerGameRoleInfoDataListResponse> mRoleList;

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
        // initData also runs from onConfigurationChanged, so these toolbar settings and both
        // requests are repeated on every rotation.
        mToolBar.setChangeStyle(false);
        mToolBar.setTitle("礼包中心");
        // 获取礼包列表
        mPresenter.getGift(XJActivityManager.getInstance().getActivity(), XJDeviceConfig.USER_CENTER_GIFT_CURRENT_SELECT_GAMERS_ROLE_ID);
        // 获取我的所有游戏角色数据
        mPresenter.getServerGameRoleInfo(getActivity());
    }

    /**
     * 绑定角色弹出框
     */
    public void bindRole() {
        // Passes whatever role list has loaded so far; it is not refreshed before the dialog
        // opens.
        UserCenterGiftBindRoleDialog
                .getNewDialog(mRoleList, this)
                .customShow(XJActivityManager.getInstance().getActivity().getFragmentManager());
    }

    public void myGiftClick() {
        // No selected role means the player must bind one first; otherwise the my-gift screen
        // opens through the activity helper with code 20.
        if (StringUtils.isNull(XJDeviceConfig.USER_CENTER_GIFT_CURRENT_SELECT_GAMERS_ROLE_ID)) {
            UserCenterGiftBindRoleDialog
                    .getNewDialog(mRoleList, this)
                    .customShow(XJActivityManager.getInstance().getActivity().getFragmentManager());
        } else {
            CalviRaActivityHelper.startActivity(XJActivityManager.getInstance().getActivity(), 20);
        }
    }

    @Override
    public void onGiftInfo(List<GiftDataResponse> list) {
        // A new adapter is built on every response instead of updating the old one, so each
        // refresh also replaces the click callback.
        mGiftList = list;
        mAdapter = new XJUserCenterGiftCenterAdapter(XJActivityManager.getInstance().getActivity(), mGiftList);
        mAdapter.setClickCallback(new XJUserCenterGiftCenterAdapter.ClickCallback() {
            @Override
            public void receive(GiftDataResponse response) {
                if (StringUtils.isNull(XJDeviceConfig.USER_CENTER_GIFT_CURRENT_SELECT_GAMERS_ROLE_ID)) {
                    UserCenterGiftBindRoleDialog
                            .getNewDialog(mRoleList, XJUserCenterGiftCenterFragment.this)
                            .customShow(XJActivityManager.getInstance().getActivity().getFragmentManager());
                } else {
                    // 执行领取礼包
                    if (mRoleList != null && mRoleList.size() > 0) {
                        // There is no break, so each role whose id matches the selected id sends
                        // its own receiveGift call. If no role matches, or roles have not loaded,
                        // nothing is sent.
                        for (int i = 0; i < mRoleList.size(); i++) {
                            GetServerGameRoleInfoDataListResponse r = mRoleList.get(i);
                            if (XJDeviceConfig.USER_CENTER_GIFT_CURRENT_SELECT_GAMERS_ROLE_ID.equals(r.getGamersRoleId())) {
                                mPresenter.receiveGift(XJActivityManager.getInstance().getActivity(), r, response);
                            }
                        }
                    }
                }
            }
        });
        // Landscape shows the grid and portrait shows the list; the hidden view keeps its old
        // adapter.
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
    public void onMyGiftInfo(List<GiftDataResponse> list) {

    }

    @Override
    public void onGetServerGameRoleInfo(GetServerGameRoleInfoDataResponse response) {
        // A null or empty response leaves the previous role list in place rather than clearing it.
        if (response != null && response.getList() != null && response.getList().size() > 0) {
            mRoleList = response.getList();
        }
    }

    @Override
    public void onReceiveGift() {
        // 领取礼包成功 刷新数据
        mPresenter.getGift(XJActivityManager.getInstance().getActivity(), XJDeviceConfig.USER_CENTER_GIFT_CURRENT_SELECT_GAMERS_ROLE_ID);
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hitLoading() {

    }

    @Override
    public void onConfirm() {
        // Reads the static role id only after the dialog confirms, so the reload uses whatever
        // role is selected at that point.
        mPresenter.getGift(XJActivityManager.getInstance().getActivity(), XJDeviceConfig.USER_CENTER_GIFT_CURRENT_SELECT_GAMERS_ROLE_ID);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-running init repeats both requests; the grid or list choice is made again when
        // onGiftInfo returns with the new orientation.
        initView();
        initData();
    }
}
