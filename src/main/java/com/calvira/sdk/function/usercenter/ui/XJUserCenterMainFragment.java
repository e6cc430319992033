/*
 * The floating-ball user center screen shows the avatar, the login name, a coin balance that can
 * be masked, a grid of menu items and a small voice-chat bar. onResume drives it: it loads the
 * user info, which asks the presenter for the balance and rebuilds the grid, then shows or hides
 * the voice bar. After 500 ms it starts CustomSocket with the static mHandler, which redraws the
 * grid when messages arrive. onPause closes the socket and clears the voice listener, so it must
 * mirror what onResume set up. Voice actions change local AudioChatManger state and report the
 * change through netWorkHelper.
 */
package com.calvira.sdk.function.usercenter.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.base.voice.IXJVoiceAdapter;
import com.calvira.sdk.callback.PayCallBack;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.VoiceCheat;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.exception.XJPayException;
import com.calvira.sdk.function.CalviRaActivityHelper;
import com.calvira.sdk.function.base.BaseMvpFragment;
import com.calvira.sdk.function.http.response.GetUserCoinResponse;
import com.calvira.sdk.function.http.response.XJUserCenterMainItem;
import com.calvira.sdk.function.navigation.SdkUiRouter;
import com.calvira.sdk.function.pay.PayManager;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.function.usercenter.OnUserCenterMainMenuClickListener;
import com.calvira.sdk.function.usercenter.control.XJMainP;
import com.calvira.sdk.function.usercenter.view.XjToolbarView;
import com.calvira.sdk.function.usercenter.view.XjUserMainView;
import com.calvira.sdk.function.voice.AudioChatManger;
import com.calvira.sdk.function.voice.ui.XJUserCenterMainAdapter;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.request.VoiceCheatRequest;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.service.CustomSocket;
import com.calvira.sdk.util.BaseHttpImageView;
import com.calvira.sdk.util.common.StringUtils;
import com.calvira.sdk.util.common.ViewUtil;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

import java.util.ArrayList;
import java.util.List;

public class XJUserCenterMainFragment extends BaseMvpFragment<XJMainP.PresenterView, XJMainP>
        implements View.OnClickListener, XJMainP.PresenterView {

  @Inject("view_main")
  XjUserMainView mMainView;
  @Inject("tool_bar")
  XjToolbarView mToolBar;

  /**
   * Static so the static mHandler can reach it. Each initGridView call replaces it, so the handler
   * always redraws the newest grid. onResume builds the grid before the delayed socket start, so
   * the adapter exists before the socket is started.
   */
  private static XJUserCenterMainAdapter xjUserCenterMainAdapter;
  /**
   * Set in initView and used by mHandler to get onto the UI thread. While it is null, handler
   * messages are dropped.
   */
  private static Activity mActivity;
  /**
   * Starts false and flips on each eye-icon tap. initUserInfo applies it again, so a rebuilt view
   * keeps the same masking choice.
   */
  private boolean isShowPassword = false;

  private boolean mHasBindPhone;

  private TextView tvVoiceText;
  private ImageView ivMicrophone;
  private ImageView ivVoiceOut;

  /**
   * Passed to CustomSocket.startSocket as the message receiver. Only message code 8195 is handled:
   * it posts notifyDataSetChanged through mActivity.runOnUiThread, so the grid redraws on the UI
   * thread whichever thread sent the message.
   */
  private static Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 8195) {
        if (mActivity != null) {
          mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              xjUserCenterMainAdapter.notifyDataSetChanged();
            }
          });
        }
      }
    }
  };

  /**
   * Called only from onClick. It flips the flag and applies it to both the coin text and the eye
   * icon.
   */
  private void doShowPassword() {
    isShowPassword = !isShowPassword;
    ViewUtil.isShowPassword(XJActivityManager.getInstance().getActivity(), mMainView.tvPlatformCoin,
            isShowPassword, mMainView.ivShowPassword);
  }

  /**
   * Builds the menu in a fixed display order. Each item's numeric type is passed to SdkUiRouter on
   * tap, so the type decides the action, not the position. Types are not in display order: 11 is
   * added before 10. Example: with every config flag off and no new bound mobile number, the list
   * holds types 2, 4, 6 and 8.
   */
  private void initGridView(final UserInfo userInfo) {
    Config config = XJDeviceConfig.sGlobalConfig;
    ArrayList<XJUserCenterMainItem> list = new ArrayList<>();
    //海外用户不展示绑定手机号
    if (!"100".equals(UserManager.getUserInfo().getOverseaUser())) {
      // The bind-phone item also needs suspendedBallBindingPhoneStatus to equal "100". Its label
      // switches on whether a mobile number is already bound.
      mHasBindPhone = userInfo.hasBindMobileNo();
      String bindStr = mHasBindPhone ? "换绑手机号" : "绑定手机号";
      if ("100".equals(XJDeviceConfig.sGlobalConfig.suspendedBallBindingPhoneStatus)) {
        list.add(new XJUserCenterMainItem(1, bindStr, "ic_xj_bind_phone"));
      }
    }
    // Only the value "1" counts as certified, and it switches both the label and the icon.
    boolean isCertification = "1".equals(userInfo.getIsCertification());
    list.add(new XJUserCenterMainItem(2, isCertification ? "已认证" : "实名认证",
            isCertification ? "ic_xj_atte_suc" : "ic_xj_attestaction"));
    // The password item appears only when the user has a non-empty new bound mobile number. Both
    // labels use type 3, so the router gets the same type whether the password has been changed or
    // not.
    if (UserManager.getUserInfo() != null
            && !StringUtils.isNull(UserManager.getUserInfo().getNewBindMobileNo())) {
      if (UserManager.getUserInfo().hasChangePwd) {
        list.add(new XJUserCenterMainItem(3, "修改/忘记密码", "ic_xj_edit_psd"));
      } else {
        list.add(new XJUserCenterMainItem(3, "设置密码", "ic_xj_edit_psd"));
      }

    }
    list.add(new XJUserCenterMainItem(4, "登陆管理", "ic_xj_login_manager"));

    if ("100".equals(XJDeviceConfig.sGlobalConfig.actCodeStatus)) {
      list.add(new XJUserCenterMainItem(5, "激活码", "ic_xj_act_code"));
    }
    list.add(new XJUserCenterMainItem(6, "人工客服", "ic_xj_login_manager"));
    if ("100".equals(XJDeviceConfig.sGlobalConfig.gameSpeedStatus)) {
      list.add(new XJUserCenterMainItem(7, "加速器", "ic_xj_speed"));
    }
    list.add(new XJUserCenterMainItem(8, "礼包中心", "ic_gift"));

    if ("100".equals(XJDeviceConfig.sGlobalConfig.suspendedBallPrivacyStatus)) {
      list.add(new XJUserCenterMainItem(9, "隐私政策", "ic_privacy_policy"));
    }
    if ("100".equals(XJDeviceConfig.sGlobalConfig.accountDestroyStatu)) {
      list.add(new XJUserCenterMainItem(11, "账号注销", "ic_xj_edit_psd"));
    }
    // This flag is compared as an int, unlike the other flags, which are string comparisons
    // against "100".
    if (config.teamRoomStatus == 100) {
      list.add(new XJUserCenterMainItem(10, "语音对战", "ic_xj_voice_battle"));
    }

    // Every tap first logs a click event that records the type. It then routes only when
    // XJActivityManager has a current activity; otherwise the tap does nothing further.
    xjUserCenterMainAdapter = new XJUserCenterMainAdapter(
            XJActivityManager.getInstance().getActivity(), list,
            new OnUserCenterMainMenuClickListener() {
              @Override
              public void onUserCenterMainMenuClick(int type) {
                IBuryingPointNew.Builder.build().onOtherBurying("XJUserCenterMainAdapter",
                        IBuryingPointNew.ActionType.ACTION_TYPE_CLICK,
                        "悬浮球主页面item点击",
                        "viewHolder",
                        "type = " + type);
                Activity activityContext = XJActivityManager.getInstance().getActivity();
                if (activityContext!=null) {
                  SdkUiRouter.dispatchSuspensionBallUserCenterMenu(activityContext, type);
                }
              }
            });
    mMainView.gridView.setAdapter(xjUserCenterMainAdapter);
  }


  /**
   * Returns without touching the views when no user is logged in, so earlier content stays on
   * screen. Otherwise it sets the avatar and name, requests the balance, applies the masking again
   * and rebuilds the grid. It is called from onResume and onConfigurationChanged.
   */
  private void initUserInfo() {
    UserInfo userInfo = UserManager.getUserInfo();
    if (userInfo == null) {
      return;
    }
    BaseHttpImageView baseHttpImageView = new BaseHttpImageView();
    baseHttpImageView.setImageURL(userInfo.getAvatar(), mMainView.ivAvatar);
    mMainView.tvUserName.setText(userInfo.getLoginName());
    // The balance text itself is set later, in the onGetUserCoinResult view callback.
    mPresenter.getUserCoin(getActivity());
    ViewUtil.isShowPassword(XJActivityManager.getInstance().getActivity(), mMainView.tvPlatformCoin,
            isShowPassword, mMainView.ivShowPassword);
    initGridView(userInfo);
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void hitLoading() {

  }

  @Override
  protected XJMainP getPresenter() {
    return new XJMainP();
  }

  @Override
  protected String getLayoutName() {
    return "dialog_user_center_main";
  }

  @Override
  protected void initData() {
    if (mToolBar != null) {
      mToolBar.setChangeStyle(false);
      mToolBar.setTitle("用户中心");
    }
    // One request object is reused for every microphone toggle. updateMicrophoneStatus
    // dereferences it, so initData must have run before any microphone tap.
    updateMicrophoneStatusReq = new VoiceCheatRequest();
  }

  @Override
  protected XJMainP.PresenterView getPView() {
    return this;
  }

  /**
   * Returns early if the main view was not injected. The three voice widgets are looked up by
   * resource name inside llVoiceMini. onConfigurationChanged calls this again, which sets the same
   * listeners once more.
   */
  @Override
  protected void initView() {
    if (mMainView == null) {
      return;
    }
    mActivity = XJActivityManager.getInstance().getActivity();
    mMainView.ivShowPassword.setOnClickListener(this);
    mMainView.btnPlatformCoin.setOnClickListener(this);
    mMainView.btnCloseFloatball.setOnClickListener(this);
    tvVoiceText = (TextView) ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(mMainView.llVoiceMini, "tv_name");
    ivMicrophone = (ImageView) ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(mMainView.llVoiceMini, "iv_microphone");
    ivVoiceOut = (ImageView) ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getWidgetView(mMainView.llVoiceMini, "iv_out_channel");
    ivMicrophone.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        updateMicrophoneStatus();
      }
    });

    ivVoiceOut.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        leaveVoiceChannel();
      }
    });

  }

  @Override
  public void onClick(View v) {
    // Each branch is chosen by comparing the tapped view's id with the ids of the injected
    // buttons.
    if (v.getId() == mMainView.ivShowPassword.getId()) {
      // 显示，隐藏余额
      doShowPassword();
    } else if (v.getId() == mMainView.btnPlatformCoin.getId()) {
      // 充值
      CallBackManager.getInstance().setPayCallBack(new PayCallBack() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onFailed(XJPayException xjPayException) {

        }

        @Override
        public void onCancel() {

        }
      });
      // The callback set just above ignores success, failure and cancel, so the balance shown here
      // only changes on a later initUserInfo call.
      PayManager.getInstance().startPay(XJActivityManager.getInstance().getActivity());
    } else if (v.getId() == mMainView.btnCloseFloatball.getId()) {
      // 关闭悬浮球
      CalviRaActivityHelper.closeAllActivity();
      // After all activities are closed, the global config marks suspendedBallStatus as "101".
      // Nothing in this fragment reads that value.
      XJDeviceConfig.sGlobalConfig.suspendedBallStatus = "101";
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // The new configuration goes to the view first. Then, only if the current activity exists and
    // is not finishing, the widgets are bound again and the data reloaded.
    mMainView.onConfigurationChangedMy(newConfig);
    if (XJActivityManager.getInstance().getActivity() != null && !XJActivityManager.getInstance().getActivity().isFinishing()) {
      initView();
      initUserInfo();
    }
  }

  @Override
  public void onGetUserCoinResult(GetUserCoinResponse response) {
    // A null response or null data leaves the previous balance text unchanged.
    if (response == null || response.getData() == null) {
      return;
    }
    mMainView.tvPlatformCoin.setText(response.getData());
  }

  @Override
  public void onPause() {
    super.onPause();
    // The flag is true only when both cimRedDotStatus and cimRedDotPersonalCenterStatus equal
    // "100". This is the same expression onResume passes to startSocket.
    CustomSocket.getInstance().close("100".equals(XJDeviceConfig.sGlobalConfig.cimRedDotStatus) && "100".equals(XJDeviceConfig.sGlobalConfig.cimRedDotPersonalCenterStatus));

    // onResume adds the voice listener again through initVoiceChannel.
    AudioChatManger.getInstance().addListener(null);
  }

  @Override
  public void onResume() {
    super.onResume();
    initUserInfo();
    initVoiceChannel();
    if (mToolBar != null) {
      mToolBar.setLogin();
    }
    // The socket starts 500 ms after resume, with mHandler as the receiver that refreshes the
    // grid.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        CustomSocket.getInstance().startSocket(mHandler, "100".equals(XJDeviceConfig.sGlobalConfig.cimRedDotStatus) && "100".equals(XJDeviceConfig.sGlobalConfig.cimRedDotPersonalCenterStatus));
      }
    }, 500);
  }


  /**
   * Only three callbacks act. Volume indication shows the current speaker's name and ignores empty
   * names. A kick-out re-runs initVoiceChannel so the bar matches the current chat. Leaving the
   * channel goes through leaveVoiceChannel.
   */
  private IXJVoiceAdapter.OnVoiceListener mVoiceListener = new IXJVoiceAdapter.OnVoiceListener() {
    @Override
    public void onJoinChannelSuccess(int uid) {

    }

    @Override
    public void onUserOffline(int uid) {

    }

    @Override
    public void onUserJoin(int uid) {

    }

    @Override
    public void onAudioVolumeIndication(List<Integer> speakers) {
      String name = AudioChatManger.getInstance().getSpeaker(speakers);
      if (!TextUtils.isEmpty(name)) {
        tvVoiceText.setText(name);
      }
    }

    @Override
    public void onKikOut() {
      initVoiceChannel();
    }

    @Override
    public void onLeaveChannel() {
      leaveVoiceChannel();
    }

    @Override
    public void addConnectSuc() {

    }

  };


  /**
   * With no current chat, the bar is hidden and no listener is registered. Otherwise the bar is
   * shown, the listener is added, the mic icon is synced and the exit icon is chosen: channel
   * owners get ic_xj_kickout and everyone else gets ic_xj_voice_out.
   */
  private void initVoiceChannel() {

    if (AudioChatManger.getInstance().getCurrentChat() == null) {
      mMainView.llVoiceMini.setVisibility(View.GONE);
      return;
    }
    mMainView.llVoiceMini.setVisibility(View.VISIBLE);
    AudioChatManger.getInstance().addListener(mVoiceListener);
    resetVoiceMicrophoneView();
    if (AudioChatManger.getInstance().isChannelOwner) {
      ivVoiceOut.setImageDrawable(
              ReflectResource.getInstance(
                      XJActivityManager.getInstance().getActivity()
              )
                      .getDrawable(
                              "ic_xj_kickout"
                      )
      );
    } else {
      ivVoiceOut.setImageDrawable(
              ReflectResource.getInstance(
                              XJActivityManager.getInstance().getActivity()
                      )
                      .getDrawable(
                              "ic_xj_voice_out"
                      )
      );
    }
  }

  /**
   * Does nothing without a current chat. Otherwise it sends the room id to outVoiceCheat. On
   * success it shows a toast, leaves the local channel and re-runs initVoiceChannel, which hides
   * the bar if no current chat remains. On failure the room state stays as it was.
   */
  private void leaveVoiceChannel() {
    VoiceCheat currentChat = AudioChatManger.getInstance().getCurrentChat();
    if (currentChat == null) {
      return;
    }
    VoiceCheatRequest request = new VoiceCheatRequest();
    request.roomId = currentChat.roomId;

    netWorkHelper.startTask(ApiRep.outVoiceCheat(request), new NetWorkHelper.OnResultListener<DataResponse<VoiceCheat>>() {
      @Override
      public void onSuc(DataResponse<VoiceCheat> result) {
        toast("退出房间成功！");
        AudioChatManger.getInstance().leaveChannel();
        initVoiceChannel();
      }

      @Override
      public void onFail(XJNetworkException e) {

      }
    });
  }

  private void resetVoiceMicrophoneView() {
    // A true microphone status picks ic_xj_microphone_status_1 and false picks
    // ic_xj_microphone_status_3.
    int res = AudioChatManger.getInstance().getMicroPhoneStatus() ?
            ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getDrawableId("ic_xj_microphone_status_1") : ReflectResource.getInstance(XJActivityManager.getInstance().getActivity()).getDrawableId("ic_xj_microphone_status_3");
    ivMicrophone.setImageResource(res);
  }

  private VoiceCheatRequest updateMicrophoneStatusReq;

  /**
   * The local microphone state and its icon change first, and only then is the new state sent to
   * the server. A successful send is only logged, and a failed one is ignored.
   */
  private void updateMicrophoneStatus() {
    VoiceCheat currentChat = AudioChatManger.getInstance().getCurrentChat();
    if (currentChat == null) {
      return;
    }
    AudioChatManger.getInstance().changeMicroPhoneStatus();

    resetVoiceMicrophoneView();

    // The shared request's fields are overwritten on each call. The status is sent as "100" when
    // the microphone is on and as "101" when it is off.
    updateMicrophoneStatusReq.roomId = currentChat.roomId;
    updateMicrophoneStatusReq.microphoneStatus = AudioChatManger.getInstance().getMicroPhoneStatus() ? "100" : "101";

    netWorkHelper.startTask(ApiRep.updateMicrophoneStatus(updateMicrophoneStatusReq), new NetWorkHelper.OnResultListener<DataResponse<VoiceCheat>>() {
      @Override
      public void onSuc(DataResponse<VoiceCheat> result) {
        LogNewUtil.getInstall().log("更新麦克风状态");
      }

      @Override
      public void onFail(XJNetworkException e) {

      }
    });
  }

}
