/*
 * Loads the SDK configuration for a platform type. It reads the whole asset named by the prefix
 * plus the type, decrypts the text with Des3 and parses the JSON into XJConfigParam. A read error
 * or a failed decryption throws IllegalStateException naming the asset.
 */
package com.calvira.sdk.util.security;

import android.content.Context;

import com.calvira.sdk.entity.XJConfigParam;
import com.calvira.sdk.entity.type.XJPlatformType;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * @desc 读取游戏assets中的加密配置：文件名 "xj_config_" + 体系类型，内容为 Des3.encode(配置Json)
 */
public class DecryptAssetUtil {

    private static final String CONFIG_ASSET_PREFIX = "xj_config_";

    public static XJConfigParam decryptXJConfigParam(Context context, XJPlatformType platformType) {
        String assetName = CONFIG_ASSET_PREFIX + platformType.getPlatformType();
        String json;
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Copies the asset in 1024-byte chunks until read returns -1 at end of stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // trim removes surrounding whitespace, such as a trailing newline in the file, before
            // the text reaches decryption.
            json = Des3.decode(new String(out.toByteArray(), StandardCharsets.UTF_8).trim());
        } catch (Exception e) {
            throw new IllegalStateException("读取配置文件失败：" + assetName, e);
        }
        // Des3.decode signals failure with null instead of throwing, so this separate check is
        // needed.
        if (json == null) {
            throw new IllegalStateException("配置文件解密失败：" + assetName);
        }
        return new Gson().fromJson(json, XJConfigParam.class);
    }
}
