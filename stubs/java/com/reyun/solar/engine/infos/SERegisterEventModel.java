// Stand-in for SolarEngine's SERegisterEventModel: an event's type, result and custom properties.
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

public class SERegisterEventModel {

    public SERegisterEventModel(String type, String result, JSONObject properties) {
    }
}
