// Stand-in for the Douyin open SDK's DouYinOpenApiFactory: keeps the config and makes the api for an activity.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {

    private static DouYinOpenConfig sConfig;

    public static boolean init(DouYinOpenConfig config) {
        sConfig = config;
        return true;
    }

    public static DouYinOpenApi create(Activity activity) {
        return new DouYinOpenApi(activity, sConfig == null ? null : sConfig.mClientKey);
    }
}
