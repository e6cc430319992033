/*
 * Wraps a Context and overrides nothing, so every call goes straight to the wrapped base context.
 */
package com.calvira.sdk.resource;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * 包装的Context，控件构造时取回原始的Context
 */
public class ProxyContextImpl extends ContextWrapper {

    public ProxyContextImpl(Context base) {
        super(base);
    }
}
