/*
 * Reads the session id from UserInfoManager whenever parameters are built and sends it as sid,
 * without substituting a default.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class SessionParameter implements NetworkRequest {

	@Override
	public ParamMap buildParameter() {
		ParamMap paramMap = new ParamMap();
		String sid = UserInfoManager.getInstance().getSessionId();
		paramMap.put("sid", new ParamMap.ParamValue(sid, true));
		return paramMap;
	}
}
