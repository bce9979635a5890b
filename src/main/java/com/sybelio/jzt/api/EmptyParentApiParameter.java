package com.sybelio.jzt.api;

import com.sybelio.network.request.NetworkRequest;
import com.sybelio.network.request.ParamMap;

public class EmptyParentApiParameter implements NetworkRequest {

	@Override
	public ParamMap buildParameter() {
		// Sends no parameters and no sid; a new empty map is made on every call.
		ParamMap paramMap = new ParamMap();// 部分接口无需添加sid
		return paramMap;
	}
}
