/*
 * Builds parameters for a grade level and a publisher id, taking the sid from UserInfoManager's
 * selected child rather than from preferences.
 */
package com.sybelio.jzt.pointread.api;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class ClazzPublisherRequestParams implements NetworkRequest {
	private String clazzLevel;
	private String publisherId;

	public ClazzPublisherRequestParams(String clazzLevel, String publisherId) {
		this.clazzLevel = clazzLevel;
		this.publisherId = publisherId;
	}

	@Override
	public ParamMap buildParameter() {
		// Fetched when buildParameter runs, not at construction, so the sid matches the child
		// selected at that moment.
		String selectChildrenSid = UserInfoManager.getInstance().getSelectedChildSid();
		ParamMap params = new ParamMap();
		params.put("clazz_level", new ParamValue(clazzLevel, true));
		params.put("publisher_id", new ParamValue(publisherId, true));
		params.put("sid", new ParamValue(selectChildrenSid, true));
		return params;
	}

}
