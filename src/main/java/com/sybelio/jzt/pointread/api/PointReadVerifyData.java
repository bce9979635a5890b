/*
 * Checks only that the response is a JSON object: valid text gives error code 0, invalid text
 * 2002, and text rejected by StringUtils.isNotEmpty gives null.
 */
package com.sybelio.jzt.pointread.api;

import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PointReadVerifyData extends BaseApiResponse {
	public PointReadVerifyData() {

	}

	public static PointReadVerifyData parseRawData(String rawData) {
		if (!StringUtils.isNotEmpty(rawData)) {
			return null;
		}

		PointReadVerifyData data = new PointReadVerifyData();
		try {
			// 仅校验返回数据是否为合法的JSON
			new JSONObject(rawData);
			data.setErrorCode(0);
		} catch (JSONException e) {
			data.setErrorCode(2002);
			e.printStackTrace();
		}

		return data;
	}
}
