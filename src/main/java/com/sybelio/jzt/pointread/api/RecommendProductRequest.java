/*
 * Builds the recommendation request with one parameter, product_ids. It holds the caller's id
 * string unchanged, so the caller joins the ids.
 */
package com.sybelio.jzt.pointread.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

/** Products recommended next to the given ones (ids separated by commas). */
public class RecommendProductRequest implements NetworkRequest {
	private final String productIds;

	public RecommendProductRequest(String productIds) {
		this.productIds = productIds;
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap params = new ParamMap();
		params.put("product_ids", new ParamValue(productIds, true));
		return params;
	}
}
