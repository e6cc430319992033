/*
 * Builds a floating warning banner on the base floating-window view, with a background drawable
 * looked up by name and a TopWarnView that shows the given text. The base constructor calls
 * onCreateView before this class's fields are assigned. The constructor therefore first parks the
 * context and text in static fields, and onCreateView reads and clears them.
 */
package com.calvira.sdk.floatview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.floatview.base.BaseFloatingView;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.widget.TopWarnView;

public class TopWarnFloatView extends BaseFloatingView {

    private Context mBaseContext;

    private String drawContent;

    private ActionCallBack cancelCallBack;

    private TopWarnView contentView;

    // Held only while the base constructor runs, since it calls onCreateView before the fields are set.
    private static Context sPendingContext;

    private static String sPendingContent;

    /**
     * Runs as the argument to super, so it executes before the base constructor; the base view
     * receives the application context, while the passed context is kept for drawing the content.
     */
    private static Context stash(Context context, String content) {
        sPendingContext = context;
        sPendingContent = content;
        return context.getApplicationContext();
    }

    public TopWarnFloatView(Context context, String content) {
        super(stash(context, content));
        // A context equal to its own application context is rejected with
        // IllegalArgumentException, after the view has already been built.
        if(context.getClass().equals("Application") || context.equals(context.getApplicationContext())){
            throw new IllegalArgumentException("TopWarnFloatView of Context can't be ApplicationContext!!!");
        }

        this.mBaseContext = context;

        this.drawContent = content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Null here means the call came from inside the base constructor, so the parked values are
        // used and the statics cleared.
        if (mBaseContext == null) {
            mBaseContext = sPendingContext;
            drawContent = sPendingContent;
            sPendingContext = null;
            sPendingContent = null;
        }
        // 设置背景
        setBackgroundDrawable(ReflectResource.getInstance(mBaseContext).getDrawable("_bg_topwarn"));
        // 创建视图
        contentView = new TopWarnView(mBaseContext, drawContent, cancelCallBack);
        return contentView;
    }


}
