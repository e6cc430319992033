/*
 * FrameLayout that clips its children to its bounds, rounding only the two left corners. The
 * radius of DEFAULT_RADIUS dp is converted to pixels with ScreenUtil.dip2px on every dispatchDraw.
 * The clip is set before super.dispatchDraw, so every child is confined to the shape.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calvira.sdk.resource.ProxyContextImpl;
import com.calvira.sdk.util.common.ScreenUtil;

/**
 * 左侧圆角的banner布局
 */
public class BannerLayout extends FrameLayout {

    /**
     * 圆角默认弧度（dp）
     */
    private static final int DEFAULT_RADIUS=10;

    private Path path=new Path();
    private RectF rectF=new RectF();
    private int radius=DEFAULT_RADIUS;

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyle) {
        // A ProxyContextImpl is unwrapped to its base context before it reaches FrameLayout. Any
        // other context is passed unchanged.
        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = width;
        rectF.bottom = height;
        // Path.addRoundRect reads x/y radius pairs in this order: top-left, top-right,
        // bottom-right, bottom-left. So only the left corners are rounded.
        float[] radiusArr = {ScreenUtil.dip2px(getContext(),radius),ScreenUtil.dip2px(getContext(),radius),
                0,0, 0,0,ScreenUtil.dip2px(getContext(),radius),ScreenUtil.dip2px(getContext(),radius)};
        path.reset();
        path.addRoundRect(rectF, radiusArr, Path.Direction.CCW);
        //裁剪当前canvas ,裁剪之后画出来的图形形状就是裁剪的形状
        canvas.clipPath(path);
        //canvas进行裁剪的方式需要注意，不同的方式画出来的效果完完全全是不同的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The Region.Op overload of clipPath is deprecated from API 26, so newer devices use
            // the plain intersecting clip.
            canvas.clipPath(path);
        } else {
            canvas.clipPath(path, Region.Op.UNION);
        }
        super.dispatchDraw(canvas);
    }
}
