/*
 * Decodes the order-result response into a WXOrderResult stored on a BaseApiResponse subclass.
 * Empty input produces no object at all.
 */
package com.sybelio.jzt.api;

import com.google.gson.Gson;
import com.sybelio.log.Logger;
import com.sybelio.jzt.bean.WXOrderResult;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class GetWXOrderResultApiResponseData extends BaseApiResponse {
	private static Logger logger = new Logger("GetWXOrderResultApiResponseData");
	private WXOrderResult result;

	/**
	 * Returns null when rawData is empty; otherwise always returns a new object.
	 */
	public static GetWXOrderResultApiResponseData parseRawData(String rawData) {
		GetWXOrderResultApiResponseData data = null;

		// The raw payload is logged before anything else, including empty payloads.
		logger.e(rawData);
		if (StringUtils.isNotEmpty(rawData)) {
			data = new GetWXOrderResultApiResponseData();
			try {
				// 使用json解析
				Gson gson = JsonUtils.getGson();
				// If fromJson throws, setResult is never reached and the result stays null.
				WXOrderResult result = gson.fromJson(rawData, WXOrderResult.class);
				data.setResult(result);

				data.setErrorCode(0);
			} catch (Exception e) {
				data.setErrorCode(0);
				e.printStackTrace();
			}
		}
		return data;
	}

	public WXOrderResult getResult() {
		return result;
	}

	public void setResult(WXOrderResult result) {
		this.result = result;
	}
}
