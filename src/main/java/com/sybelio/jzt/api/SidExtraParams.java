/*
 * Sends only the given sid; the extra value is stored but left out of the map.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class SidExtraParams implements NetworkRequest {

	private String extra;
	private String sid;

	public SidExtraParams(String extra, String sid) {
		this.extra = extra;
		this.sid = sid;
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap map = new ParamMap();
		map.put("sid", new ParamValue(sid, true));

		return map;
	}
}
