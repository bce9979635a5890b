/*
 * Sends sid, mobile and pid from the constructor, plus the IMEI taken from the DeviceInfo
 * singleton, each as a ParamValue with true as its second argument.
 */
package com.sybelio.jzt.api;

import com.sybelio.utils.DeviceInfo;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class MobileBindApiParameter implements NetworkRequest {

	private String mobile = "";
	private String sid = "";
	private String pid="";

	/**
	 * The two-argument form leaves pid at its empty-string default, so the pid key is still sent,
	 * with an empty value.
	 */
	public MobileBindApiParameter(String sid, String mobile) {
		this.sid = sid;
		this.mobile = mobile;
	}
	public MobileBindApiParameter(String sid, String mobile, String pid) {
		this.sid = sid;
		this.mobile = mobile;
		this.pid = pid;
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap params = new ParamMap();
		params.put("sid", new ParamValue(sid, true));
		params.put("mobile", new ParamValue(mobile, true));
		params.put("pid", new ParamValue(pid, true));
		// The IMEI is fetched each time the map is built, not when the object is constructed.
		params.put("imei", new ParamValue(DeviceInfo.getInstance().getImei(), true));
		return params;
	}
}
