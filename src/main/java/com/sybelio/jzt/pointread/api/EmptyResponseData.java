/*
 * The response body is ignored: parsing always succeeds with error code 0, even for empty or null
 * text.
 */
package com.sybelio.jzt.pointread.api;

import com.sybelio.jzt.api.BaseApiResponse;

public class EmptyResponseData extends BaseApiResponse {
	public static EmptyResponseData parseRawData(String rawData) {
		EmptyResponseData data = new EmptyResponseData();
		data.setErrorCode(0);
		return data;
	}
}
