// Stand-in for SolarEngine's SEOrderEventModel: an order event.
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

public class SEOrderEventModel {

    public SEOrderEventModel(String orderId, double payAmount, String currency, String payType, String status,
                             JSONObject properties) {
    }
}
