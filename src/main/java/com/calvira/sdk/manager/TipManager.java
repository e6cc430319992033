/*
 * Opens YXWebGameCenterActivity and passes it the URL as the "url" extra. FLAG_ACTIVITY_NEW_TASK
 * lets a context that is not an Activity start it.
 */
package com.calvira.sdk.manager;

import android.content.Context;
import android.content.Intent;

import com.calvira.sdk.activity.YXWebGameCenterActivity;

public class TipManager {

    public static void tipToYXWebGameCenterActivity(Context context, String url) {
        Intent i = new Intent(context, YXWebGameCenterActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("url", url);
        context.startActivity(i);
    }
}
