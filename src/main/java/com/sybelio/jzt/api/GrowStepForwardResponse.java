/*
 * Converts the whole growth-track step reply into a ParentGrowStepForwardInfo with the shared
 * Gson, in the same way as the other single-object parsers.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.ParentGrowStepForwardInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 
 * 成长轨迹阶梯话Response
 *
 */
public class GrowStepForwardResponse extends BaseApiResponse {

	private ParentGrowStepForwardInfo growStepForwardInfo;

	/**
	 * Returns null for empty input, 0 on success and 2002 on any exception, in which case the info
	 * stays null.
	 */
	public static GrowStepForwardResponse parseRawData(String response) {
		if (!StringUtils.isNotEmpty(response)) {
			return null;
		}
		GrowStepForwardResponse resp = new GrowStepForwardResponse();
		try {
			ParentGrowStepForwardInfo growInteract = JsonUtils.getGson().fromJson(response, ParentGrowStepForwardInfo.class);
			resp.setGrowStepForwardInfo(growInteract);

			resp.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			resp.setErrorCode(2002);
			return resp;
		}
		return resp;
	}

	public ParentGrowStepForwardInfo getGrowStepForwardInfo() {
		return growStepForwardInfo;
	}

	public void setGrowStepForwardInfo(ParentGrowStepForwardInfo growStepForwardInfo) {
		this.growStepForwardInfo = growStepForwardInfo;
	}

}
