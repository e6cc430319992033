/*
 * Shows the clear icon while the edit text has content and hides it with GONE when it is empty.
 * Only afterTextChanged is overridden, and a null icon is ignored.
 */
package com.calvira.sdk.util.common;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

/**
 * @desc 输入框有内容时显示删除图标，没有时隐藏
 */
public class CloseableTextWatcher extends SimpleTextWatcher {

    private final View mClearIcon;

    public CloseableTextWatcher(View clearIcon) {
        mClearIcon = clearIcon;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mClearIcon != null) {
            mClearIcon.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
    }
}
