/*
 * Builds parameters for a subject plus the selected child's sid read from preferences.
 */
package com.sybelio.jzt.pointread.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;
import com.sybelio.utils.PreferenceUtils;

public class SubjectRequestParams implements NetworkRequest {
	private String subject = "";
	
	public SubjectRequestParams(String subject) {
		this.subject = subject;
	}
	
	public String getSubject() {
		return subject;
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap params = new ParamMap();
		
		params.put("subject", new ParamValue(subject, true));
		
		// "0" is passed as the preferences default, so it applies only when no value is stored; a
		// stored empty string is sent as it is.
		String sid = PreferenceUtils.getString("shared_preferences_set", "shared_preferences_select_child_user_id", "0");
		params.put("sid", new ParamValue(sid, true));
		
		return params;
	}

}
