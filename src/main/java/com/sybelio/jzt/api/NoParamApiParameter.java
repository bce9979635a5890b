package com.sybelio.jzt.api;

import com.sybelio.network.request.NetworkRequest;
import com.sybelio.network.request.ParamMap;

/**
 * Request with no parameters; buildParameter always returns an empty map.
 */
public class NoParamApiParameter implements NetworkRequest{
	@Override
	public ParamMap buildParameter() {
		ParamMap params = new ParamMap();
		return params;
	}
}
