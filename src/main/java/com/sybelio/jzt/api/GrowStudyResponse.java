/*
 * Maps the whole growth-track study reply onto a ParentGrowStudyInfo using the shared Gson
 * instance.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.ParentGrowStudyInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 
 * 成长轨迹学习Response
 *
 */
public class GrowStudyResponse extends BaseApiResponse {

	private ParentGrowStudyInfo growStudyInfo;

	/**
	 * Returns null for empty input. On success the code is 0; if Gson throws, the code is 2002 and
	 * the info stays unset.
	 */
	public static GrowStudyResponse parseRawData(String response) {
		if (!StringUtils.isNotEmpty(response)) {
			return null;
		}
		GrowStudyResponse resp = new GrowStudyResponse();
		try {
			ParentGrowStudyInfo growStudy = JsonUtils.getGson().fromJson(response, ParentGrowStudyInfo.class);
			resp.setGrowStudyInfo(growStudy);

			resp.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			resp.setErrorCode(2002);
			return resp;
		}
		return resp;
	}

	public ParentGrowStudyInfo getGrowStudyInfo() {
		return growStudyInfo;
	}

	public void setGrowStudyInfo(ParentGrowStudyInfo growStudyInfo) {
		this.growStudyInfo = growStudyInfo;
	}

}
