/*
 * Full-screen dialog that lets the user pick a share target. Its rows are shown or hidden
 * according to the platform codes the caller passes in. showDialog is the only way in: it builds
 * the dialog and shows it, and onCreate inflates the layout, injects the views, wires the clicks
 * and only then applies visibility. Every row reports back through OnShareItemClickListener with a
 * platform and a 0/1 sub-choice, then closes the dialog. The dialog cannot be dismissed by back or
 * by an outside touch, so only a row or the cancel button closes it.
 */
package com.calvira.sdk.function.share;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvira.sdk.base.share.XJShareInfo;
import com.calvira.sdk.base.share.XJSharePlatform;
import com.calvira.sdk.base.share.XJShareType;
import com.calvira.sdk.dialog.base.BaseFullScreenDialog;
import com.calvira.sdk.resource.Inject;
import com.calvira.sdk.resource.ReflectResource;

import java.util.Collection;

public class ShareDialog extends BaseFullScreenDialog {
    @Inject("tv_share_dy")
    private TextView tvShareDy;

    @Inject("tv_share_dy_daily")
    private TextView tvShareDyDaily;

    @Inject("tv_share_wx")
    private TextView tvShareWX;

    @Inject("tv_share_wx_friend_circle")
    private TextView tvShareWXFriendCircle;

    @Inject("tv_share_wb")
    private TextView tvShareWB;

    @Inject("tv_share_qq")
    private TextView tvShareQq;

    @Inject("tv_share_qq_friend_circle")
    private TextView tvShareQqFriendCircle;

    @Inject("tv_share_link")
    private TextView tvShareLink;

    //小红书
    @Inject("tv_share_xhs")
    private TextView tvShareXhs;
    @Inject("tv_cancel")
    private TextView tvCancel;
    private View contentView;
    /**
     * Holds the platform codes from XJSharePlatform.getType(); it is compared with contains, so
     * duplicates make no difference.
     */
    private Collection<Integer> mShareList;
    /**
     * May be null; each click handler checks it before calling.
     */
    private OnShareItemClickListener mCallback;
    /**
     * Used only to hide the Douyin daily row when the share type is a link.
     */
    private final XJShareInfo XJShareInfo;

    /**
     * Private, so callers must go through showDialog.
     */
    private ShareDialog(Context context, Collection<Integer> shareList,XJShareInfo shareInfo, OnShareItemClickListener callback) {
        super(context);
        mShareList = shareList;
        mCallback = callback;
        XJShareInfo = shareInfo;
    }

    /**
     * Depends on the views being injected already. A null or empty list leaves every row at its
     * layout default. For a list holding only the WX code, both WeChat rows become visible and all
     * others GONE.
     */
    private void initData() {
        if (mShareList != null && !mShareList.isEmpty()) {
            tvShareDy.setVisibility(mShareList.contains(XJSharePlatform.SHARE_PLATFORM_DY.getType()) ? View.VISIBLE : View.GONE);
            //分享链接时不显示抖音日常
            tvShareDyDaily.setVisibility(mShareList.contains(XJSharePlatform.SHARE_PLATFORM_DY.getType())&&XJShareInfo.shareType!= XJShareType.SHARE_TYPE_LINK.getType() ? View.VISIBLE : View.GONE);

            tvShareWX.setVisibility(mShareList.contains(XJSharePlatform.SHARE_PLATFORM_WX.getType()) ? View.VISIBLE : View.GONE);
            // The WeChat and moments rows both follow the single WX code; they differ only in the
            // type sent on click.
            tvShareWXFriendCircle.setVisibility(mShareList.contains(XJSharePlatform.SHARE_PLATFORM_WX.getType()) ? View.VISIBLE : View.GONE);
            tvShareWB.setVisibility(mShareList.contains(XJSharePlatform.SHARE_PLATFORM_WB.getType()) ? View.VISIBLE : View.GONE);
            tvShareQq.setVisibility(mShareList.contains(XJSharePlatform.SHARE_PLATFORM_QQ.getType()) ? View.VISIBLE : View.GONE);
            //QQ空间和qq是一样的没有额外的分享类型
            tvShareQqFriendCircle.setVisibility(mShareList.contains(XJSharePlatform.SHARE_PLATFORM_QQ.getType()) ? View.VISIBLE : View.GONE);

            tvShareXhs.setVisibility(mShareList.contains(XJSharePlatform.SHARE_PLATFORM_XHS.getType()) ? View.VISIBLE : View.GONE);
            tvShareLink.setVisibility(mShareList.contains(XJSharePlatform.SHARE_PLATFORM_LINK.getType()) ? View.VISIBLE : View.GONE);
        }
    }

    private void initView() {
        // Injection must happen before any listener is attached, or the fields below would still
        // be null.
        ReflectResource.getInstance(mContext).inject(contentView, this);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvShareDy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    // Type 0 marks the plain Douyin share, and the daily row below sends 1.
                    mCallback.onShare(XJSharePlatform.SHARE_PLATFORM_DY, 0);
                }
                dismiss();
            }
        });

        tvShareDyDaily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onShare(XJSharePlatform.SHARE_PLATFORM_DY, 1);
                }
                dismiss();
            }
        });
        tvShareWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onShare(XJSharePlatform.SHARE_PLATFORM_WX, 0);
                }
                dismiss();
            }
        });

        tvShareWXFriendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    // Type 1 marks the WeChat moments entry, and the plain WeChat row sends 0.
                    mCallback.onShare(XJSharePlatform.SHARE_PLATFORM_WX, 1);
                }
                dismiss();
            }
        });

        tvShareWB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    // Weibo sends type 1, unlike the other single-entry platforms, which send 0.
                    mCallback.onShare(XJSharePlatform.SHARE_PLATFORM_WB, 1);
                }
                dismiss();
            }
        });

        tvShareQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onShare(XJSharePlatform.SHARE_PLATFORM_QQ, 0);
                }
                dismiss();
            }
        });

        tvShareQqFriendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onShare(XJSharePlatform.SHARE_PLATFORM_QQ, 1);
                }
                dismiss();
            }
        });

        // The copy-link row sends only the LINK platform; the callback does the actual copying or
        // sharing.
        tvShareLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onShare(XJSharePlatform.SHARE_PLATFORM_LINK, 0);
                }
                dismiss();
            }
        });
        tvShareXhs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onShare(XJSharePlatform.SHARE_PLATFORM_XHS, 0);
                }
                dismiss();
            }
        });
    }

    /**
     * This order is needed because initData reads the injected views, so it has to run after
     * initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView("xj_dialog_share");
        setContentView(contentView);
        // The dialog cannot be cancelled by back or outside touches, so it closes only through
        // tvCancel or a share row.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initView();
        initData();
    }

    public static void showDialog(Context context, Collection<Integer> list, XJShareInfo shareInfo, OnShareItemClickListener callback) {
        ShareDialog shareDialog = new ShareDialog(context, list,shareInfo, callback);
        shareDialog.show();
    }

    /**
     * Receives the chosen platform and a sub-choice: 0 for the main entry and 1 for the secondary
     * row (daily, moments or QQ zone), with Weibo always sending 1.
     */
    public interface OnShareItemClickListener {
        void onShare(XJSharePlatform XJSharePlatform,int type);
    }
}
