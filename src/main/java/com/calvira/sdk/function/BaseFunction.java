/*
 * Lets subclasses create an object from a class name with its no-argument constructor, so an
 * implementation is loaded only if it is on the classpath.
 */
package com.calvira.sdk.function;

import com.calvira.sdk.util.logfeedback.LogNewUtil;

/**
 * 基础类
 */
public class BaseFunction {

    protected <T> T initAdapter(String name) {
        try {
            // 获得广告
            Class<?> adsAdapterClass = Class.forName(name);
            // 初始化广告
            Object temp = adsAdapterClass.newInstance();
            // 返回
            return (T) temp;
        } catch (ClassNotFoundException e) {
            LogNewUtil.getInstall().e(e.getMessage());
        } catch (IllegalAccessException e) {
            LogNewUtil.getInstall().e(e.getMessage());
        } catch (InstantiationException e) {
            LogNewUtil.getInstall().e(e.getMessage());
        }
        // Reached when the class is missing or cannot be instantiated; the message is logged and
        // callers must handle null.
        return null;
    }
}
