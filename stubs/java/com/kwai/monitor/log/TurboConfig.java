// Stand-in for Kuaishou's TurboConfig: app id, name, channel and debug switch, made by its builder.
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {

    String mAppId;
    String mAppName;
    String mAppChannel;
    boolean mEnableDebug;

    public static class TurboConfigBuilder {
        private final TurboConfig mConfig = new TurboConfig();

        /**
         * The context is dropped in this stub, while the real builder keeps it in the config for
         * the SDK to use.
         */
        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) {
            mConfig.mAppId = appId;
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            mConfig.mAppName = appName;
            return this;
        }

        public TurboConfigBuilder setAppChannel(String appChannel) {
            mConfig.mAppChannel = appChannel;
            return this;
        }

        public TurboConfigBuilder setEnableDebug(boolean enableDebug) {
            mConfig.mEnableDebug = enableDebug;
            return this;
        }

        public TurboConfig build() {
            return mConfig;
        }
    }
}
