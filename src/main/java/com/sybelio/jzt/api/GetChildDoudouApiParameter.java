/*
 * Sends a caller-supplied student id as the only request parameter, "sid". Unlike the toggle
 * requests, the id is not read from UserInfoManager.
 */
package com.sybelio.jzt.api;

import com.sybelio.log.Logger;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class GetChildDoudouApiParameter implements NetworkRequest {

	private String sid;
	private static Logger logger = new Logger("GetChildDoudouApiParameter");

	public GetChildDoudouApiParameter(String sid) {
		this.sid = sid;
	}

	@Override
	public ParamMap buildParameter() {

		// Each call builds a new single-entry map from the id stored at construction.
		ParamMap params = new ParamMap();
		params.put("sid", new ParamMap.ParamValue(sid, true));
		return params;
	}
}
