/*
 * Builds product purchase parameters from the product id given at construction and the referer
 * held by PointReadReferer.
 */
package com.sybelio.jzt.pointread.api;

import com.sybelio.jzt.pointread.purchase.PointReadReferer;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class ProductReferRequestParams implements NetworkRequest {
	private String productId = "BK12441";

	public ProductReferRequestParams(String productId) {
		this.productId = productId;
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap params = new ParamMap();

		// The referer is read when parameters are built, so it reflects the value current at that
		// moment, not at construction.
		String refer = PointReadReferer.getReferer();

		params.put("product_id", new ParamValue(productId, true));
		params.put("refer", new ParamValue(refer, true));
		return params;
	}
}
