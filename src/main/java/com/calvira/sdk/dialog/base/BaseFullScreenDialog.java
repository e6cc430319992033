/*
 * Base AlertDialog that fills the screen with a transparent, untitled window in sticky immersive
 * mode, with content laid out behind the hidden system bars. The constructor rejects the
 * application context, does all window setup before any content is set, and keeps the context in
 * mContext for toast. Back cancels the dialog, but touches outside it do not.
 */
package com.calvira.sdk.dialog.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.calvira.sdk.base.toast.ToastUtil;

public abstract class BaseFullScreenDialog extends AlertDialog {
    protected Context mContext;

    public BaseFullScreenDialog(Context context) {
        super(context);
        // Throws IllegalArgumentException when given the application context itself, since a
        // dialog window needs an activity-based context.
        if (context.getClass().equals("Application") || context.equals(context.getApplicationContext())) {
            throw new IllegalArgumentException("BaseFullScreenDialog of Context can'com.ylsdk.t be ApplicationContext!!!");
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The LAYOUT_* flags let content extend under where the bars would be, and LAYOUT_STABLE
        // keeps the insets fixed as the bars hide and reappear.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // MATCH_PARENT in both directions makes the window cover the whole screen instead of
        // wrapping its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.mContext = context;
        setCancelable(true);
        setCanceledOnTouchOutside(false);

    }

    private Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before content is set, so it is requested again
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    public void toast(String msg) {
        ToastUtil.showToast(mContext, msg, Toast.LENGTH_SHORT);
    }
}
