/*
 * Resolves resource names per platform. After init, each lookup first tries the lowercased
 * platform prefix joined to the name, and falls back to the plain name when that resource is
 * missing. Drawables and colours are then fetched through ReflectResource, and the button
 * background wraps the accent colour in a rounded shape.
 */
package com.calvira.sdk.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.calvira.sdk.entity.type.XJPlatformType;

/**
 * @desc 体系皮肤：资源名先找 "体系前缀_名称"，没有时用原名称
 */
public class ChannelResourceManager {

    // 主题色、协议链接色（颜色资源名）
    private static final String COLOR_ACCENT = "xj_color_accent";
    private static final String COLOR_PROTOCOL_LINK = "xj_protocol_link_color";

    private static ChannelResourceManager mInstance;

    private XJPlatformType mPlatformType;

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized ChannelResourceManager getInstance() {
        if (mInstance == null) {
            mInstance = new ChannelResourceManager();
        }
        return mInstance;
    }

    public void init(XJPlatformType platformType) {
        mPlatformType = platformType;
    }

    private String getChannelName(Context context, String name, String type) {
        if (mPlatformType != null) {
            // With type "hf" and name "xj_color_accent" this tries "hf_xj_color_accent"; an id of
            // 0 means the resource was not found.
            String channelName = mPlatformType.getPlatformType().toLowerCase() + "_" + name;
            if (ReflectResource.getInstance(context).getId(channelName, type) != 0) {
                return channelName;
            }
        }
        // Also reached before init, when no platform is set.
        return name;
    }

    /**
     * 体系对应的文字资源名，结果交给 ReflectResource.getString
     */
    public String getChannelResourceName(String name) {
        // Passes a null Context, unlike the other lookups.
        return getChannelName(null, name, "string");
    }

    public Drawable getChannelDrawable(Context context, String name) {
        return ReflectResource.getInstance(context).getDrawable(getChannelName(context, name, "drawable"));
    }

    /**
     * 主题色（颜色值）
     */
    public int getColorAccentId(Context context) {
        return ReflectResource.getInstance(context).getColor(getChannelName(context, COLOR_ACCENT, "color"));
    }

    /**
     * 协议链接颜色（颜色值）
     */
    public int getProtocolLinkAccentId(Context context) {
        return ReflectResource.getInstance(context).getColor(getChannelName(context, COLOR_PROTOCOL_LINK, "color"));
    }

    /**
     * 主题色圆角按钮背景
     */
    public GradientDrawable getChannelButtonDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getColorAccentId(context));
        // A 5 dp radius taken from the system display metrics, e.g. density 2.0 gives 10 px.
        drawable.setCornerRadius(5 * Resources.getSystem().getDisplayMetrics().density);
        return drawable;
    }
}
