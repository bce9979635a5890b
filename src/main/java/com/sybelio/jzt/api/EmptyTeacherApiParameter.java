package com.sybelio.jzt.api;

import com.sybelio.network.request.NetworkRequest;
import com.sybelio.network.request.ParamMap;

public class EmptyTeacherApiParameter implements NetworkRequest {

	@Override
	public ParamMap buildParameter() {
		ParamMap paramMap = new ParamMap();// 部分接口无需添加sid
		return paramMap;
	}

}
