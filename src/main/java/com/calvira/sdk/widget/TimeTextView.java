/*
 * Countdown text view, as used on a "get code" button. starRun disables the view and calls run.
 * Each tick of run decrements msecond, shows msecond followed by loadingText, and reposts itself
 * after 1000 ms on the view's queue. When the count reaches 0, stopRun applies the end style,
 * resets the count to totalSecond, shows loadingOverText and re-enables the view. Calling stopRun
 * from outside clears the run flag, so the next posted tick only removes callbacks.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calvira.sdk.resource.ProxyContextImpl;
import com.calvira.sdk.resource.ReflectResource;

/**
 * 倒计时控件
 */
public class TimeTextView extends TextView implements Runnable {

    private Drawable runDrawable = null;
    private Drawable endDrawable = null;
    /**
     * A value of 0 means "not set". A colour whose int value is 0 therefore cannot be used for
     * either state.
     */
    private int runTextColor = 0;//正在运行时 字体颜色
    private int endTextColor = 0;//停止运行时

    private long msecond = 60;//该时间为秒

    private long totalSecond = 60;//每次倒计时的总秒数

    private boolean run = false;

    /**
     * Set by the first starRun and never cleared in this class.
     */
    private boolean isRequestCode = false;//是否请求过验证码

    public boolean isRefreshCanvas = true;//是否刷新图纸 倒计时过程中 比如首页tab栏 在倒计时过程中不需要对样式进行刷新

    private String loadingText = "";//加载中显示，如"秒后重新获取",如果不设置则显示为数字

    private String loadingOverText = "重新获取";//加载完成后默认显示text

    private Context mContext;

    public TimeTextView(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyle);
        mContext = context;
        // The initial grey is looked up through ReflectResource with the context as passed in. The
        // view itself gets the unwrapped context.
        setTextColor(ReflectResource.getInstance(context).getColor("lq_gray_color"));
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context, attrs);
        mContext = context;
        setTextColor(ReflectResource.getInstance(context).getColor("lq_gray_color"));
    }

    public TimeTextView(Context context) {
        super(context instanceof ProxyContextImpl ? ((ProxyContextImpl) context).getBaseContext() : context);
        mContext = context;
        setTextColor(ReflectResource.getInstance(context).getColor("lq_gray_color"));
    }

    public void setRunDrawable(Drawable drawable) {
        this.runDrawable = drawable;
    }

    public void setEndDrawable(Drawable drawable) {
        this.endDrawable = drawable;
    }

    public void setIsRefreshCanvas(boolean isRefreshCanvas) {
        this.isRefreshCanvas = isRefreshCanvas;
    }

    public void setRunTextColor(int color) {
        runTextColor = color;
    }

    public void setEndTextColor(int color) {
        endTextColor = color;
    }

    /**
     * Sets both the live count and the value restored on stop. Called during a run, it changes the
     * remaining count at once.
     */
    public void setTimes(long msecond) {
        this.msecond = msecond;
        this.totalSecond = msecond;
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    public void setLoadingOverText(String loadingOverText) {
        this.loadingOverText = loadingOverText;
    }

    /**
     * The running style is reapplied on every tick. It is applied only when isRefreshCanvas is
     * true, the run colour is non-zero and runDrawable is set.
     */
    private void computeTime() {
        if (isRefreshCanvas) {
            if (runTextColor != 0 && runDrawable != null) {
                setTextColor(runTextColor);
                setBackgroundDrawable(runDrawable);
            }
        }
        msecond--;
    }

    public boolean isRequestCode() {
        return isRequestCode;
    }

    public boolean isRun() {
        return run;
    }

    public void run() {
        if (run) {
            computeTime();
            // The count is decremented before it is shown. With setTimes(3), the text reads 2,
            // then 1, and on the third tick the count hits 0 and stops. A start value of 0 or
            // below never lands on 0.
            if (msecond != 0) {
                setText(msecond + loadingText);// 正在倒计时中
                postDelayed(this, 1000);
            } else {
                // This drops any tick still queued before the view is reset.
                removeCallbacks(this);
                stopRun();
            }
        } else {
            removeCallbacks(this);
        }
    }

    public void starRun() {
        run = true;
        isRequestCode = true;
        // The view stays disabled for the whole countdown and is re-enabled only in stopRun.
        this.setEnabled(false);
        run();
    }

    public void stopRun() {
        if (isRefreshCanvas) {
            if (endTextColor != 0 && endDrawable != null) {
                setTextColor(endTextColor);
                setBackgroundDrawable(endDrawable);
            }
        }
        // Every stop resets the count to the value passed to setTimes, or 60 if it was never called.
        msecond = totalSecond;// 初始化时间
        run = false;
        setText(loadingOverText);// 倒计时完成
        this.setEnabled(true);
    }
}
