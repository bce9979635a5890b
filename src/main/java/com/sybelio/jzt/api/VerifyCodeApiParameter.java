/*
 * Sends four constructor values under mobile, sid, call_name and verify_code. The constructor
 * takes them in the order sid, mobile, callName, verifyCode, so the verification code is the last
 * argument, after the call name.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class VerifyCodeApiParameter implements NetworkRequest {

	private String sid = "";
	private String mobile = "";
	private String verifyCode = "";
	private String callName = "";

	public VerifyCodeApiParameter(String sid,  String mobile, String callName, String verifyCode) {
		this.sid = sid;
		this.mobile = mobile;
		this.callName = callName;
		this.verifyCode = verifyCode;
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap params = new ParamMap();
		params.put("mobile", new ParamValue(mobile, true));
		params.put("sid", new ParamValue(sid, true));
		params.put("call_name", new ParamValue(callName, true));
		params.put("verify_code", new ParamValue(verifyCode, true));
		return params;
	}
}
