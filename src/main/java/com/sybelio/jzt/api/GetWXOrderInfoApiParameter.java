/*
 * Builds the order-info request from an order id, an optional product type and the device IP
 * address, which DeviceInfo supplies at build time rather than at construction.
 */
package com.sybelio.jzt.api;

import com.sybelio.utils.DeviceInfo;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/**
 * 获取订单信息
 */
public class GetWXOrderInfoApiParameter implements NetworkRequest {
    private String oid;
    private String orderProductType;

    /**
     * The first argument is stored as the order id and sent under "oid".
     */
    public GetWXOrderInfoApiParameter(String assessmentId, String orderProductType) {
        this.oid = assessmentId;
        this.orderProductType = orderProductType;
    }

    /**
     * Leaves orderProductType null, and buildParameter still puts that null under
     * "orderProductType".
     */
    public GetWXOrderInfoApiParameter(String assessmentId) {
        this.oid = assessmentId;
    }
    @Override
    public ParamMap buildParameter() {

        ParamMap params = new ParamMap();

        params.put("oid", new ParamMap.ParamValue(oid, true));
        // Read each time the map is built, so it reflects the address at that moment.
        params.put("ip", new ParamMap.ParamValue(DeviceInfo.getInstance().getIpAddress(), true));
        params.put("orderProductType", new ParamMap.ParamValue(orderProductType, true));

        return params;
    }
}
