/*
 * A Button subclass for action buttons that adds only the code and XML constructors.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * @desc 操作按钮（下一步、提交）
 */
public class XJActionButton extends Button {

    public XJActionButton(Context context) {
        super(context);
    }

    public XJActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
