/*
 * Builds a two-entry request map from the two strings given at construction. Neither value is
 * checked for null or emptiness here.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/**
 * 提交用户账号和验证码进行验证
 */
public class ForgetPwdVerifyApiParameter implements NetworkRequest {

	private String userCode;
	private String verifyCode;

	public ForgetPwdVerifyApiParameter(String userCode, String verifyCode) {
		this.userCode = userCode;
		this.verifyCode = verifyCode;
	}

	@Override
	public ParamMap buildParameter() {

		// A fresh map is built per call; "user_code" and "verify_code" are the server-side keys
		// for the two fields.
		ParamMap params = new ParamMap();

		params.put("user_code", new ParamMap.ParamValue(userCode, true));
		params.put("verify_code", new ParamMap.ParamValue(verifyCode, true));

		return params;
	}
}
