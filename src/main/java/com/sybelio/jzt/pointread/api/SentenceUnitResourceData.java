/*
 * Parses a sentence unit resource response straight into a ParentPointReadSentenceUnitResourceInfo
 * via Gson.
 */
package com.sybelio.jzt.pointread.api;

import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.pointread.bean.ParentPointReadSentenceUnitResourceInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class SentenceUnitResourceData extends BaseApiResponse {
	public ParentPointReadSentenceUnitResourceInfo resource;

	public SentenceUnitResourceData() {
		
	}

	public static SentenceUnitResourceData parseRawData(String rawData) {
		if (!StringUtils.isNotEmpty(rawData)) {
			return null;
		}

		SentenceUnitResourceData data = new SentenceUnitResourceData();
		try {
			// Any exception from Gson is caught, leaving resource null with error code 2002;
			// rejected input has already returned null above.
			data.resource = JsonUtils.getGson().fromJson(rawData, ParentPointReadSentenceUnitResourceInfo.class);
			data.setErrorCode(0);
		} catch (Exception e) {
			data.setErrorCode(2002);
			e.printStackTrace();
		}
		return data;
	}
}
