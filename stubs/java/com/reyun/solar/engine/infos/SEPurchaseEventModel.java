// Stand-in for SolarEngine's SEPurchaseEventModel: a purchase event.
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

public class SEPurchaseEventModel {

    /**
     * Every argument is dropped here, whereas SolarEngine's model keeps them for the purchase
     * event.
     */
    public SEPurchaseEventModel(String orderId, double payAmount, String currency, String payType, String productId,
                                String productName, int productNum, int payStatus, String failReason,
                                JSONObject properties) {
    }
}
