/*
 * FrameLayout that clips its children to its bounds, rounding only the two bottom corners. The
 * radius of DEFAULT_RADIUS dp goes through ScreenUtil.dip2px on every dispatchDraw. The clip is
 * applied before the children draw.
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

import com.calvira.sdk.util.common.ScreenUtil;

/**
 * 支付webView圆角布局
 */
public class PayWebLayout extends FrameLayout {

    private Path path = new Path();
    private RectF rectF = new RectF();
    /**
     * 圆角默认弧度
     */
    private static final int DEFAULT_RADIUS = 10;
    private int radius = DEFAULT_RADIUS;

    public PayWebLayout(Context context) {
        this(context, null);
    }

    public PayWebLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayWebLayout(Context context, AttributeSet attrs, int defStyle) {
        // Unlike BannerLayout, this passes the context to FrameLayout unchanged.
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = width;
        rectF.bottom = height;
        // Radii run in x/y pairs: top-left, top-right, bottom-right, bottom-left. The top stays
        // square and the bottom corners are rounded.
        float[] radiusArr = {0,0,0,0,ScreenUtil.dip2px(getContext(),radius),ScreenUtil.dip2px(getContext(),radius),ScreenUtil.dip2px(getContext(),radius),ScreenUtil.dip2px(getContext(),radius)};
        path.reset();
        path.addRoundRect(rectF, radiusArr, Path.Direction.CCW);
        //裁剪当前canvas ,裁剪之后画出来的图形形状就是裁剪的形状
        canvas.clipPath(path);
        //canvas进行裁剪的方式需要注意，不同的方式画出来的效果完完全全是不同的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later, the Op-free clipPath is used because the Region.Op overload is
            // deprecated there.
            canvas.clipPath(path);
        } else {
            canvas.clipPath(path, Region.Op.UNION);
        }
        super.dispatchDraw(canvas);
    }
}
