/*
 * Runs the SDK share feature as one eagerly created singleton. `init` works only when the config's
 * `gameShareStatus` is 100. It saves a share code from the clipboard, gets one `ICalviRaShare` per
 * configured platform from `initAdapter`, and registers it in a static map keyed by platform type.
 * `startShare`, `onActivityResult` and `onDestroy` pass work to the registered implementations,
 * and the dialog overload offers only those platforms. `getShareUrl` and `uploadShareUserInfo`
 * make network calls through `mNetWorkHelper`. `init` must run before sharing, and
 * `uploadShareUserInfo` sends whatever `initShareCode` saved.
 */
package com.calvira.sdk.function.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calvira.sdk.base.exception.XJBaseException;
import com.calvira.sdk.base.share.ICalviRaShare;
import com.calvira.sdk.base.share.XJOnGetShareLinkListener;
import com.calvira.sdk.base.share.XJOnShareListener;
import com.calvira.sdk.base.share.XJShareInfo;
import com.calvira.sdk.base.share.XJSharePlatform;
import com.calvira.sdk.base.share.CalviRaShareConfigInfo;
import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.exception.XJNetworkException;
import com.calvira.sdk.function.BaseFunction;
import com.calvira.sdk.function.point.IBuryingPointNew;
import com.calvira.sdk.function.task.UploadShareResultTask;
import com.calvira.sdk.http.network.ApiRep;
import com.calvira.sdk.http.network.NetWorkHelper;
import com.calvira.sdk.http.request.XJShareRequest;
import com.calvira.sdk.http.response.DataResponse;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.common.AppUtils;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 分享功能逻辑管理
 */
public class CalviRaShareManager extends BaseFunction {
    /**
     * 复制链接分享实现类
     */
    private static final String CLASS_LINK = "com.calvira.sdk.function.share.ShareCopyLinkImp";
    /**
     * 用于请求分享配置和上报分享码
     */
    protected NetWorkHelper mNetWorkHelper = new NetWorkHelper();
    /**
     * Class names handed to `initAdapter` per platform; there is none for XHS, so that platform
     * never gets an implementation.
     */
    private static final String CLASS_QQ = "com.calvira.sdk.share.CalviRaShareQQImp";
    private static final String CLASS_WX = "com.calvira.sdk.share.CalviRaShareWXImp";
    private static final String CLASS_WB = "com.calvira.sdk.share.CalviRaShareWBImp";
    private static final String CLASS_DY = "com.calvira.sdk.share.CalviRaShareDYImp";
    public String TAG = "CalviRaShareManager";
    /**
     * 分享控制器
     */
    private static CalviRaShareManager mInstance = new CalviRaShareManager();
    /**
     * 分享接口map
     */
    private static Map<Integer, ICalviRaShare> mShareImps = new HashMap<>();
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 功能开关
     */
    private Config mGlobalConfig;
    /**
     * 是否初始化过
     */
    private boolean mHasInit = false;
    /**
     * 分享信息
     */
    private XJShareInfo mShareInfo;

    /**
     * Stays null until `initShareCode` finds clipboard text starting with "shareCode";
     * `uploadShareUserInfo` reads it and never clears it.
     */
    public static String sShareCode;

    /**
     * The only instance is the static one returned by `getInstance`, so the implementation map and
     * share state are shared process-wide.
     */
    private CalviRaShareManager() {
    }

    public static CalviRaShareManager getInstance() {
        return mInstance;
    }

    /**
     * 获取分享链接
     */
    public void getShareUrl(XJOnGetShareLinkListener listener) {
        // Both guards only log and return, so in these cases the listener gets neither a success
        // nor a failure callback.
        if (XJDeviceConfig.sGlobalConfig == null) {
            LogNewUtil.getInstall().e(TAG, "请先初始化！");
            return;
        }
        if (100 != XJDeviceConfig.sGlobalConfig.gameShareStatus) {
            LogNewUtil.getInstall().e(TAG, "分享参数后台未配置！");
            return;
        }

        XJShareRequest xjShareRequest = new XJShareRequest();

        mNetWorkHelper.startTask(ApiRep.gameShareCfg(xjShareRequest), new NetWorkHelper.OnResultListener<DataResponse<XJShareInfo>>() {
            @Override
            public void onSuc(DataResponse<XJShareInfo> response) {
                // A response whose data is null is reported to the listener as a failure;
                // otherwise the info is also cached in `mShareInfo`.
                XJShareInfo xJShareInfo = response.data;
                if(xJShareInfo != null) {
                    mShareInfo = xJShareInfo;
                    String shareUrl = mShareInfo.shareUrl;
                    try {
                        shareUrl = URLDecoder.decode(shareUrl, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        throw new RuntimeException(e);
                    }

                    // With a null listener the decoded link is dropped, though `mShareInfo` has
                    // already been replaced.
                    if (listener != null) {
                        LogNewUtil.getInstall().i(TAG, "获取分享链接成功");
                        IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK,"获取分享链接成功" , "getShareUrl", "");
                        listener.onGetShareUrlSuc(shareUrl);
                    }
                } else {
                    if (listener != null) {
                        LogNewUtil.getInstall().e(TAG, "获取分享链接失败");
                        IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK,"获取分享链接失败" , "getShareUrl", "分享信息为空，请联系sdk 排查配置");
                        listener.onGetShareUrlFail("分享信息为空，请联系sdk 排查配置");
                    }
                }
            }

            @Override
            public void onFail(XJNetworkException e) {
                // On network failure a toast and a tracking event are produced, and the listener
                // receives the failure callback.
                ToastUtil.showToast(e.getMessage(), mContext);
                IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK,"获取分享链接失败" , "getShareUrl", "msg = " + e.getMessage());
                if (listener != null) {
                    listener.onGetShareUrlFail(e.getMessage());
                }
            }
        });
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param config  全局配置
     */
    public void init(Context context, Config config) {
        // Any other status returns at once, leaving `mContext` null, the map empty and `mHasInit`
        // false, so later `startShare` calls return silently. `config` must not be null.
        if (config.gameShareStatus != 100) return;
        // The per-platform config list must be built before `initShareImp` looks up each platform
        // in it.
        XJDeviceConfig.initShareConfigList();

        mGlobalConfig = config;
        mContext = context;

        // `mContext` has to be set first: the clipboard read and each implementation's `init` both
        // use it.
        initShareCode();

        initShareImp();
    }

    private void initShareCode() {
        //获取分享码，在从剪贴板中获取，剪贴板的内容格式为："shareCode分享码"
        String shareCode = AppUtils.getClipboardContent(mContext);
        // The trimmed text must begin with "shareCode"; the prefix is kept, e.g. " shareCodeAB12 "
        // is stored as "shareCodeAB12".
        if (TextUtils.isEmpty(shareCode)) return;
        if (!shareCode.trim().startsWith("shareCode")) return;

        //保存分享码，注册成功后通过uploadShareUserInfo上报
        sShareCode = shareCode.trim();
    }

    /**
     * 初始化分享接口实现
     */
    private void initShareImp() {
        // Six platforms are tried in turn; each one lacking config or an implementation is
        // skipped, and `mHasInit` becomes true even if none registered.
        initShareImp(XJSharePlatform.SHARE_PLATFORM_WX);
        initShareImp(XJSharePlatform.SHARE_PLATFORM_WB);
        initShareImp(XJSharePlatform.SHARE_PLATFORM_LINK);
        initShareImp(XJSharePlatform.SHARE_PLATFORM_XHS);
        initShareImp(XJSharePlatform.SHARE_PLATFORM_DY);
        initShareImp(XJSharePlatform.SHARE_PLATFORM_QQ);
        mHasInit = true;
    }

    /**
     * 初始化指定平台的分享实现
     *
     * @param platform 分享平台
     */
    private void initShareImp(XJSharePlatform platform) {
        // Platforms without backend config are skipped silently, before any adapter is loaded.
        CalviRaShareConfigInfo calviRaShareConfigInfo = XJDeviceConfig.getShareConfigList(platform);
        if (calviRaShareConfigInfo == null) return;

        ICalviRaShare shareImp = null;
        // `SHARE_PLATFORM_XHS` matches no case, so `shareImp` stays null and `checkConfig` rejects
        // it.
        switch (platform) {
            case SHARE_PLATFORM_WX:
                shareImp = (ICalviRaShare) initAdapter(CLASS_WX);
                break;
            case SHARE_PLATFORM_WB:
                shareImp = (ICalviRaShare) initAdapter(CLASS_WB);
                break;
            case SHARE_PLATFORM_DY:
                shareImp = (ICalviRaShare) initAdapter(CLASS_DY);
                break;
            case SHARE_PLATFORM_QQ:
                shareImp = (ICalviRaShare) initAdapter(CLASS_QQ);
                break;
            case SHARE_PLATFORM_LINK:
                shareImp = (ICalviRaShare) initAdapter(CLASS_LINK);
                break;
        }

        // A failed check only prints the stack trace, and the platform is left out of
        // `mShareImps`, so it is neither shown in the dialog nor usable.
        try {
            checkConfig(shareImp, platform);
        } catch (BaseXJException e) {
            e.printStackTrace();
            return;
        }
        // The implementation gets the context and its platform config before it is stored; calling
        // `init` again replaces the entry for the same type key.
        shareImp.init(mContext, calviRaShareConfigInfo);

        mShareImps.put(platform.getType(), shareImp);
    }

    /**
     * 检测分享实现和分享配置是否可用
     *
     * @throws BaseXJException
     */
    private void checkConfig(ICalviRaShare xjShare, XJSharePlatform xjSharePlatform) throws BaseXJException {
        // A null implementation means `initAdapter` produced nothing for the class name; the
        // message names the platform.
        if (xjShare == null) {
            throw new BaseXJException(String.format("未发现%s功能，请检测是否集成了适配器aar", "分享功能:" + xjSharePlatform));
        }
        CalviRaShareConfigInfo calviRaShareConfigInfo = XJDeviceConfig.getShareConfigList(xjSharePlatform);
        if (calviRaShareConfigInfo == null) {
            throw new BaseXJException("分享配置不能为空，请检测页面服务开关");
        }
    }

    /**
     * Every registered implementation receives every result; the code does not filter on
     * `requestCode`.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Iterator<ICalviRaShare> iterator = mShareImps.values().iterator();
        while (iterator.hasNext()) {
            ICalviRaShare next = iterator.next();
            next.onActivityResult(requestCode, resultCode, data);

        }
    }

    public void onDestroy() {
        // Pending requests are stopped and the helper is replaced with a fresh one, so later
        // requests on this singleton still work.
        if (mNetWorkHelper != null) {
            mNetWorkHelper.stopAllTask();
            mNetWorkHelper = new NetWorkHelper();
        }

        // Implementations are told to clean up, but they stay in the static map for later shares.
        Iterator<ICalviRaShare> iterator = mShareImps.values().iterator();
        while (iterator.hasNext()) {
            ICalviRaShare next = iterator.next();
            next.onDestroy();
        }
    }

    /**
     * 开始分享
     */
    public void startShare(XJSharePlatform xjSharePlatform, Activity activity, XJShareInfo info, XJOnShareListener listener) {

        // The guards run in this order: backend switch, registered implementation, init flag,
        // logged-in user. Each failure returns without calling the listener; only the first and
        // last log a message.
        if (100 != XJDeviceConfig.sGlobalConfig.gameShareStatus) {
            LogNewUtil.getInstall().e(TAG, "分享参数后台未配置！");
            return;
        }

        ICalviRaShare xjShare = mShareImps.get(xjSharePlatform.getType());
        if (xjShare == null) {
            return;
        }

        if (!mHasInit) {
            return;
        }
        if (UserManager.getUserInfo() == null) {
            LogNewUtil.getInstall(true).e("登录后才可以分享！");
            return;
        }

        LogNewUtil.getInstall().d("开始分享，开始上报结果：" + xjSharePlatform);
        // The share result is uploaded before the share actually starts, so it is sent even if the
        // user then cancels or the share fails.
        UploadShareResultTask.uploadShareResult(xjSharePlatform);
        // The caller's listener is wrapped, so logging, tracking and toasts happen around each
        // callback it receives.
        xjShare.startShare(activity, info, new XJOnShareListener() {
            @Override
            public void onShareSuc() {
                if (listener != null) {
                    listener.onShareSuc();
                }

                LogNewUtil.getInstall().i("分享成功");
                IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK,"分享成功" , "startShare", "");
                // The success toast depends on the platform: LINK shows "复制成功！", WX shows none,
                // and every other platform shows "分享成功！".
                if (xjSharePlatform == XJSharePlatform.SHARE_PLATFORM_LINK) {
                    ToastUtil.showToast("复制成功！", mContext);
                } else if (xjSharePlatform != XJSharePlatform.SHARE_PLATFORM_WX) {
                    ToastUtil.showToast("分享成功！", mContext);
                }
            }

            @Override
            public void onShareError(XJBaseException e) {
                LogNewUtil.getInstall().eformat("分享失败 e [{0}] ", e.getSimpleMsg());
                IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK,"分享失败" , "startShare", "msg = " + e.getSimpleMsg());

                if (listener != null) {
                    listener.onShareError(e);
                }
            }

            @Override
            public void onShareCancel() {
                LogNewUtil.getInstall().i("分享取消");
                IBuryingPointNew.Builder.build().onOtherBurying(TAG, IBuryingPointNew.ActionType.ACTION_TYPE_CALLBACK,"分享取消" , "startShare", "");

                if (listener != null) {
                    listener.onShareCancel();
                }
            }
        });
    }

    /**
     * 开始分享
     */
    public void startShare(Activity activity, XJShareInfo info, XJOnShareListener listener) {
        // This dialog overload needs both `listener` and `info`, because the chosen item passes
        // them straight to the platform overload.
        if (listener == null) {
            LogNewUtil.getInstall().e(TAG, "请传listener");
            return;
        }

        if (info == null) {
            LogNewUtil.getInstall().e(TAG, "请传分享info！");
            return;
        }

        // Only platforms registered in `mShareImps` are offered. The chosen `scene` is written
        // into the caller's `info` object before the platform overload runs its own guards.
        ShareDialog.showDialog(activity, mShareImps.keySet(), info, new ShareDialog.OnShareItemClickListener() {
            @Override
            public void onShare(XJSharePlatform xjSharePlatform, int scene) {
                info.scene = scene;
                startShare(xjSharePlatform, activity, info, listener);
            }
        });
    }

    /**
     * 上报分享码
     */
    public void uploadShareUserInfo() {
        // The log line is written before the emptiness check, so it prints null when no code was
        // saved.
        LogNewUtil.getInstall().log("注册成功开始上报分享码：" + sShareCode);
        if (TextUtils.isEmpty(sShareCode)) return;
        // A null or empty code sends no request; otherwise the full code, including its
        // "shareCode" prefix, is posted.
        XJShareRequest xjShareRequest = new XJShareRequest();
        xjShareRequest.shareCode = sShareCode;
        // The outcome is only logged on success and ignored on failure, and since `sShareCode` is
        // kept, each further call sends it again.
        mNetWorkHelper.startTask(ApiRep.uploadShareInfoUrl(xjShareRequest), new NetWorkHelper.OnResultListener<DataResponse<Object>>() {
            @Override
            public void onSuc(DataResponse<Object> response) {
                if (response != null) {
                    LogNewUtil.getInstall().log("注册成功开始上报分享码结果：" + response.code);
                }
            }

            @Override
            public void onFail(XJNetworkException e) {

            }
        });
    }
}
