/*
 * Wraps a data payload and a sid into a two-entry parameter map for a request.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class DataSidParams implements NetworkRequest {

	/**
	 * Both fields start empty, but the constructor overwrites them with whatever is passed,
	 * including null.
	 */
	private String data = "";
	private String sid = "";
	
	public DataSidParams(String data,String sid) {
		this.data = data;
		this.sid = sid;
	}
	
	@Override
	public ParamMap buildParameter() {
		ParamMap map = new ParamMap();
		map.put("data", new ParamValue(data, true));
        map.put("sid", new ParamValue(sid, true));
		return map;
	}

}
