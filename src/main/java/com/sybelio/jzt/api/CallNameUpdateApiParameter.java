/*
 * Has the same parameter shape as CallNameApiParameter: the constructor's sid and call name are
 * sent under sid and call_name, each ParamValue built with true as its second argument.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class CallNameUpdateApiParameter implements NetworkRequest {

	private String sid = "";

	private String callName = "";

	public CallNameUpdateApiParameter(String sid, String callName) {
		this.sid = sid;
		this.callName = callName;
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap params = new ParamMap();
		params.put("sid", new ParamValue(sid, true));
		params.put("call_name", new ParamValue(callName, true));
		return params;
	}
}
