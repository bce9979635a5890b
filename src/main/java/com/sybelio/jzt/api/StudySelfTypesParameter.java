/*
 * Sends a caller-supplied session id and self_study_types string. Both default to empty and are
 * passed as given, unlike the classes that read sid from UserInfoManager.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class StudySelfTypesParameter implements NetworkRequest {
	private String sid = "";
	private String selfStudyTypes = "";

	public StudySelfTypesParameter(String sid, String selfStudyTypes) {
		super();
		this.sid = sid;
		this.selfStudyTypes = selfStudyTypes;
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap paramMap = new ParamMap();
		paramMap.put("sid", new ParamMap.ParamValue(sid, true));
		paramMap.put("self_study_types", new ParamMap.ParamValue(selfStudyTypes, true));
		return paramMap;
	}

}
