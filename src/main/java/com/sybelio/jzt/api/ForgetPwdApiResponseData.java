/*
 * Decodes a password-recovery response into a VerifyMessageResult. The parse outcome is recorded
 * in the inherited error code.
 */
package com.sybelio.jzt.api;

import com.google.gson.Gson;
import com.sybelio.log.Logger;
import com.sybelio.jzt.bean.VerifyMessageResult;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class ForgetPwdApiResponseData extends BaseApiResponse {
	private static Logger logger = new Logger("ForgetPwdApiResponseData");
	private VerifyMessageResult result;

	/**
	 * Returns null for empty text. Otherwise the error code is 0 once Gson has decoded the text,
	 * or ERROR_PARSE when any exception is thrown; the result is then left null.
	 */
	public static ForgetPwdApiResponseData parseRawData(String rawData) {
		ForgetPwdApiResponseData data = null;

		// The text is logged before the emptiness check, so empty bodies are logged as well.
		logger.e(rawData);
		if (StringUtils.isNotEmpty(rawData)) {
			data = new ForgetPwdApiResponseData();
			try {
				// 使用json解析
				Gson gson = JsonUtils.getGson();
				VerifyMessageResult result = gson.fromJson(rawData, VerifyMessageResult.class);
				data.setResult(result);

				data.setErrorCode(0);
			} catch (Exception e) {
				data.setErrorCode(ERROR_PARSE);// 2002 异常
				e.printStackTrace();
			}
		}
		return data;
	}

	public VerifyMessageResult getResult() {
		return result;
	}

	public void setResult(VerifyMessageResult result) {
		this.result = result;
	}
}
