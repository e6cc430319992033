/*
 * Downloads the image at url through BitmapUtil and sets it on the view from the main thread. A
 * failed load leaves the current image in place. An empty url or a null view does nothing.
 */
package com.calvira.sdk.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.calvira.sdk.util.common.BitmapUtil;

/**
 * @desc 异步加载网络图片到ImageView
 */
public class BaseHttpImageView {

    public void setImageURL(String url, final ImageView imageView) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        new BitmapUtil().url2Bitmap(imageView.getContext(), url, new BitmapUtil.Url2BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onFailed() {
            }
        });
    }
}
