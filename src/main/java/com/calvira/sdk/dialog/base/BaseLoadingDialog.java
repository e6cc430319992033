/*
 * Modal loading spinner. On create it loads the pay_bg_dialog layout by name through
 * ReflectResource, puts the ani_loading_dialog drawable on the image and starts it as a frame
 * animation. Neither back nor outside touches close it, so the caller has to dismiss it.
 */
package com.calvira.sdk.dialog.base;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calvira.sdk.resource.ReflectResource;

/**
 * loading加载框
 *
 */

public class BaseLoadingDialog extends BaseNothingDialog {
    public BaseLoadingDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = ReflectResource.getInstance(mContext).getLayoutView("pay_bg_dialog");

        setContentView(contentView);
        ImageView loadIv = (ImageView)ReflectResource.getInstance(mContext).getWidgetView(contentView,"kaopu_loading_dialog_img");
        loadIv.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable("ani_loading_dialog"));
        // The cast works only if the named drawable is an animation-list; its frames play once
        // start is called.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadIv.getDrawable();
        animationDrawable.start();
    }
}
