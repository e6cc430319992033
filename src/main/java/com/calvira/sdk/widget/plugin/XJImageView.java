/*
 * An ImageView subclass that passes its code, XML and style constructors through unchanged, so
 * views extending it inherit all three.
 */
package com.calvira.sdk.widget.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * @desc SDK的ImageView，BannerImageView等在此基础上扩展
 */
public class XJImageView extends ImageView {

    public XJImageView(Context context) {
        super(context);
    }

    public XJImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XJImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
