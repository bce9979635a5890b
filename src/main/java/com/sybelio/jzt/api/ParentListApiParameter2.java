/*
 * Sends one field, sid, holding the value given to the constructor.
 */
package com.sybelio.jzt.api;

import com.sybelio.log.Logger;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class ParentListApiParameter2 implements NetworkRequest {

	Logger logger = new Logger("ParentListApiParameter");

	/**
	 * Unlike the other sid-only builders, this field has no empty-string initializer, so a null
	 * passed to the constructor reaches ParamValue as null.
	 */
	private String sid;

	public ParentListApiParameter2(String sid) {
		this.sid = sid;
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap params = new ParamMap();
		params.put("sid", new ParamValue(sid, true));
		return params;
	}
}
