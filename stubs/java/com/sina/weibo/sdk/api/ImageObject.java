// Stand-in for the Weibo SDK's ImageObject: an image to share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    public String title;
    public String description;
    Bitmap mImageData;

    public void setImageData(Bitmap bitmap) {
        mImageData = bitmap;
    }

    /**
     * An image share needs the image.
     */
    public boolean checkArgs() {
        return mImageData != null;
    }
}
