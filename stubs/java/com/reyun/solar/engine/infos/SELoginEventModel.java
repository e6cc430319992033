// Stand-in for SolarEngine's SELoginEventModel: an event's type, result and custom properties.
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

public class SELoginEventModel {

    public SELoginEventModel(String type, String result, JSONObject properties) {
    }
}
