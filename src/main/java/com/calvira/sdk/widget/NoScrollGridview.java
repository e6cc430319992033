/*
 * GridView that measures tall enough to show every cell, so it does not scroll by itself. Like the
 * other layouts here, it unwraps a ProxyContextImpl to its base context before handing it to the
 * superclass.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.calvira.sdk.resource.ProxyContextImpl;

/**
 * 不滚动、按内容全部展开的GridView
 */
public class NoScrollGridview extends GridView {

    public NoScrollGridview(Context context) {

        // A ProxyContextImpl is replaced by its base context. Other contexts are passed as they
        // are.
        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);

    }

    public NoScrollGridview(Context context, AttributeSet attrs) {

        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);

    }

    public NoScrollGridview(Context context, AttributeSet attrs, int defStyle) {

        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyle);
    }

    @Override

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // An AT_MOST bound of Integer.MAX_VALUE >> 2 fits the MeasureSpec size bits. It makes
        // GridView measure all of its rows rather than a scrolling window.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,

                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
