/*
 * Parses a raw JSON reply into a ParentStudyScoreBean with the shared Gson instance. Empty input
 * returns null, success sets code 0, and any exception leaves data null with ERROR_PARSE.
 */
package com.sybelio.jzt.api;

import com.sybelio.log.Logger;
import com.sybelio.jzt.bean.ParentStudyScoreBean;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class ParentStudyScoreResponseData extends BaseApiResponse {
    private ParentStudyScoreBean data;

    public static ParentStudyScoreResponseData parseRawData(String responseString) {
		if (!StringUtils.isNotEmpty(responseString)) {
			return null;
		} else {
			// The raw reply is logged before parsing, so it is written out even when the parse
			// later fails.
			Logger.log("ParentStudyScoreApiResponseData", responseString);
			ParentStudyScoreResponseData response = new ParentStudyScoreResponseData();
			try {
				response.setData(JsonUtils.getGson().fromJson(responseString, ParentStudyScoreBean.class));
				response.setErrorCode(0);
			} catch (Exception e) {
				e.printStackTrace();
				response.setErrorCode(ERROR_PARSE);
			}
			return response;
		}
	}
    public ParentStudyScoreBean getData() {
        return data;
    }

    public void setData(ParentStudyScoreBean data) {
        this.data = data;
    }
}
