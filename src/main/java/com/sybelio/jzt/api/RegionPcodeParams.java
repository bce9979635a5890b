/*
 * Builds a one-entry parameter map that carries a parent region code as "region_pcode".
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class RegionPcodeParams implements NetworkRequest {

	private String regionPcode;

	public RegionPcodeParams(String regionPcode) {
		this.regionPcode = regionPcode;
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap map = new ParamMap();
		map.put("region_pcode", new ParamValue(regionPcode, true));
		return map;

	}

}
