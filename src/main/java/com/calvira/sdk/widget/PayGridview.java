/*
 * GridView for payment options that measures every row, so all cells show without scrolling.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 按内容全部展开的支付GridView
 */
public class PayGridview extends GridView {

    public PayGridview(Context context) {

        super(context);

    }

    public PayGridview(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    public PayGridview(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 keeps clear of the MeasureSpec mode bits. AT_MOST then makes
        // GridView measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,

                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
