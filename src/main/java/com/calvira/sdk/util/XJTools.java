/*
 * Supplies SDK helpers, chiefly the channel splash image for the screen orientation, loaded
 * through the current activity.
 */
package com.calvira.sdk.util;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;

import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ChannelResourceManager;

public class XJTools {
    private static XJTools mInstall;

    private XJTools() {
    }

    /**
     * The instance is created lazily on the first call and reused after that.
     */
    public static XJTools getInstance() {
        if (mInstall == null) {
            mInstall = new XJTools();
        }
        return mInstall;
    }

    //获取SDK启动界面
    public static Drawable getSplashDrawable(int orientation) {
        // Only landscape picks the landscape image; portrait and any other orientation value fall
        // through to the portrait image.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return ChannelResourceManager.getInstance().getChannelDrawable(XJActivityManager.getInstance().getActivity(), "ylsy_splash_land");
        } else {
            return ChannelResourceManager.getInstance().getChannelDrawable(XJActivityManager.getInstance().getActivity(), "ylsy_splash_port");
        }
    }
}
