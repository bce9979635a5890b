/*
 * Sends only sid, taken from UserInfoManager at build time. It adds no token, and an empty id is
 * not replaced.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class SessionTokenParameter implements NetworkRequest {

	@Override
	public ParamMap buildParameter() {
		 
			String sid = UserInfoManager.getInstance().getSessionId();
			ParamMap paramMap = new ParamMap();
			paramMap.put("sid", new ParamMap.ParamValue(sid, true));
			return paramMap;
		 
	}
}
