/*
 * Puts the current session id from UserInfoManager into a sid parameter at build time, with no
 * fallback for an empty id.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class SessionIdParameter implements NetworkRequest {

	@Override
	public ParamMap buildParameter() {
		String sid = UserInfoManager.getInstance().getSessionId();
		ParamMap paramMap = new ParamMap();
		paramMap.put("sid", new ParamMap.ParamValue(sid, true));

		return paramMap;
	}
}
