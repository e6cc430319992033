/*
 * Reads screen size and density from the context's display metrics, and reads or writes plain text
 * on the system clipboard.
 */
package com.calvira.sdk.util.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * @desc 屏幕像素、剪贴板
 */
public class AppUtils {

    public static int getPhoneWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPhoneHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int px2dp(Context context, float pxValue) {
        // Adding 0.5 before truncating rounds to the nearest value: 5px at density 2.0 gives 2.5 +
        // 0.5 = 3, and 100px at 3.0 gives 33.83, which truncates to 33.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 剪贴板的文字，没有时返回""
     */
    public static String getClipboardContent(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Checks that a clip exists and holds at least one item before getItemAt(0) reads it.
        if (manager == null || !manager.hasPrimaryClip() || manager.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        // coerceToText also turns URI or intent items into text, so a non-text clip still yields a
        // string.
        CharSequence text = manager.getPrimaryClip().getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static void copyTextToClipboard(Activity activity, String text) {
        // The boolean result of copy is discarded.
        copy(activity, text);
    }

    /**
     * @return true 复制成功
     */
    public static boolean copy(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            return false;
        }
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }
}
