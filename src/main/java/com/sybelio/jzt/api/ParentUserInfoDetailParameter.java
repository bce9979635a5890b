/*
 * Sends the session id given to the constructor as the sid parameter, instead of reading it from
 * UserInfoManager as SessionIdParameter does.
 */
package com.sybelio.jzt.api;

import com.sybelio.log.Logger;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/**
 * 用户信息请求参数类
 */
public class ParentUserInfoDetailParameter implements NetworkRequest {

	Logger logger = new Logger("ParentUserInfoDetailApiParameter");

	private String sid;

	public ParentUserInfoDetailParameter(String sid) {
		this.sid = sid;
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap paramMap = new ParamMap();
		paramMap.put("sid", new ParamMap.ParamValue(sid, true));
		return paramMap;
	}

}
