/*
 * Shares links or local images to Douyin through the Douyin open SDK. init must run first, because
 * startShare creates its API object from the factory that init configures with the app key.
 * startShare picks a request by scene: scene 0 builds a contact share holding either an HTML link
 * or image URIs, scene 1 builds an image-only share, and other scene values send nothing.
 * getUriStringListByImageUrl turns the image file into a FileProvider content URI. Each startShare
 * call replaces the static listener, and nothing in this class invokes it.
 */
package com.calvira.sdk.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject;
import com.calvira.sdk.base.share.ICalviRaShare;
import com.calvira.sdk.base.share.ShareCheckResult;
import com.calvira.sdk.base.share.XJOnShareListener;
import com.calvira.sdk.base.share.XJShareInfo;
import com.calvira.sdk.base.share.XJShareType;
import com.calvira.sdk.base.share.CalviRaShareConfigInfo;
import com.calvira.sdk.base.toast.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public class CalviRaShareDYImp implements ICalviRaShare {

    /**
     * Suffix added to the host package name to form the FileProvider authority; it has to match
     * the authority declared for the provider in the manifest, or getUriForFile throws
     * IllegalArgumentException.
     */
    public static final String authority = ".xjdyshare.fileProvider";
    /**
     * Passed unchanged as callerLocalEntry on both the contact request and the scene 1 share
     * request.
     */
    public String callerLocalEntry =
            "com.calvira.sdk.share.douyinapi.DouYinEntryActivity";
    /**
     * Static, so a share started from any instance overwrites the listener saved by earlier ones.
     */
    public static XJOnShareListener listener;

    @Override
    public void init(Context context, CalviRaShareConfigInfo configInfo) {
        DouYinOpenConfig sDouYinOpenConfig = new DouYinOpenConfig(configInfo.setupAppKey);
        DouYinOpenApiFactory.init(sDouYinOpenConfig);
    }

    @Override
    public void startShare(Activity activity, XJShareInfo shareInfo, XJOnShareListener onshareListener) {

        listener = onshareListener;

        DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(activity);

        // A missing app only produces a toast; execution continues and the request is still built
        // and sent.
        if (!douYinOpenApi.isAppInstalled()) {
            ToastUtil.showToast(activity, "请先安装抖音", Toast.LENGTH_SHORT);
        }

        if (shareInfo.scene == 0) {
            ShareToContact.Request request = new ShareToContact.Request();

            //分享链接
            if (shareInfo.shareType == XJShareType.SHARE_TYPE_LINK.getType()) {
                ContactHtmlObject htmlObject = new ContactHtmlObject();
                htmlObject.setHtml(shareInfo.shareUrl);
                htmlObject.setTitle(shareInfo.title);
                request.htmlObject = htmlObject;
            } else if (shareInfo.shareType == XJShareType.SHARE_TYPE_IMAGE.getType()) {//分享图片
                ArrayList<String> imagePaths = getUriStringListByImageUrl(activity, shareInfo);
                ImageObject imageObject = new ImageObject();
                imageObject.mImagePaths = imagePaths;
                MediaContent mediaContent = new MediaContent();
                mediaContent.mMediaObject = imageObject;
                request.mMediaContent = mediaContent;
            }
            // Set for every shareType, so a type that is neither link nor image still sends a
            // request with no content; if the app reports no contact-share support, nothing is
            // sent and no callback runs.
            request.callerLocalEntry = callerLocalEntry;
            // 分享到抖音联系人
            if (douYinOpenApi.isAppSupportShareToContacts()) {
                douYinOpenApi.shareToContacts(request);
            }
        } else if (1 == shareInfo.scene) { //分享到Moments 场景
            //只支持分享图片
            if (shareInfo.shareType == XJShareType.SHARE_TYPE_LINK.getType()) {
                // Links are rejected here, before any FileProvider URI is created or read
                // permission granted.
                ToastUtil.showToast(activity, "转发内容到抖音,不支持分享链接", Toast.LENGTH_SHORT);
                return;
            }

            // 如果没有外部存储读写权限,可以申请权限或尝试使用FileProvider
            ArrayList<String> imagePaths = getUriStringListByImageUrl(activity, shareInfo);

            // With an empty imageUrl this request still goes out, carrying an empty path list.
            Share.Request request = new Share.Request();
            MediaContent mediaContent = new MediaContent();
            ImageObject imageObject = new ImageObject();

            ArrayList<String> localIds = new ArrayList<>();
            localIds.add(shareInfo.imageUrl);

            imageObject.mImagePaths = imagePaths;
            mediaContent.mMediaObject = imageObject;
            request.mMediaContent = mediaContent;
            request.callerLocalEntry = callerLocalEntry;
            request.shareToType = 1;
            douYinOpenApi.share(request);
        }
    }

    private static ArrayList<String> getUriStringListByImageUrl(Activity activity, XJShareInfo shareInfo) {
        ArrayList<String> imagePaths = new ArrayList<>();
        if(TextUtils.isEmpty(shareInfo.imageUrl)){
            return imagePaths;
        }
        File shareVideo = new File(shareInfo.imageUrl);
        Uri videoUri = FileProvider.getUriForFile(activity, activity.getPackageName() +
                CalviRaShareDYImp.authority, shareVideo);
        // The URI is not attached to an Intent, so read access is granted explicitly to each of
        // the three listed packages; a package without a grant cannot open the file.
        activity.grantUriPermission("com.ss.android.ugc.aweme", videoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.grantUriPermission("com.ss.android.ugc.aweme.lite", videoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.grantUriPermission("com.ss.android.ugc.live", videoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 图片的路径列表
        imagePaths.add(videoUri.toString());
        return imagePaths;
    }


    /**
     * No result handling; outcomes are not forwarded to the listener from here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    public ShareCheckResult onCheck(Context context) {
        return null;
    }


    @Override
    public void onDestroy() {

    }


}
