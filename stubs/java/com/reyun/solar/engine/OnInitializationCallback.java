// Stand-in for SolarEngine's OnInitializationCallback: the outcome of initialize (0 = success).
package com.reyun.solar.engine;

public interface OnInitializationCallback {

    void onInitializationCompleted(int code);
}
