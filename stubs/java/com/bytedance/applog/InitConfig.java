// Stand-in for ByteDance AppLog's InitConfig: keeps the app id, channel and switches it is given.
package com.bytedance.applog;

public class InitConfig {

    final String mAid;
    final String mChannel;
    String mAppName;
    int mUriConfig;
    boolean mAutoTrackEnabled, mLogEnable, mEnablePlay, mImeiEnable, mMacEnable, mAndroidIdEnabled;

    public InitConfig(String aid, String channel) {
        mAid = aid;
        mChannel = channel;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public void setUriConfig(int uriConfig) {
        mUriConfig = uriConfig;
    }

    public void setAutoTrackEnabled(boolean enabled) {
        mAutoTrackEnabled = enabled;
    }

    public void setLogEnable(boolean enabled) {
        mLogEnable = enabled;
    }

    public void setEnablePlay(boolean enabled) {
        mEnablePlay = enabled;
    }

    public void setImeiEnable(boolean enabled) {
        mImeiEnable = enabled;
    }

    public void setMacEnable(boolean enabled) {
        mMacEnable = enabled;
    }

    public void setAndroidIdEnabled(boolean enabled) {
        mAndroidIdEnabled = enabled;
    }
}
