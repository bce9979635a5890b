/*
 * Decodes the top notice response into a GetTopNoticeMessageResult held by a BaseApiResponse
 * subclass. The error code distinguishes a clean decode from a failed one.
 */
package com.sybelio.jzt.api;

import com.google.gson.Gson;
import com.sybelio.log.Logger;
import com.sybelio.jzt.bean.GetTopNoticeMessageResult;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class GetTopNoticeApiResponseData extends BaseApiResponse {
	private static Logger logger = new Logger("GetTopNoticeApiResponseData");
	private GetTopNoticeMessageResult result;

	/**
	 * Empty text gives null. Otherwise the result is filled and the error code is 0, or, if any
	 * exception is raised while decoding, the result stays null and the code is ERROR_PARSE.
	 */
	public static GetTopNoticeApiResponseData parseRawData(String rawData) {
		GetTopNoticeApiResponseData data = null;

		// The payload is logged before the emptiness check.
		logger.e(rawData);
		if (StringUtils.isNotEmpty(rawData)) {
			data = new GetTopNoticeApiResponseData();
			try {
				// 使用json解析
				Gson gson = JsonUtils.getGson();
				GetTopNoticeMessageResult result = gson.fromJson(rawData,
						GetTopNoticeMessageResult.class);
				data.setResult(result);

				// Reached only when fromJson returned without throwing.
				data.setErrorCode(0);
			} catch (Exception e) {
				data.setErrorCode(ERROR_PARSE);// 2002 异常
				e.printStackTrace();
			}
		}
		return data;
	}

	public GetTopNoticeMessageResult getResult() {
		return result;
	}

	public void setResult(GetTopNoticeMessageResult result) {
		this.result = result;
	}
}
