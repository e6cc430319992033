/*
 * Implements all three TextWatcher callbacks as no-ops, so an anonymous subclass overrides only
 * the callback it needs.
 */
package com.calvira.sdk.util.common;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * @desc TextWatcher 空实现，按需覆写
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
