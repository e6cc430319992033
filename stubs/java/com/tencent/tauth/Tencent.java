// Stand-in for the QQ SDK's Tencent: share calls answer on the main looper through their listener, echoing what was shared; no QQ app is opened.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, DefaultUiListener listener) {
        // The share is answered even when QQ is not installed, since this stub opens no QQ app or
        // web page, unlike the QQ SDK.
        answer("shareToQQ", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, DefaultUiListener listener) {
        answer("shareToQzone", params, listener);
    }

    public void publishToQzone(Activity activity, Bundle params, DefaultUiListener listener) {
        answer("publishToQzone", params, listener);
    }

    /**
     * Shares answer directly, so no activity result here is ours.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, DefaultUiListener listener) {
        return false;
    }

    /**
     * A bundle with a req_type completes with the shared fields; one without fails.
     */
    private void answer(final String method, final Bundle params, final DefaultUiListener listener) {
        // A new main-looper Handler is made for each call, so the listener is always called later
        // and never inside the share call itself.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!params.containsKey("req_type")) {
                    listener.onError(new UiError(-6, method + ": req_type missing", String.valueOf(params)));
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("appId", mAppId);
                    response.put("method", method);
                    for (String key : params.keySet()) {
                        response.put(key, String.valueOf(params.get(key)));
                    }
                } catch (JSONException e) {
                    listener.onError(new UiError(-6, e.getMessage(), method));
                    return;
                }
                listener.onComplete(response);
            }
        });
    }
}
