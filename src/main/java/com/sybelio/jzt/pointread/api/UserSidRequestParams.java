/*
 * Builds parameters holding only the selected child's sid, read from preferences on each build and
 * replaced with "0" when empty.
 */
package com.sybelio.jzt.pointread.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

public class UserSidRequestParams implements NetworkRequest {
	
	@Override
	public ParamMap buildParameter() {
		ParamMap params = new ParamMap();
		
		// Uses the same preference file and key as BookDetailRequestParams, so both send the same
		// child selection.
		String sid = PreferenceUtils.getString("shared_preferences_set", "shared_preferences_select_child_user_id", "");
		if(StringUtils.isEmpty(sid)){
			sid = "0";
		}
		params.put("sid", new ParamValue(sid, true));
		
		return params;
	}

}
