/*
 * Builds a request from a user account string with a fixed user type of "3" and the device IMEI,
 * which DeviceInfo provides at build time.
 */
package com.sybelio.jzt.api;

import com.sybelio.utils.DeviceInfo;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class UserCodeApiParameter implements NetworkRequest {

	private String userCode;
	/**
	 * Fixed for every instance; no constructor changes it.
	 */
	private String userType = "3";

	public UserCodeApiParameter(String userCode) {
		this.userCode = userCode;
	}

	@Override
	public ParamMap buildParameter() {

		ParamMap params = new ParamMap();

		params.put("user_code", new ParamMap.ParamValue(userCode, true));
		params.put("user_type", new ParamMap.ParamValue(userType, true));
		// Read on each build rather than cached in the object.
		params.put("imei", new ParamMap.ParamValue(DeviceInfo.getInstance().getImei(), true));

		return params;
	}
}
