/*
 * Gives function classes one reflective factory: initAdapter builds the named class through its
 * public (Context, Map) constructor and returns it as whatever type the caller assigns it to.
 */
package com.calvira.sdk.base;

import android.content.Context;

import com.calvira.sdk.function.BaseFunction;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

import java.util.Map;

/**
 * 基础类：适配器通过 (Context, Map) 构造方法创建
 */
public abstract class XJBaseFunction extends BaseFunction {

    /**
     * 找不到类或创建失败时记日志并返回 null
     */
    protected <T> T initAdapter(String className, Context context, Map<String, String> params) {
        try {
            // A missing class, a class without that public constructor, or a constructor that
            // throws all end in the catch; the cast is unchecked, so a wrong type fails only at
            // the caller.
            Object temp = Class.forName(className).getConstructor(Context.class, Map.class).newInstance(context, params);
            return (T) temp;
        } catch (Exception e) {
            LogNewUtil.getInstall().e(className, String.valueOf(e));
        }
        return null;
    }
}
