/*
 * Base for plain modal AlertDialogs: a transparent window with no title that neither back nor
 * outside touches can close, with its context kept in mContext for subclasses. show adds a 50% dim
 * behind the window, makes it focusable and asks for the keyboard to be visible.
 */
package com.calvira.sdk.dialog.base;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseNothingDialog extends AlertDialog {

    protected Context mContext;


    public BaseNothingDialog(Context context) {
        super(context);

        if (context.getClass().equals("Application") || context.equals(context.getApplicationContext())){
            throw new IllegalArgumentException("BaseNothingDialog of Context can'com.ylsdk.t be ApplicationContext!!!");
        }
        mContext = context;
        requestWindowFeature( Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    @Override
    public void show() {
        super.show();
        // Window attributes are changed after super.show(), once the window is displayed;
        // dimAmount 0.5 together with FLAG_DIM_BEHIND darkens the content behind by half.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Clearing these flags lets the dialog take focus and the input method, so EditTexts in
        // subclasses can receive typing.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
