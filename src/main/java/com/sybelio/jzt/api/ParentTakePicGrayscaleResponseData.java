/*
 * Reads a single flag from a JSON reply: grayscale is true only when the "result" field equals
 * "success". Empty input returns null. A reply without a "result" string makes getString throw,
 * which sets ERROR_PARSE and leaves grayscale false.
 */
package com.sybelio.jzt.api;

import com.sybelio.log.Logger;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class ParentTakePicGrayscaleResponseData extends BaseApiResponse {
	private boolean grayscale;

	public boolean isGrayscale() {
		return grayscale;
	}

	public void setGrayscale(boolean grayscale) {
		this.grayscale = grayscale;
	}

	public static ParentTakePicGrayscaleResponseData parseRawData(String responseString) {
		if (!StringUtils.isNotEmpty(responseString)) {
			return null;
		} else {
			Logger.log("ParentTakePicGrayscaleApiResponseData", responseString);
			ParentTakePicGrayscaleResponseData response = new ParentTakePicGrayscaleResponseData();
			try {
				JsonUtils.getGson();
				JSONObject responseJson = new JSONObject(responseString);
				// Any other value, for example "fail", gives false with error code 0.
				boolean isGrayscaleNew = StringUtils.isEqual("success", responseJson.getString("result"));
				response.setGrayscale(isGrayscaleNew);
				response.setErrorCode(0);
			} catch (Exception e) {
				e.printStackTrace();
				response.setErrorCode(ERROR_PARSE);
			}
			return response;
		}
	}
}
