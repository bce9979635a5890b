/*
 * Builds the order-result query from an order id and a product type. Both are sent exactly as
 * given at construction.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/**
 * 获取订单交易结果
 */
public class GetWXOrderResultApiParameter implements NetworkRequest {
	private String oid;
	private String orderProductType;

	public GetWXOrderResultApiParameter(String oid, String orderProductType) {
		this.oid = oid;
		this.orderProductType = orderProductType;
	}

	@Override
	public ParamMap buildParameter() {

		// Each call builds a new map; "oid" and "orderProductType" match the keys used by the
		// order-info request.
		ParamMap params = new ParamMap();

		params.put("oid", new ParamMap.ParamValue(oid, true));
		params.put("orderProductType", new ParamMap.ParamValue(orderProductType, true));

		return params;
	}
}
