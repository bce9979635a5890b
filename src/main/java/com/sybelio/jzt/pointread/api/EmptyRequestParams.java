/*
 * A request with no parameters: each build returns a new, empty ParamMap.
 */
package com.sybelio.jzt.pointread.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class EmptyRequestParams implements NetworkRequest {
	@Override
	public ParamMap buildParameter() {
		return new ParamMap();
	}

}
