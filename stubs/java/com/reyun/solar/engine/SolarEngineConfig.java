// Stand-in for SolarEngine's SolarEngineConfig: the switches and the attribution listener it is given.
package com.reyun.solar.engine;

public class SolarEngineConfig {

    final Builder mBuilder;
    OnAttributionListener mAttributionListener;

    private SolarEngineConfig(Builder builder) {
        mBuilder = builder;
    }

    /**
     * The listener is only stored here and this stub never calls it, whereas SolarEngine reports
     * the install attribution to it.
     */
    public void setOnAttributionListener(OnAttributionListener listener) {
        mAttributionListener = listener;
    }

    public static class Builder {
        public boolean isDebugModel;
        public boolean isOAIDEnabled;
        public boolean isImeiEnabled;
        public boolean isAndroidIDEnabled;
        boolean mLogEnabled;

        public Builder logEnabled() {
            mLogEnabled = true;
            return this;
        }

        public SolarEngineConfig build() {
            return new SolarEngineConfig(this);
        }
    }
}
