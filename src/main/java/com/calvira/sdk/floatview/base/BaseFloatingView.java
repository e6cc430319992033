/*
 * Provides a draggable view for a floating window: subclasses supply content through onCreateView,
 * which the constructor adds at once, and this base tracks touches to move the window or report a
 * click. A down event records the touch offset inside the view and the screen position. Move
 * events rewrite the window layout params so the touched point follows the finger. An up event
 * decides between click and drag. setParams must be called with the window's layout params before
 * the first move, since updateViewPosition writes to them without a null check.
 */
package com.calvira.sdk.floatview.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.calvira.sdk.constant.XJDeviceConfig;

import java.lang.reflect.Field;

/**
* 悬浮窗基类
*/
public abstract class BaseFloatingView extends RelativeLayout {

    protected Context mContext;

    protected WindowManager windowManager;

    protected WindowManager.LayoutParams mParams;

    protected float xInView;

    protected float yInView;

    protected float xInScreen;

    protected float yInScreen;

    protected float xDownInScreen;

    protected float yDownInScreen;

    protected View.OnClickListener onClickListener;

    /**
     * Shared by all instances and filled on first lookup; it stays 0 if the lookup fails, so the
     * next call tries again.
     */
    protected static int statusBarHeight;

    public BaseFloatingView(Context context) {
        super(context);
        mContext = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Runs during construction, before any subclass field is assigned, so onCreateView cannot
        // rely on subclass state.
        addView(onCreateView(LayoutInflater.from(mContext)));
    }

    public abstract View onCreateView(LayoutInflater inflater);

    protected void doChildHandleDown(){

    }

    public void doChildHandleUp(){

    }

    public void doOnTouchUp(){

    }

    /**
     * 用于获取状态栏的高度。
     *
     * @return 返回状态栏高度的像素值。
     */
    private int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                // The system status-bar dimension is found by its resource name through
                // reflection, then converted to pixels with this view's resources.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    protected float getYInScreen(MotionEvent event){
        if(XJDeviceConfig.FULL_SCREEN){
            return event.getRawY();
        }else{
            // Outside full-screen mode, raw y is shifted up by the status-bar height so every
            // stored y value is measured from below the status bar.
            return event.getRawY() - getStatusBarHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时记录必要数据,纵坐标的值都需要减去状态栏高度
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                yDownInScreen = getYInScreen(event);
                xInScreen = event.getRawX();
                yInScreen = getYInScreen(event);
                doChildHandleDown();
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = getYInScreen(event);
                // 手指移动的时候更新悬浮窗位置
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                // 如果手指离开屏幕时，按下位置与当前位置横纵方向相差都小于50，则视为触发了单击事件。
                if (Math.abs(xDownInScreen - xInScreen) < 50
                        && Math.abs(yDownInScreen - yInScreen) < 50) {
                    if(this.onClickListener != null) {
                        onClickListener.onClick(BaseFloatingView.this);
                    }
                }else{
                    doChildHandleUp();
                }
                doOnTouchUp();
                break;
            default:
                break;
        }
        // Returns true for every action so this view keeps receiving the rest of the gesture.
        return true;
    }

    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    /**
     * 更新悬浮窗在屏幕中的位置。
     */
    protected void updateViewPosition() {
        mParams.gravity = Gravity.TOP | Gravity.LEFT ;
        // Subtracting the touch offset inside the view keeps the grabbed point under the finger:
        // with xInView 20 and xInScreen 300 the window's x becomes 280.
        mParams.x = (int) (xInScreen - xInView);
        mParams.y = (int) (yInScreen - yInView);

        // 更新悬浮窗控件布局NPE
        if(getParent() != null) {
            windowManager.updateViewLayout(BaseFloatingView.this, mParams);
        }
    }

    /**
     *
     * @param x 悬浮窗横坐标
     */
    protected void updateViewPosition(int x) {

        mParams.x = x;

        // 更新悬浮窗控件布局NPE
        if(getParent() != null) {
            windowManager.updateViewLayout(BaseFloatingView.this, mParams);
        }
    }

}
