/*
 * Decodes the response to the account and verification code check into a VerifyMessageResult, the
 * same result type used for the password-recovery response.
 */
package com.sybelio.jzt.api;

import com.google.gson.Gson;
import com.sybelio.log.Logger;
import com.sybelio.jzt.bean.VerifyMessageResult;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class ForgetPwdVerifyApiResponseData extends BaseApiResponse {
	private static Logger logger = new Logger("ForgetPwdVerifyApiResponseData");
	private VerifyMessageResult result;

	/**
	 * Empty input yields null. Non-empty input always yields an object: error code 0 with the
	 * decoded result, or ERROR_PARSE with a null result if Gson or anything else throws.
	 */
	public static ForgetPwdVerifyApiResponseData parseRawData(String rawData) {
		ForgetPwdVerifyApiResponseData data = null;

		// Logged unconditionally, before emptiness is tested.
		logger.e(rawData);
		if (StringUtils.isNotEmpty(rawData)) {
			data = new ForgetPwdVerifyApiResponseData();
			try {
				// 使用json解析
				Gson gson = JsonUtils.getGson();
				VerifyMessageResult result = gson.fromJson(rawData, VerifyMessageResult.class);
				data.setResult(result);

				// Set last, so 0 is only reported once decoding has finished.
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
