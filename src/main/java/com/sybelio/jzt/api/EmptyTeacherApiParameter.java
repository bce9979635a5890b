/*
 * Produces a fresh empty parameter map for requests that carry no arguments or session id.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class EmptyTeacherApiParameter implements NetworkRequest {

	@Override
	public ParamMap buildParameter() {
		return new ParamMap();// 部分接口无需添加sid
	}

}
