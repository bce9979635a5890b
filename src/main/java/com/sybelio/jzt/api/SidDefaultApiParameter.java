/*
 * Has the same shape as SidApiParameter: the constructor's sid is sent as the only field, wrapped
 * in a ParamValue with true as its second argument.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class SidDefaultApiParameter implements NetworkRequest {

	private String sid = "";

	public SidDefaultApiParameter(String sid) {
		this.sid = sid;
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap params = new ParamMap();
		params.put("sid", new ParamValue(sid, true));
		return params;
	}
}
