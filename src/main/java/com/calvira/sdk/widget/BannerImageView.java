/*
 * ImageView that paints its image as a rounded rectangle filling the view. Each image setter turns
 * the image into a bitmap and wraps it in a clamped BitmapShader. On each draw, onDraw scales that
 * shader so the bitmap covers the whole view, then paints a round rect with the shader. If there
 * is no bitmap or no shader, drawing falls back to the superclass. The scale has no translation,
 * so the overflow is cut from the right or bottom edge.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.calvira.sdk.R;
import com.calvira.sdk.widget.plugin.XJImageView;

/**
 * banner页面的imageview支持圆角
 */
@Deprecated
public class BannerImageView extends XJImageView {


    private static final int DEFAULT_RADIUS = 10;
    private Bitmap drawableBitmap;
    private BitmapShader drawableBitmapShader;
    private Paint drawablePaint = new Paint();
    /**
     * The radius is passed to drawRoundRect directly, so it is in pixels, not dp.
     */
    private int radius = DEFAULT_RADIUS;
    private Matrix matrix = new Matrix();
    private Path path = new Path();
    private RectF rectF = new RectF();

    public BannerImageView(Context context) {
        super(context);
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
        typedArray.recycle();
        drawablePaint.setAntiAlias(true);
    }

    /**
     * A BitmapDrawable yields its own bitmap. Any other drawable is rendered into a new ARGB_8888
     * bitmap at its intrinsic size. The drawable must not be null.
     */
    private Bitmap drawableToBitmap(Drawable drawable){
        if(drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Intrinsic size is -1 for drawables without one, such as a ColorDrawable. These are
        // clamped to a 1x1 bitmap, which the scale in setUp then stretches to fill the view.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0,0,width,height);
        drawable.draw(canvas);
        return bitmap;
    }

    private void setUp(){
        // The larger factor makes both sides cover the view. Example: view 300x100, bitmap 600x100
        // gives max(0.5, 1.0) = 1.0, so the bitmap draws at 600x100 and the right half falls
        // outside rectF.
        float scale = Math.max(getWidth()*1.0f/drawableBitmap.getWidth(),getHeight()*1.0f/drawableBitmap.getHeight());
        rectF.top = 0;
        rectF.left = 0;
        rectF.right = getWidth();
        rectF.bottom=getHeight();
        matrix.setScale(scale,scale);
        // The shader exists only after setImageBitmap, setImageDrawable or setImageResource has run.
        drawableBitmapShader.setLocalMatrix(matrix);
        drawablePaint.setShader(drawableBitmapShader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawableBitmap == null || drawableBitmapShader == null) {
            super.onDraw(canvas);
            return;
        }
        // The size is recomputed on every draw, so a change in view size is picked up without
        // extra calls.
        setUp();
        canvas.drawRoundRect(rectF,radius,radius,drawablePaint);
    }

    /**
     * Only the bitmap used for the scale is replaced. The shader keeps drawing the bitmap from the
     * last setImageBitmap, setImageDrawable or setImageResource.
     */
    public void setDrawableBitmap(Bitmap drawableBitmap) {
        this.drawableBitmap = drawableBitmap;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        drawableBitmap = bm;
        drawableBitmapShader = bm == null ? null : new BitmapShader(drawableBitmap, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        drawableBitmap = drawable == null ? null : drawableToBitmap(drawable);
        drawableBitmapShader = drawableBitmap == null ? null : new BitmapShader(drawableBitmap, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // super.setImageResource has already loaded the drawable, so getDrawable returns the new
        // image here.
        drawableBitmap = getDrawable() == null ? null : drawableToBitmap(getDrawable());
        drawableBitmapShader = drawableBitmap == null ? null : new BitmapShader(drawableBitmap, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
    }

    /**
     * As with the Bitmap overload, only the bitmap used for scaling changes and the shader stays
     * the same.
     */
    public void setDrawableBitmap(Drawable drawable) {
        drawableBitmap = drawableToBitmap(drawable);
    }
}
