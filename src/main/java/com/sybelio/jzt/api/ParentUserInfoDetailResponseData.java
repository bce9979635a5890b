/*
 * Maps a raw JSON reply onto ParentUserInfoDetail with the shared Gson instance. Empty input
 * returns null and success sets code 0. Any exception is printed, leaves data null and records
 * ERROR_PARSE.
 */
package com.sybelio.jzt.api;

import com.sybelio.log.Logger;
import com.sybelio.jzt.bean.ParentUserInfoDetail;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class ParentUserInfoDetailResponseData extends BaseApiResponse {

	private static Logger logger = new Logger("ParentUserInfoDetailApiResponseData");

	private ParentUserInfoDetail data;

	public static ParentUserInfoDetailResponseData parseRawData(String responseString) {
		// Logs before the empty check, so even an empty or null reply is written out.
		logger.debug(responseString);
		if (!StringUtils.isNotEmpty(responseString)) {
			return null;
		} else {
			ParentUserInfoDetailResponseData response = new ParentUserInfoDetailResponseData();
			try {
				response.setData(JsonUtils.getGson().fromJson(responseString, ParentUserInfoDetail.class));
				response.setErrorCode(0);
			} catch (Exception e) {
				e.printStackTrace();
				response.setErrorCode(ERROR_PARSE);
			}
			return response;
		}
	}

	public ParentUserInfoDetail getData() {
		return data;
	}

	public void setData(ParentUserInfoDetail data) {
		this.data = data;
	}
}
