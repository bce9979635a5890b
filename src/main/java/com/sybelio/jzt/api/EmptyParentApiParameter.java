/*
 * Supplies an empty parameter map, so the call carries no arguments and no session id.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class EmptyParentApiParameter implements NetworkRequest {

	@Override
	public ParamMap buildParameter() {
		return new ParamMap();// 部分接口无需添加sid
	}
}
