/*
 * Shows a small centred loading dialog. onCreate inflates the dialog_loading layout through
 * ReflectResource, binds the hint text and image, and starts the image's frame animation. show()
 * then sizes and centres the window. The message setters write into the hint view bound in
 * onCreate, so they work only after the dialog has been created, for example after show().
 */
package com.calvira.sdk.dialog.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.dialog.base.BaseNothingDialog;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.ScreenUtil;

/**
 * 加载提示框
 */
public class LoadingDialog extends BaseNothingDialog {

    /**
     * These width and height values go through ScreenUtil.dip2px in show() and are the same for
     * every instance.
     */
    private final int DEFAULT_WIDTH = 260;
    private final int DEFAULT_HEIGHT = 80;

    private Context mContext;
    private View contentView;
    private TextView mTvHint;
    private ImageView mImageLoading;

    public LoadingDialog(Context context) {
        super(context);
        mContext = context;
    }

    private void initView() {
        mTvHint = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "loading_tv_hint");
        mImageLoading = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "loading_img");

        // The loading_img background must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) mImageLoading.getBackground();
        animationDrawable.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView = ReflectResource.getInstance(mContext).getLayoutView("dialog_loading");

        setContentView(contentView);

        initView();

        // The back key cancels the dialog, but a touch outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void setMessage(CharSequence text) {
        mTvHint.setText(text);
    }

    public void setMessage(int resId) {
        mTvHint.setText(resId);
    }

    @Override
    public void show() {
        super.show();

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtil.dip2px(mContext, DEFAULT_WIDTH);
        params.height = ScreenUtil.dip2px(mContext, DEFAULT_HEIGHT);

        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
