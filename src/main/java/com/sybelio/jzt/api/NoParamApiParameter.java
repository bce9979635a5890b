/*
 * Builds no request fields: each call returns a new, empty ParamMap.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class NoParamApiParameter implements NetworkRequest{
	@Override
	public ParamMap buildParameter() {
		return new ParamMap();
	}
}
