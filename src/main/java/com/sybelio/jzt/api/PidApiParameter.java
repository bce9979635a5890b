/*
 * Sends the constructor's pid together with the device IMEI. The IMEI is read from the DeviceInfo
 * singleton each time buildParameter runs.
 */
package com.sybelio.jzt.api;

import com.sybelio.utils.DeviceInfo;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class PidApiParameter implements NetworkRequest {

	private String  pid = "";

	public PidApiParameter(String pid) {
		this.pid = pid;
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap params = new ParamMap();
		params.put("pid", new ParamValue(pid, true));
		params.put("imei", new ParamValue(DeviceInfo.getInstance().getImei(), true));
		return params;
	}
}
