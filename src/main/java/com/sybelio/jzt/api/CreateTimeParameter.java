/*
 * Wraps a single create_time value as request parameters, with no session id.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class CreateTimeParameter implements NetworkRequest {
	public String createTime;

	public CreateTimeParameter(String createTime) {
		super();
		this.createTime = createTime;
	}

	@Override
	public ParamMap buildParameter() {

		ParamMap paramMap = new ParamMap();// 部分接口无需添加sid
		// Appending "" turns a null time into the text "null" instead of a null value.
		paramMap.put("create_time", new ParamMap.ParamValue(createTime+"", true));
		return paramMap;
	}

}
