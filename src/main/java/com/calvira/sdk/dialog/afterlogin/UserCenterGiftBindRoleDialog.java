/*
 * Lets the user pick one game role from a list passed in, and on Confirm saves that role's id in
 * the global XJDeviceConfig.USER_CENTER_GIFT_CURRENT_SELECT_GAMERS_ROLE_ID. getNewDialog puts the
 * list into the arguments and sets the callback on the instance. onCreateView reads the list,
 * injects the views, builds a drop-down ListView over an adapter for the list, and preselects the
 * role whose id matches the saved global. Tapping the server row opens the popup, and picking an
 * item fills the server and role labels and mCurrentRoleId. Confirm writes the id and calls
 * onConfirm, while Cancel and the back key only close the dialog.
 */
package com.calvira.sdk.dialog.afterlogin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvira.sdk.adapter.OptionsActCodeServerAdapter;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.function.http.response.GetServerGameRoleInfoDataListResponse;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.ScreenUtil;
import com.calvira.sdk.util.common.StringUtils;

import java.io.Serializable;
import java.util.List;

public class UserCenterGiftBindRoleDialog extends BaseAnimationDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String PARAM_ROLE_LIST = "role_list";

    @Inject("ll_server")
    private LinearLayout llServer;
    @Inject("tv_server")
    private TextView tvServer;
    @Inject("tv_role")
    private TextView tvRole;
    @Inject("tv_confirm")
    private TextView tvConfirm;
    @Inject("tv_cancle")
    private TextView tvCancle;

    private View listContentViewServer;
    private PopupWindow ppwServer;
    private OptionsActCodeServerAdapter mOptionsServerAdapter;
    private ListView accountServerListView;
    /**
     * The same list backs both the adapter and the onItemClick lookup, so a clicked row position
     * indexes straight into it.
     */
    List<GetServerGameRoleInfoDataListResponse> mRoleList;
    /**
     * Stays "" until a row is tapped or a saved role is shown, and Confirm stores whatever it holds.
     */
    private String mCurrentRoleId="";

    /**
     * The callback is kept on the instance rather than in the arguments Bundle, so only
     * getNewDialog supplies it.
     */
    public DialogCallback callback;

    private void closePopupWindow() {
        if (ppwServer != null) {
            ppwServer.dismiss();
        }
    }

    private void doBack() {

        super.customDismiss();
    }

    /**
     * The list is cast to Serializable. A List implementation that is not Serializable throws
     * ClassCastException here.
     */
    public static UserCenterGiftBindRoleDialog getNewDialog(List<GetServerGameRoleInfoDataListResponse> roleList, DialogCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM_ROLE_LIST, (Serializable) roleList);
        UserCenterGiftBindRoleDialog dialog = new UserCenterGiftBindRoleDialog();
        dialog.setCallback(callback);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        mRoleList = (List<GetServerGameRoleInfoDataListResponse>) bundle.getSerializable(PARAM_ROLE_LIST);
    }

    private void initView() {
        ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).inject(contentView, this);

        // The popup content and its list are inflated once per view creation and reused every time
        // the popup opens.
        listContentViewServer = ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getLayoutView("pop_options");
        accountServerListView = (ListView) ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(listContentViewServer, "list");
        accountServerListView.setOnItemClickListener(this);
        mOptionsServerAdapter = new OptionsActCodeServerAdapter(XJActivityManager.getInstance().getActivity(), mRoleList);
        accountServerListView.setAdapter(mOptionsServerAdapter);

        // Show the previously selected role, if any
        if (!StringUtils.isNull(XJDeviceConfig.USER_CENTER_GIFT_CURRENT_SELECT_GAMERS_ROLE_ID)){
            if (mRoleList!=null && mRoleList.size()>0){
                // The loop does not break, so if several entries share the saved id, the last one
                // sets the labels and mCurrentRoleId.
                for (int i=0; i<mRoleList.size();i++){
                    GetServerGameRoleInfoDataListResponse roleInfoDataListResponse= mRoleList.get(i);


                    if (XJDeviceConfig.USER_CENTER_GIFT_CURRENT_SELECT_GAMERS_ROLE_ID.equals(roleInfoDataListResponse.getGamersRoleId())){
                        tvServer.setText(roleInfoDataListResponse.getServerName());
                        tvRole.setText(roleInfoDataListResponse.getGamersRole());
                        mCurrentRoleId=roleInfoDataListResponse.getGamersRoleId();

                    }
                }
            }
        }
    }

    private void iniCallback(){

    }

    private void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * The PopupWindow is built only on the first tap. Its width is the row's width at that moment
     * plus 5dp, and its height is fixed at 160dp. Later openings reuse it and drop it 5dp below
     * the row.
     */
    private void showPopupWindowServer(View contentView, LinearLayout parentLayout, OptionsActCodeServerAdapter optionsAdapter2) {
        if (ppwServer == null) {
            ppwServer = new PopupWindow(contentView, parentLayout.getWidth() + ScreenUtil.dip2px(XJActivityManager.getInstance().getActivity(), 5), ScreenUtil.dip2px(XJActivityManager.getInstance().getActivity(), 160), true);

            // The outside-touchable setting, the background drawable and focusable work together
            // so that a tap outside the popup closes it.
            ppwServer.setOutsideTouchable(true);
            ppwServer.setBackgroundDrawable(ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getDrawable("yl_bg_transparent"));
            ppwServer.setFocusable(true);
        }
        ppwServer.showAsDropDown(parentLayout, 0, ScreenUtil.dip2px(XJActivityManager.getInstance().getActivity(), 5));
        // The adapter is refreshed on every opening, so the rows reflect the list's current
        // contents.
        if (optionsAdapter2 != null) {
            optionsAdapter2.notifyDataSetChanged();
        }
    }


    @Override
    public void initListener() {
        super.initListener();
        llServer.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == llServer.getId()) {
            showPopupWindowServer(listContentViewServer, llServer, mOptionsServerAdapter);
        }else if (id==tvConfirm.getId()){
            // The global is written before onConfirm runs, so the callback can read the new id. If
            // nothing was selected, an empty string is stored.
            XJDeviceConfig.USER_CENTER_GIFT_CURRENT_SELECT_GAMERS_ROLE_ID=mCurrentRoleId;

            if (callback!=null){
                callback.onConfirm();
            }
            customDismiss();
        } else if (id==tvCancle.getId()){
            customDismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getLayoutView("dialog_user_center_gift_bind_role");

        initBundle();
        initView();
        iniCallback();
        return contentView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is used directly as an index into mRoleList. The popup closes even
        // when the entry is null and no labels change.
        GetServerGameRoleInfoDataListResponse gameRoleInfoDataListResponse = mRoleList.get(position);
        if (gameRoleInfoDataListResponse != null) {
            tvServer.setText(gameRoleInfoDataListResponse.getServerName());
            tvRole.setText(gameRoleInfoDataListResponse.getGamersRole());
            mCurrentRoleId=gameRoleInfoDataListResponse.getGamersRoleId();
        }
        closePopupWindow();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
            return true;
        }
        return false;
    }

    @Override
    public void removeListener() {
        super.removeListener();
        llServer.setOnClickListener(null);
        tvConfirm.setOnClickListener(null);
        tvCancle.setOnClickListener(null);
    }

    /**
     * The callback carries no data, so the receiver reads the selected role id from the
     * XJDeviceConfig global.
     */
    public interface DialogCallback{
        void onConfirm();
    }
}
