/*
 * Turns the raw add-book response text into a PointReadAddBookResult bean via Gson, setting error
 * code 0 on success and 2002 when parsing throws.
 */
package com.sybelio.jzt.pointread.api;

import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.pointread.bean.PointReadAddBookResult;
import com.sybelio.log.Logger;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class AddBookResultData extends BaseApiResponse {
	
	private PointReadAddBookResult addBookResult;
	
	public PointReadAddBookResult getAddBookResult() {
		return addBookResult;
	}
	public void setAddBookResult(PointReadAddBookResult addBookResult) {
		this.addBookResult = addBookResult;
	}
	
	public static AddBookResultData parseRawData(String rawData) {
		// Logs the raw text before the emptiness check, so even rejected responses appear in the
		// log.
		Logger.log("PointReadAddBookListApiResponseData====>", rawData);
		// Text rejected by StringUtils.isNotEmpty yields null rather than an object with an error
		// code, so callers need both checks.
		if (!StringUtils.isNotEmpty(rawData)) {
			return null;
		}

		AddBookResultData data = new AddBookResultData();
		try {
			data.setAddBookResult(JsonUtils.getGson().fromJson(rawData, PointReadAddBookResult.class));
			data.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			data.setErrorCode(2002);
		}
		return data;
	}

}
