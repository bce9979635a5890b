/*
 * Holds a sid, a creation time and an extra value, but sends only sid and create_time.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

/**
 * All three fields start as empty strings, yet the constructor can replace them with null.
 */
public class SidCreateTimeParams implements NetworkRequest {

	private String sid = "";
	private String createTime = "";
	private String extra = "";

	public SidCreateTimeParams(String sid, String createTime, String extra) {
		this.sid = sid;
		this.createTime = createTime;
		this.extra = extra;
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap map = new ParamMap();
		map.put("sid", new ParamValue(sid, true));
		map.put("create_time", new ParamValue(createTime, true));
		return map;
	}

}
