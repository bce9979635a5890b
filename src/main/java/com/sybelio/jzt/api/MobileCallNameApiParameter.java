/*
 * Sends three constructor values under the keys mobile, sid and call_name. The constructor takes
 * them in the order sid, mobile, callName, which is not the order they are put into the map, so
 * positional arguments need care.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class MobileCallNameApiParameter implements NetworkRequest {

	private String mobile = "";
	private String sid = "";
	private String callName = "";

	public MobileCallNameApiParameter(String sid, String mobile, String callName) {
		this.sid = sid;
		this.mobile = mobile;
		this.callName = callName;
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap params = new ParamMap();
		params.put("mobile", new ParamValue(mobile, true));
		params.put("sid", new ParamValue(sid, true));
		params.put("call_name", new ParamValue(callName, true));
		return params;
	}
}
