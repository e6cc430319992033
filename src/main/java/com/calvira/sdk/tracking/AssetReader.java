/*
 * Reads a whole asset into a string decoded as UTF-8. It returns "" for a null context, an empty
 * name, or any IOException, and logs the failure through LogHelper.
 */
package com.calvira.sdk.tracking;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 中的文本文件 (OAID 证书); 没有文件名或读取失败时返回 ""
 */
public class AssetReader {
    public static String read(Context context, String assetName) {
        if (context == null || TextUtils.isEmpty(assetName)) {
            return "";
        }
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Bytes are collected first and decoded once at the end, so a multibyte UTF-8
            // character split across two 1024-byte reads still decodes correctly.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogHelper.getInstance().error("读取 " + assetName + " 失败: " + e.getMessage());
            return "";
        }
    }
}
