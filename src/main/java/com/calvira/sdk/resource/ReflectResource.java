/*
 * Looks up resources by name in the resources of the context's own package and turns the ids into
 * layouts, views, drawables, colors and strings. Each instance holds one Context. getInstance also
 * keeps the application context in a static field, so a later call with null still works. Every
 * lookup goes through getId, which yields 0 when there is no context, no name or no match, and
 * each getter turns 0 into null, or into 0 for colors. The inject methods reuse getWidgetView to
 * fill fields marked with Inject by reflection.
 */
package com.calvira.sdk.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.calvira.sdk.util.logfeedback.LogNewUtil;

import java.lang.reflect.Field;

/**
 * @desc 按名称读取资源（布局、控件id、图片、颜色、文字、样式），资源合并在游戏包名下
 */
public class ReflectResource {

    private static final String TAG = "ReflectResource";

    // 传入null时使用之前记下的应用Context
    private static Context sAppContext;

    private final Context mContext;

    private ReflectResource(Context context) {
        mContext = context;
    }

    /**
     * 布局用传入的Context加载（一般是Activity）；传入null时退回应用Context
     */
    public static ReflectResource getInstance(Context context) {
        if (context != null) {
            // Keeps the application context because it outlives an Activity that is passed in;
            // falls back to the context itself when getApplicationContext returns null.
            sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        // With null and no earlier call, the instance holds a null context, and every lookup then
        // logs and returns 0.
        return new ReflectResource(context != null ? context : sAppContext);
    }

    int getId(String name, String type) {
        if (mContext == null || name == null) {
            LogNewUtil.getInstall().e(TAG, "no context for " + type + " " + name);
            return 0;
        }
        // getIdentifier returns 0 when the package has no resource of that type and name.
        return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
    }

    public int getLayoutId(String layoutName) {
        return getId(layoutName, "layout");
    }

    public View getLayoutView(String layoutName) {
        int id = getLayoutId(layoutName);
        if (id == 0) {
            LogNewUtil.getInstall().e(TAG, "layout not found: " + layoutName);
            return null;
        }
        // Inflated with a null parent, so the layout's root is not attached to any container.
        return LayoutInflater.from(mContext).inflate(id, null);
    }

    public int getWidgetViewID(String idName) {
        return getId(idName, "id");
    }

    public View getWidgetView(View root, String idName) {
        int id = getWidgetViewID(idName);
        if (root == null || id == 0) {
            return null;
        }
        return root.findViewById(id);
    }

    public int getDrawableId(String drawableName) {
        return getId(drawableName, "drawable");
    }

    public Drawable getDrawable(String drawableName) {
        int id = getDrawableId(drawableName);
        // A missing name gives null here instead of letting getDrawable fail on id 0.
        return id == 0 ? null : mContext.getResources().getDrawable(id, mContext.getTheme());
    }

    /**
     * 返回颜色值，找不到时为0
     */
    public int getColor(String colorName) {
        int id = getId(colorName, "color");
        // The color comes back as a packed ARGB int, so a missing name and a fully transparent
        // black (0x00000000) both return 0.
        return id == 0 ? 0 : mContext.getResources().getColor(id, mContext.getTheme());
    }

    public String getString(String stringName) {
        int id = getId(stringName, "string");
        return id == 0 ? null : mContext.getResources().getString(id);
    }

    public String getString(String stringName, Object... formatArgs) {
        int id = getId(stringName, "string");
        return id == 0 ? null : mContext.getResources().getString(id, formatArgs);
    }

    public int getStyleId(String styleName) {
        return getId(styleName, "style");
    }

    /**
     * 填充target自身声明的 @Inject 字段
     */
    public void inject(View root, Object target) {
        injectFields(root, target, target.getClass());
    }

    /**
     * 同inject，并填充父类中声明的 @Inject 字段
     */
    public void injectSuper(View root, Object target) {
        // Walks from the runtime class up the hierarchy and stops at the first class whose name
        // starts with android or java, so framework classes are never scanned.
        for (Class<?> clazz = target.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            if (clazz.getName().startsWith("android") || clazz.getName().startsWith("java")) {
                break;
            }
            injectFields(root, target, clazz);
        }
    }

    private void injectFields(View root, Object target, Class<?> clazz) {
        // getDeclaredFields returns only this class's own fields, private ones included, which is
        // why injectSuper visits each superclass separately.
        for (Field field : clazz.getDeclaredFields()) {
            Inject inject = field.getAnnotation(Inject.class);
            if (inject == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                // A name that isn't found sets the field to null and overwrites any earlier value;
                // a view of the wrong type throws, the error is logged, and the field keeps its
                // old value.
                field.set(target, getWidgetView(root, inject.value()));
            } catch (Exception e) {
                LogNewUtil.getInstall().e(TAG, "inject " + inject.value() + " failed: " + e.getMessage());
            }
        }
    }
}
