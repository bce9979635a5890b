/*
 * Sends the constructor's value as the single field sid. The empty-string initializer is always
 * replaced by the constructor argument, even when that argument is null.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class SidApiParameter implements NetworkRequest{
	private String sid = "";

	public SidApiParameter(String sid){
		this.sid = sid;
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap params = new ParamMap();
		params.put("sid", new ParamValue(sid, true));
		return params;
	}
}
