/*
 * View that scrolls one line of text from right to left, then notifies a callback. The first
 * onDraw starts a Timer that ticks every 30 ms on a background thread. Each tick, logic moves
 * offsetX 5 px left and postInvalidate asks for a redraw, which drawSub paints. Once the text has
 * fully left the left edge, logic sends a message to handler, which calls callBack with "100", and
 * cancels the timer. Detaching the view also cancels the timer.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.util.common.ScreenUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注意，这是一个控件view
 */

public class TopWarnView extends View {
    private Paint paint;
    private String drawContent;
    private int textSize = 30;
    private int textColor = 0xffffffff;
    private float offsetX = 0;
    private Timer timer;
    private ActionCallBack callBack;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view. So the
     * callback runs on that thread, not on the timer thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch(msg.arg1){
                case 1:{
                    if(callBack!=null){
                        // logic stops the timer after the text has left, so this fires once.
                        callBack.onActionResult("100",null);
                    }
                    break;
                }
            }
        }
    };
    /**
     * The XML constructor leaves offsetX at 0 and callBack null, so the text starts at the left
     * edge and no one is notified.
     */
    public TopWarnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        drawContent = "";
    }

    public TopWarnView(Context context, String str, ActionCallBack callBack) {
        super(context, null);
        WindowManager wm= (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int w=wm.getDefaultDisplay().getWidth();
        boolean isPor = ScreenUtil.getCurrentOrientation(context);
        if (isPor) {
            // In portrait, a 1080 px display starts the text at 648 px. Otherwise it starts just
            // off the right edge.
            offsetX = (float) (w*0.6);
        } else {
            offsetX = w;
        }
        paint = new Paint();
        drawContent = str;
        this.callBack = callBack;
    }

    public void drawSub(Canvas canvas) {
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        // The baseline is fixed at 30 px and the text size at 30 px, independent of the view's
        // height.
        canvas.drawText(drawContent, offsetX, 30, paint);
    }

    public void logic() {
        // The speed is 5 px per 30 ms tick, about 167 px/s. Starting at 648 with text 200 px wide,
        // offsetX must fall below -200, which takes 170 ticks, about 5.1 s.
        offsetX -= 5;
        float strWidth = paint.measureText(drawContent,0,drawContent.length());
        // 文字完全移出左侧后通知回调
        if (offsetX < 0 - strWidth) {

            Message msg = handler.obtainMessage();
            msg.arg1 = 1;
            handler.sendMessage(msg);
            // Cancelling from inside the timer's own task is allowed, and no later ticks run.
            timer.cancel();

        }

    }
    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        if(timer!=null){
            timer.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The first onDraw only schedules the timer and paints nothing. The text appears from the
        // first redraw that a tick requests.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    logic();
                    // postInvalidate is used because this runs on the Timer thread, not the UI
                    // thread.
                    postInvalidate();
                }
            }, 0, 30);
        } else {

            drawSub(canvas);
        }
    }
}
