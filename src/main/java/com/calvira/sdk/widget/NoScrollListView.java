/*
 * ListView that grows to the full height of all its rows instead of scrolling.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动、按内容全部展开的ListView
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {

        super(context);

    }

    public NoScrollListView(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
    }

    @Override

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The shifted value stays inside the MeasureSpec size field. AT_MOST with this bound lets
        // ListView total every row's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,

                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
