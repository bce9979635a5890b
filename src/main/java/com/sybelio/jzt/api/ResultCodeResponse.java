/*
 * Interprets replies whose only meaning is a result code: "success" maps to error code 0, and any
 * other value maps to 2002.
 */
package com.sybelio.jzt.api;

import com.sybelio.utils.StringUtils;
import com.sybelio.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 
 * 只返回result_code的接口返回值
 * 
 *
 */
public class ResultCodeResponse extends BaseApiResponse {

	public static ResultCodeResponse parseRawData(String response) {
		if (!StringUtils.isNotEmpty(response)) {
			return null;
		}
		ResultCodeResponse resultCodeResponse = new ResultCodeResponse();
		try {
			JsonUtils.getGson();
			JSONObject jsonObject = new JSONObject(response);
			// getString throws when the key is missing, which makes the catch set ERROR_PARSE.
			String result = jsonObject.getString(ResponseConstants.ResponseKey.RES_RESULT_CODE.keyValue);
			if (StringUtils.isEquals(result, "success")) {
				resultCodeResponse.setErrorCode(0);
			} else {
				resultCodeResponse.setErrorCode(2002);
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultCodeResponse.setErrorCode(ERROR_PARSE);
		}
		return resultCodeResponse;
	}

}
