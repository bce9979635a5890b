/*
 * Parses the order-creation response into a PointReadBuyCreateOrderInfo, marking the result with
 * error code 0, or with 2002 if Gson throws.
 */
package com.sybelio.jzt.pointread.api;

import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.pointread.bean.PointReadBuyCreateOrderInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class BuyOrderData extends BaseApiResponse {
	private PointReadBuyCreateOrderInfo order;

	public static BuyOrderData parseRawData(String rawData) {
		// Text rejected by StringUtils.isNotEmpty returns null rather than a response object.
		if (!StringUtils.isNotEmpty(rawData)) {
			return null;
		}

		BuyOrderData data = new BuyOrderData();
		try {
			data.setOrder(JsonUtils.getGson().fromJson(rawData, PointReadBuyCreateOrderInfo.class));
			data.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure setOrder is never called, so order stays null and readers of getOrder
			// must check the error code first.
			data.setErrorCode(2002);
		}

		return data;
	}

	public PointReadBuyCreateOrderInfo getOrder() {
		return order;
	}

	public void setOrder(PointReadBuyCreateOrderInfo order) {
		this.order = order;
	}
}
