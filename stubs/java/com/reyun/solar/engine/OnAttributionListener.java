// Stand-in for SolarEngine's OnAttributionListener: told the install attribution (this stand-in has none to tell).
package com.reyun.solar.engine;

import org.json.JSONObject;

public interface OnAttributionListener {

    void onAttributionSuccess(JSONObject attribution);

    void onAttributionFail(int errorCode);
}
