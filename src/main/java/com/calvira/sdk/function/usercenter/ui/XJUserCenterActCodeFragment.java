/*
 * Screen for redeeming an activation code against a chosen server and game role. initData asks the
 * presenter for the role data, and onGetServerGameRoleInfo turns the reply into a deduplicated
 * server list and a deduplicated role list. Each list backs its own popup ListView built in
 * initView. Both lists share one item listener, so currentCilck, set when a popup opens, tells
 * onItemClick which adapter the position belongs to. Picking a server narrows the role list to
 * that server and clears any stale role. The activate button checks server, role and code before
 * calling the presenter, and success opens XJOperateSucFragment.
 */
package com.calvira.sdk.function.usercenter.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvira.sdk.adapter.OptionsActCodeRoleAdapter;
import com.calvira.sdk.adapter.OptionsActCodeServerAdapter;
import com.calvira.sdk.function.base.BaseMvpFragment;
import com.calvira.sdk.function.base.CalviRaActivity;
import com.calvira.sdk.function.http.response.GetServerGameRoleInfoDataListResponse;
import com.calvira.sdk.function.http.response.GetServerGameRoleInfoDataResponse;
import com.calvira.sdk.function.usercenter.control.XJActCodeP;
import com.calvira.sdk.function.usercenter.view.XjToolbarView;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.ScreenUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @ClassName XJUserCenterActCodeFragment.java
 * @Description 激活码
 */
public class XJUserCenterActCodeFragment extends BaseMvpFragment<XJActCodeP.PresenterView, XJActCodeP>
        implements View.OnClickListener, XJActCodeP.PresenterView, AdapterView.OnItemClickListener {
    @Inject("tool_bar")
    private XjToolbarView mToolBar;
    @Inject("tv_role")
    private TextView tvRole;
    @Inject("tv_tip")
    private TextView tvTip;
    @Inject("tv_server")
    private TextView tvServer;
    @Inject("et_code")
    private EditText etCode;
    @Inject("tv_act")
    private TextView tvAct;
    @Inject("ll_role")
    private LinearLayout llRole;
    @Inject("ll_server")
    private LinearLayout llServer;

    /**
     * Each popup is created on its first open and reused afterwards.
     */
    private PopupWindow ppwRole;
    private PopupWindow ppwServer;
    private View listContentViewRole;
    private View listContentViewServer;
    private ListView accountListRole;
    private ListView accountListServer;
    private OptionsActCodeRoleAdapter mOptionsRoleAdapter;
    private OptionsActCodeServerAdapter mOptionsServerAdapter;
    private Context mContext;

    private String curServerNum;          // 当前选择的区服
    private String curGamersRoleId;       // 当前选择的角色ID

    // 当前点击的是区服还是角色
    private int currentCilck = 1;
    /**
     * Values stored in currentCilck by onClick and compared in onItemClick.
     */
    private int SERVER = 1;
    private int ROLE = 2;

    /**
     * 查询角色列表返回的数据
     */
    private List<GetServerGameRoleInfoDataListResponse> list;

    @Override
    protected void initData() {
        // The reply arrives in onGetServerGameRoleInfo.
        mPresenter.getServerGameRoleInfo(getActivity());
    }

    @Override
    protected void initView() {
        // The current activity from the manager serves as the context for inflating the popups and
        // for dp conversions.
        mContext = XJActivityManager.getInstance().getActivity();

        mToolBar.setTitle("激活码");

        llServer.setOnClickListener(this);
        llRole.setOnClickListener(this);
        tvAct.setOnClickListener(this);

        // The same "pop_options" layout is inflated twice, so each popup gets its own ListView.
        listContentViewServer = ReflectResource.getInstance(mContext).getLayoutView("pop_options");
        accountListServer = (ListView) ReflectResource.getInstance(mContext)
                .getWidgetView(listContentViewServer, "list");
        accountListServer.setOnItemClickListener(this);

        listContentViewRole = ReflectResource.getInstance(mContext).getLayoutView("pop_options");
        accountListRole = (ListView) ReflectResource.getInstance(mContext)
                .getWidgetView(listContentViewRole, "list");
        accountListRole.setOnItemClickListener(this);
    }

    @Override
    protected String getLayoutName() {
        return "dialog_user_center_act_code";
    }

    @Override
    protected XJActCodeP getPresenter() {
        return new XJActCodeP();
    }

    @Override
    protected XJActCodeP.PresenterView getPView() {
        return this;
    }


    @Override
    public void onClick(View v) {
        // currentCilck is set before the popup opens, so the next item click reads from the
        // matching adapter.
        if (v.getId() == llServer.getId()) {
            currentCilck = SERVER;
            // 弹框
            showPopupWindowServer(listContentViewServer, llServer, mOptionsServerAdapter);
        } else if (v.getId() == llRole.getId()) {
            currentCilck = ROLE;
            // The adapter is still null until the data arrives; the popup then opens with whatever
            // the ListView holds.
            showPopupWindowRole(listContentViewRole, llRole, mOptionsRoleAdapter);
        } else if (v.getId() == tvAct.getId()) {
            // Checks run in order: server, role, code. The first one missing shows a toast and
            // stops. The code is trimmed, so input of only spaces counts as empty.
            if (TextUtils.isEmpty(curServerNum)) {
                toast("请选择区服");
                return;
            }
            if (TextUtils.isEmpty(curGamersRoleId)) {
                toast("请选择发放奖品角色");
                return;
            }
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                toast("激活码不能为空");
                return;
            }
            mPresenter.confirmActCode(XJActivityManager.getInstance().getActivity(), curServerNum, curGamersRoleId, code);
        }
    }


    @Override
    public void onConfirmActCode(String activeCode) {
        // The returned code becomes the tip on the success screen; the cast needs the host to be a
        // CalviRaActivity.
        CalviRaActivity calviRaActivity = (CalviRaActivity) getActivity();
        calviRaActivity.changeFragment(XJOperateSucFragment.getNewFragment("激活成功", activeCode));
    }


    /**
     * 激活码选择-获取区服和角色列表-成功返回
     */
    @Override
    public void onGetServerGameRoleInfo(GetServerGameRoleInfoDataResponse response) {
        // A null reply leaves the tip and both lists untouched.
        if (null == response) return;
        // 设置提示信息
        tvTip.setText(TextUtils.isEmpty(response.getTips()) ? "" : response.getTips());

        // The full list is kept because onItemClick filters roles from it after a server is
        // picked.
        list = response.getList();
        List<GetServerGameRoleInfoDataListResponse> serverList = new ArrayList<>();
        List<GetServerGameRoleInfoDataListResponse> roleList = new ArrayList<>();

        // An empty or null list returns before the adapters are rebuilt, so the popups keep their
        // earlier contents. The tip is already set by this point.
        if (null == list || list.size() <= 0) return;
        // 取出所有 serverNum 和 roleId 的List对象
        Set<String> repeatServerIdList = new HashSet<>();
        // 遍历取值,去重
        for (int i = 0; i < list.size(); i++) {
            // The first entry for each serverNum is kept, in list order. Example: (s1,rA),
            // (s1,rB), (s2,rA) gives servers [s1, s2].
            GetServerGameRoleInfoDataListResponse gameRoleInfoDataListResponse = list.get(i);
            String serverNum = gameRoleInfoDataListResponse.getServerNum();
            if (!repeatServerIdList.contains(serverNum)) {
                repeatServerIdList.add(serverNum);
                serverList.add(gameRoleInfoDataListResponse);
            }
        }
        // 遍历取值,去重
        Set<String> repeatRoleIdList = new HashSet<>();
        // Roles are deduplicated by role id across all servers, so the example gives roles [rA,
        // rB] until a server is picked.
        for (int i = 0; i < list.size(); i++) {
            GetServerGameRoleInfoDataListResponse gameRoleInfoDataListResponse = list.get(i);
            String roleId = gameRoleInfoDataListResponse.getGamersRoleId();
            if (!repeatRoleIdList.contains(roleId)) {
                repeatRoleIdList.add(roleId);
                roleList.add(gameRoleInfoDataListResponse);
            }
        }

        // Fresh adapters are built for each reply and replace any earlier ones on the lists.
        mOptionsServerAdapter = new OptionsActCodeServerAdapter(mContext, serverList);
        accountListServer.setAdapter(mOptionsServerAdapter);

        mOptionsRoleAdapter = new OptionsActCodeRoleAdapter(mContext, roleList);
        accountListRole.setAdapter(mOptionsRoleAdapter);
    }

    /**
     * 关闭所有PopupWindow
     */
    private void closePopupWindow() {
        // Runs after any pick; dismissing both popups means the code doesn't have to track which
        // one is open.
        if (ppwServer != null) ppwServer.dismiss();
        if (ppwRole != null) ppwRole.dismiss();
    }

    /**
     * 显示角色下拉框
     *
     * @param popView
     * @param anchorView
     * @param adapter
     */
    private void showPopupWindowRole(View popView, LinearLayout anchorView,
                                     OptionsActCodeRoleAdapter adapter) {
        // Width is the anchor's width plus 5dp, measured at first creation, and height is fixed at
        // 160dp. Later changes to the anchor's size are not applied to the reused popup.
        if (null == ppwRole) {
            ppwRole = new PopupWindow(popView, anchorView.getWidth()
                    + ScreenUtil.dip2px(mContext, 5),
                    ScreenUtil.dip2px(mContext, 160), true);

            ppwRole.setOutsideTouchable(true);
            // A background is set so that touching outside closes the popup on platform versions
            // that need one for outside touches.
            ppwRole.setBackgroundDrawable(ReflectResource
                    .getInstance(mContext).getDrawable(
                            "yl_bg_transparent"));
            ppwRole.setFocusable(true);

        }
        // The popup drops 5dp below the anchor, and the adapter is refreshed after showing.
        ppwRole.showAsDropDown(anchorView, 0,
                ScreenUtil.dip2px(mContext,
                        5));

        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * 显示区服下拉框
     *
     * @param popView
     * @param anchorView
     * @param adapter
     */
    private void showPopupWindowServer(View popView, LinearLayout anchorView,
                                       OptionsActCodeServerAdapter adapter) {
        // Same lazy creation and sizing as the role popup, anchored under the server row.
        if (null == ppwServer) {
            ppwServer = new PopupWindow(popView, anchorView.getWidth()
                    + ScreenUtil.dip2px(mContext, 5),
                    ScreenUtil.dip2px(mContext, 160), true);

            ppwServer.setOutsideTouchable(true);
            ppwServer.setBackgroundDrawable(ReflectResource
                    .getInstance(mContext).getDrawable(
                            "yl_bg_transparent"));
            ppwServer.setFocusable(true);

        }
        ppwServer.showAsDropDown(anchorView, 0, ScreenUtil.dip2px(mContext, 5));

        if (adapter != null) adapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes the adapter of the popup recorded in currentCilck.
        if (currentCilck == SERVER) {
            // 区服
            GetServerGameRoleInfoDataListResponse response = mOptionsServerAdapter.getItem(i);
            tvServer.setText(response.getServerName());
            // Picking a different server clears the chosen role and its label. Picking the same
            // server again keeps the role.
            if (!TextUtils.equals(curServerNum, response.getServerNum())) {
                curGamersRoleId = null;
                tvRole.setText("");
            }
            curServerNum = response.getServerNum();

            List<GetServerGameRoleInfoDataListResponse> roleList = new ArrayList<>();
            // The role list is rebuilt from the full list, keeping the entries whose serverNum
            // matches. In the example, picking s1 gives rA, rB and picking s2 gives rA.
            for (int j = 0; j < list.size(); j++) {
                GetServerGameRoleInfoDataListResponse gameRoleInfoDataListResponse = list.get(j);
                String serverNum = gameRoleInfoDataListResponse.getServerNum();
                if (curServerNum.equals(serverNum)) {
                    roleList.add(gameRoleInfoDataListResponse);
                }
            }

            // The adapter's list field is replaced directly, and then the adapter is notified so
            // the ListView redraws.
            mOptionsRoleAdapter.list = roleList;
            mOptionsRoleAdapter.notifyDataSetChanged();
        } else if (currentCilck == ROLE) {
            // 角色
            GetServerGameRoleInfoDataListResponse response = mOptionsRoleAdapter.getItem(i);
            tvRole.setText(response.getGamersRole());
            // The role name is shown, but the role id is what confirmActCode sends.
            curGamersRoleId = response.getGamersRoleId();
        }

        // The open popup closes after either kind of pick.
        closePopupWindow();
    }

    /**
     * The loading callbacks are empty, so requests show no progress indicator.
     */
    @Override
    public void hitLoading() {
    }

    @Override
    public void showLoading() {
    }
}
