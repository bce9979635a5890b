/*
 * Sends the current student id as "sid", read from UserInfoManager each time parameters are built.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class SessionIdBareParams implements NetworkRequest {

	@Override
	public ParamMap buildParameter() {
		String sid = UserInfoManager.getInstance().getCurrentStudentId();
		ParamMap map = new ParamMap();
		map.put("sid", new ParamValue(sid, true));
		return map;
	}

}
