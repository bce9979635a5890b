/*
 * Supplies a request with an empty parameter map.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class EmptyParams implements NetworkRequest {
	public EmptyParams() {
	}

	@Override
	public ParamMap buildParameter() {
		return new ParamMap();
	}
}
