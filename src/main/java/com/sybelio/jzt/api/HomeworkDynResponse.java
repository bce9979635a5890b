/*
 * Maps the whole homework dynamics reply onto a ParentHomeworkDynInfo using the shared Gson, and
 * reports failures with the ERROR_PARSE code.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.ParentHomeworkDynInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 
 * 动态Response
 *
 */
public class HomeworkDynResponse extends BaseApiResponse {

	private ParentHomeworkDynInfo homeworkDynInfo;

	/**
	 * Returns null for an empty reply. Any exception during conversion is caught, and the response
	 * carries ERROR_PARSE.
	 */
	public static HomeworkDynResponse parseRawData(String response) {
		if (!StringUtils.isNotEmpty(response)) {
			return null;
		}
		HomeworkDynResponse homeworkDynResponse = new HomeworkDynResponse();
		try {
			ParentHomeworkDynInfo homeworkDyn = JsonUtils.getGson().fromJson(response, ParentHomeworkDynInfo.class);
			homeworkDynResponse.setHomeworkDynInfo(homeworkDyn);

			homeworkDynResponse.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			homeworkDynResponse.setErrorCode(ERROR_PARSE);
			return homeworkDynResponse;
		}
		return homeworkDynResponse;
	}

	public ParentHomeworkDynInfo getHomeworkDynInfo() {
		return homeworkDynInfo;
	}

	public void setHomeworkDynInfo(ParentHomeworkDynInfo homeworkDynInfo) {
		this.homeworkDynInfo = homeworkDynInfo;
	}

}
