/*
 * Fetches an image over HTTP on a new thread for each call and decodes it with BitmapFactory. It
 * then posts the outcome to the main looper, so the callback always runs on the main thread. A
 * null bitmap, whether from a network error, a bad URL or data that can't be decoded, is reported
 * through onFailed.
 */
package com.calvira.sdk.util.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.calvira.sdk.util.logfeedback.LogNewUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @desc 子线程下载网络图片，结果回到主线程
 */
public class BitmapUtil {

    public interface Url2BitmapCallback {
        void onSuccess(Bitmap bitmap);

        void onFailed();
    }

    public void url2Bitmap(Context context, final String url, final Url2BitmapCallback callback) {
        // Created on the calling thread but bound to the main looper, so url2Bitmap can be called
        // from any thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                HttpURLConnection connection = null;
                InputStream in = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Limits of 10 seconds on connect and on read keep a stalled server from
                    // holding the thread indefinitely.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    in = connection.getInputStream();
                    // decodeStream returns null instead of throwing on data it can't decode, and
                    // the post below turns that into onFailed.
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    LogNewUtil.getInstall().e("BitmapUtil", "load " + url + " failed: " + e.getMessage());
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // Copied into a final local so that the anonymous Runnable can capture it.
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailed();
                        }
                    }
                });
            }
        }).start();
    }
}
