/*
 * Parses the recommendation body with Gson into the same PointReadBookProductInfo type that the
 * product info answer uses, and records the outcome in the error code.
 */
package com.sybelio.jzt.pointread.api;

import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.pointread.bean.PointReadBookProductInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/** The recommended products. Null for empty input; error code 2002 when the answer can't be read. */
public class RecommendProductResponse extends BaseApiResponse {
	public PointReadBookProductInfo pointReadBookProductInfo;

	public PointReadBookProductInfo getPointReadBookProductInfo() {
		return pointReadBookProductInfo;
	}

	public static RecommendProductResponse parseRawData(String rawData) {
		if (!StringUtils.isNotEmpty(rawData)) {
			return null;
		}
		RecommendProductResponse data = new RecommendProductResponse();
		try {
			// When Gson throws, the trace is printed and the info stays null, so callers check the
			// code before reading it.
			data.pointReadBookProductInfo = JsonUtils.getGson().fromJson(rawData, PointReadBookProductInfo.class);
			data.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			data.setErrorCode(2002);
		}
		return data;
	}
}
