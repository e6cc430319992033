/*
 * Hides the soft keyboard for an activity and does nothing when the activity or the input method
 * service is missing.
 */
package com.calvira.sdk.util.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * @desc 软键盘
 */
public class SoftHideKeyBoardUtil {

    public static void closeKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // The decor view's window token identifies the whole window, so the keyboard hides
        // whichever child view has focus.
        View view = activity.getWindow().getDecorView();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
