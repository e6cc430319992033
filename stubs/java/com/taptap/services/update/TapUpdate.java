// Stand-in for TapTap's TapUpdate: keeps the update request; no store page is opened, so the callback is not called.
package com.taptap.services.update;

import android.app.Activity;

public class TapUpdate {

    private static TapUpdateCallback sCallback;

    public static void updateGame(Activity activity, TapUpdateCallback callback) {
        sCallback = callback;
    }
}
