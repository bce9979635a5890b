/*
 * Converts the whole growth-track interaction reply into a ParentGrowInteractInfo with the shared
 * Gson.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.ParentGrowInteractInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 
 * 成长轨迹互动Response
 *
 */
public class GrowInteractResponse extends BaseApiResponse {

	private ParentGrowInteractInfo growInteractInfo;

	/**
	 * Returns null for empty input. Otherwise it returns a response with code 0, or code 2002 when
	 * conversion throws.
	 */
	public static GrowInteractResponse parseRawData(String response) {
		if (!StringUtils.isNotEmpty(response)) {
			return null;
		}
		GrowInteractResponse resp = new GrowInteractResponse();
		try {
			ParentGrowInteractInfo growInteract = JsonUtils.getGson().fromJson(response, ParentGrowInteractInfo.class);
			resp.setGrowInteractInfo(growInteract);

			resp.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			// This file uses the literal 2002 rather than the ERROR_PARSE constant.
			resp.setErrorCode(2002);
			return resp;
		}
		return resp;
	}

	public ParentGrowInteractInfo getGrowInteractInfo() {
		return growInteractInfo;
	}

	public void setGrowInteractInfo(ParentGrowInteractInfo growInteractInfo) {
		this.growInteractInfo = growInteractInfo;
	}

}
