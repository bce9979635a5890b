/*
 * Decodes the response to the child query into a GetChildDoudouMessageResult and records through
 * the inherited error code whether decoding succeeded.
 */
package com.sybelio.jzt.api;

import com.google.gson.Gson;
import com.sybelio.log.Logger;
import com.sybelio.jzt.bean.GetChildDoudouMessageResult;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class GetChildDoudouApiResponseData extends BaseApiResponse {
	private static Logger logger = new Logger("GetChildDoudouApiResponseData");
	private GetChildDoudouMessageResult result;

	/**
	 * Returns null for empty input. Otherwise the returned object has error code 0 and a result
	 * when Gson succeeds, or ERROR_PARSE and a null result when any exception is thrown.
	 */
	public static GetChildDoudouApiResponseData parseRawData(String rawData) {
		GetChildDoudouApiResponseData data = null;

		// Logging runs first, so even empty responses appear in the log.
		logger.e(rawData);
		if (StringUtils.isNotEmpty(rawData)) {
			data = new GetChildDoudouApiResponseData();
			try {
				// 使用json解析
				Gson gson = JsonUtils.getGson();
				GetChildDoudouMessageResult result = gson.fromJson(rawData, GetChildDoudouMessageResult.class);
				data.setResult(result);

				// Set only after the decoded result has been stored.
				data.setErrorCode(0);
			} catch (Exception e) {
				data.setErrorCode(ERROR_PARSE);// 2002 异常
				e.printStackTrace();
			}
		}
		return data;
	}

	public GetChildDoudouMessageResult getResult() {
		return result;
	}

	public void setResult(GetChildDoudouMessageResult result) {
		this.result = result;
	}
}
