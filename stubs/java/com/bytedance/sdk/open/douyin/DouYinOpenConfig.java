// Stand-in for the Douyin open SDK's DouYinOpenConfig: the client key.
package com.bytedance.sdk.open.douyin;

public class DouYinOpenConfig {

    final String mClientKey;

    public DouYinOpenConfig(String clientKey) {
        mClientKey = clientKey;
    }
}
