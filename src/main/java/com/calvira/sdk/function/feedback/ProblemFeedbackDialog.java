/*
 * Shows a feedback dialog where the user picks a problem category from a drop-down popup list and
 * types a description capped at mMaxNum characters, then submits both through mNetWorkHelper.
 * getNewDialog packs the feedback type, date, oaid and type into the fragment arguments, and
 * onCreateView reads them, injects the views and fills the popup list, in that order. Clicks are
 * routed through onClick, and the submit button passes through isFastClick, whose timestamp is
 * static and so shared by every instance. A successful submit dismisses the dialog, and dismissal
 * finishes the hosting activity.
 */
package com.calvira.sdk.function.feedback;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.calvira.sdk.adapter.base.ProblemFeedbackAdapter;
import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.dialog.base.BaseAnimationDialog;
import com.calvira.sdk.entity.ProblemFeedbackInfo;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.request.QuestionRequest;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ProblemFeedbackDialog extends BaseAnimationDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Minimum gap in milliseconds between two submit presses for isFastClick to accept the second
     * one.
     */
    private static final int MIN_CLICK_DELAY_TIME = 2000;
    private int type = 0;

    @Inject("problem_feedback_back")
    private ImageView ivBack;

    @Inject("btn_log_problem_feedback")
    private Button btnproblemfeedback;

    //问题反馈输入框
    @Inject("et_problem_remark")
    private EditText etprobleminfo;

    //已输入字数
    @Inject("problem_remark_num")
    private TextView problem_remark_num;

    @Inject("iv_select")
    private ImageView ivSelect;

    @Inject("et_problem_feedback")
    private TextView etchoose;

    @Inject("ll_problem_feedback")
    private LinearLayout accountLayout;

    private static final String PARAM_DATE_TIME = "data_time";
    private static final String PARAM_FEEDBACK_TYPE = "feedback_type";
    private static final String PARAM_OAID = "oaid";
    /**
     * Static, so the debounce window spans every instance of this dialog rather than resetting for
     * each new one.
     */
    private static long lastClickTime;
    /**
     * Created lazily on the first showPopupWindow call and reused afterwards, so its size is fixed
     * at that first call.
     */
    private PopupWindow ppw;
    private View listContentView;
    private List<ProblemFeedbackInfo> mDictAreaList;

    private String dateTime;
    private String feedbackType;
    private String oaid;
    /**
     * 已输入字符
     */
    private int num = 0;
    /**
     * Length cap for the description, used both for the "n/max" counter label and for the trimming
     * check in afterTextChanged.
     */
    public int mMaxNum = 100;
    private String problem;
    private ListView accountList;
    private ProblemFeedbackAdapter mOptionsAdapter;
    private Handler handler;
    private List<String> mList = new ArrayList<String>();

    /**
     * The popup only exists once it has been shown, so the null check covers a dismiss before the
     * first opening.
     */
    private void closePopupWindow() {
        if (ppw != null) {
            ppw.dismiss();
        }
    }

    private void doBack() {
        customDismiss();
    }

    /**
     * Passes the values as fragment arguments rather than fields so that they survive the fragment
     * being recreated; UserHelpPowerActivity calls it with "102", the current date, an empty oaid
     * and type 2.
     */
    public static ProblemFeedbackDialog getNewDialog(String feedbackType, String dateTime, String oaid, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString(ProblemFeedbackDialog.PARAM_FEEDBACK_TYPE, feedbackType);
        bundle.putString(ProblemFeedbackDialog.PARAM_DATE_TIME, dateTime);
        bundle.putString(ProblemFeedbackDialog.PARAM_OAID, oaid);
        ProblemFeedbackDialog mDialog = new ProblemFeedbackDialog();
        mDialog.setArguments(bundle);
        return mDialog;
    }

    /**
     * With no arguments the method returns early, leaving dateTime and feedbackType null, so the
     * later request would carry null values.
     */
    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        dateTime = bundle.getString(ProblemFeedbackDialog.PARAM_DATE_TIME);
        feedbackType = bundle.getString(ProblemFeedbackDialog.PARAM_FEEDBACK_TYPE);
        oaid = bundle.getString(ProblemFeedbackDialog.PARAM_OAID);
        // Bundle.getInt falls back to 0 when the "type" key is missing.
        type = bundle.getInt("type");
    }

    /**
     * Needs accountList from initView. Picking an item copies its name into etchoose, which
     * logsReport later reads as the feedback title, and then closes the popup.
     */
    private void initData() {

        mDictAreaList = getUserInfoListByPhone();
        mOptionsAdapter = new ProblemFeedbackAdapter(XJActivityManager.getInstance().getActivity(), mDictAreaList);
        accountList.setAdapter(mOptionsAdapter);
        accountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1,
                                    int position, long arg3) {
                ProblemFeedbackInfo mInfo = mOptionsAdapter.getItem(position);
                problem = mInfo.getProblemName();
                etchoose.setText(problem);
                closePopupWindow();
            }
        });
    }

    private void initView() {
        ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).inject(contentView, this);
        // The popup layout is inflated on its own because it is shown in a PopupWindow and is not
        // part of the dialog's view tree.
        listContentView = ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getLayoutView("pop_problem_feedback");
        accountList = (ListView) ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(listContentView, "list");
    }

    /**
     * Returns true when at least MIN_CLICK_DELAY_TIME has passed since the previous call, and
     * records every call, accepted or not. For example, presses at 0, 1500 and 3000 ms return
     * true, false, false, because 3000 − 1500 is under 2000. The very first call compares against
     * 0 and so returns true.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * 反馈一键日志数据
     */
    private void logsReport() {
        // Both fields are trimmed first, so text made only of spaces fails the emptiness checks
        // below.
        String titleItem = etchoose.getText().toString().trim();
        String contentItem = etprobleminfo.getText().toString().trim();
        if (TextUtils.isEmpty(titleItem)) {
            ToastUtil.showToast("问题类型不能为空", XJActivityManager.getInstance().getActivity());
            return;
        }
        if (TextUtils.isEmpty(contentItem)) {
            ToastUtil.showToast("问题描述不能为空", XJActivityManager.getInstance().getActivity());
            return;
        }
        QuestionRequest request = new QuestionRequest();
        request.feedbackType = feedbackType;
        request.feedbackTitle = titleItem;
        request.feedbackQuestion = contentItem;
        request.feedbackDate = dateTime;
        // On success the dialog dismisses itself, and onDismiss then finishes the host activity.
        // On failure onFail does nothing, so the dialog stays open without any message.
        mNetWorkHelper.startTask(ApiRep.commitLog(request), new NetWorkHelper.OnResultListener<DataResponse<Object>>() {
            @Override
            public void onSuc(DataResponse<Object> dataResponse) {
                customDismiss();
            }

            @Override
            public void onFail(XJNetworkException e) {
            }
        });

    }

    /**
     * The popup is as wide as accountLayout plus 5dp and 160dp tall, and it drops 5dp below the
     * anchor. Because it is focusable and outside-touchable, tapping elsewhere closes it.
     */
    private void showPopupWindow() {
        if(ppw == null) {
            ppw = new PopupWindow(listContentView, accountLayout.getWidth() + ScreenUtil.dip2px(XJActivityManager.getInstance().getActivity(), 5), ScreenUtil.dip2px(XJActivityManager.getInstance().getActivity(), 160), true);
            ppw.setOutsideTouchable(true);
            ppw.setBackgroundDrawable(ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getDrawable("yl_bg_transparent"));
            ppw.setFocusable(true);
        }
        ppw.showAsDropDown(accountLayout, 0, ScreenUtil.dip2px(XJActivityManager.getInstance().getActivity(), 5));

        mOptionsAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new list on every call with four fixed categories whose ids run from "1" to "4".
     * Only the names reach the request, as its title.
     */
    public ArrayList<ProblemFeedbackInfo> getUserInfoListByPhone() {
        ArrayList<ProblemFeedbackInfo> userInfos = new ArrayList<>();
        ProblemFeedbackInfo userInfo1 = new ProblemFeedbackInfo("1", "账号注册");
        userInfos.add(userInfo1);
        ProblemFeedbackInfo userInfo2 = new ProblemFeedbackInfo("2", "账号登陆");
        userInfos.add(userInfo2);
        ProblemFeedbackInfo userInfo3 = new ProblemFeedbackInfo("3", "订单支付");
        userInfos.add(userInfo3);
        ProblemFeedbackInfo userInfo4 = new ProblemFeedbackInfo("4", "其他问题");
        userInfos.add(userInfo4);
        return userInfos;
    }

    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(this);
        btnproblemfeedback.setOnClickListener(this);
        ivSelect.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        // The watcher keeps the counter label current and enforces the mMaxNum cap on the
        // description field.
        etprobleminfo.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is num plus the current length, and num stays 0 in this class. For
                // example, 37 typed characters show as "37/100".
                int number = num + s.length();
                problem_remark_num.setText(number + "/" + mMaxNum);
                selectionStart = etprobleminfo.getSelectionStart();
                selectionEnd = etprobleminfo.getSelectionEnd();
                // When the length goes over mMaxNum, the character just before the cursor is
                // removed. For example, a 101st character typed at the end is deleted, leaving
                // 100, and a toast is shown. Both the delete and the setText change the text again
                // and re-enter this watcher.
                if (wordNum.length() > mMaxNum) {
                    //删除多余输入的字（不会显示出来）
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    etprobleminfo.setText(s);
                    etprobleminfo.setSelection(tempSelection);
                    ToastUtil.showToast(XJActivityManager.getInstance().getActivity(), "最多输入100字", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Tapping the category row or its arrow icon opens the same popup. Submit goes through
     * isFastClick, so a second press within 2000 ms of the last press is ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ivBack.getId()) {
            doBack();
        } else if (id == accountLayout.getId() || id == ivSelect.getId()) {
            showPopupWindow();
        } else if (id == btnproblemfeedback.getId()) {
            if (isFastClick()) {
                logsReport();

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: contentView must exist before initView injects into it, and initView
        // must create accountList before initData sets its adapter.
        contentView = ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getLayoutView("dialog_log_problem_feedback");
        initBundle();
        initView();
        initData();
        return contentView;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes the back key and returns true, so the dialog closes through customDismiss, the
        // same path as the back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
            return true;
        }
        return false;
    }

    /**
     * The help page that showed this dialog stays under it until the dialog closes, then closes
     * with it.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        getActivity().finish();
    }

    /**
     * Left empty; the category list uses the anonymous listener set in initData instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Clears only the click listeners; the text watcher added in initListener stays attached.
     */
    @Override
    public void removeListener() {
        ivBack.setOnClickListener(null);
        btnproblemfeedback.setOnClickListener(null);
        ivSelect.setOnClickListener(null);
        accountLayout.setOnClickListener(null);

    }
}
