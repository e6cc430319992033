// Stand-in for ByteDance's BDConvert: keeps the AppLog instance it is bound to (no network).
package com.bytedance.ads.convert;

import android.content.Context;

public class BDConvert {

    private static final BDConvert sInstance = new BDConvert();
    private Object mAppLog;

    public static BDConvert getInstance() {
        return sInstance;
    }

    public void init(Context context, Object appLog) {
        mAppLog = appLog;
    }
}
