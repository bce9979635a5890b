/*
 * Sends an order's id under the key "oid" and its product type under "orderProductType". Both are
 * fixed at construction and passed as ParamValues with the flag set to true.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/**
 * Confirms an order for Alipay: the order id ("oid") and its product type.
 */
public class AliOrderInfoApiParameter implements NetworkRequest {
    /**
     * Filled from the constructor's orderId argument and sent under the key "oid".
     */
    private String oid;
    private String orderProductType;

    public AliOrderInfoApiParameter(String orderId, String orderProductType) {
        this.oid = orderId;
        this.orderProductType = orderProductType;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        params.put("oid", new ParamMap.ParamValue(oid, true));
        params.put("orderProductType", new ParamMap.ParamValue(orderProductType, true));
        return params;
    }
}
