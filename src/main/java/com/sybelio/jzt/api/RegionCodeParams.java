/*
 * Builds a parameter map for a region lookup by code.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class RegionCodeParams implements NetworkRequest {

	private String regionCode;
	private String extra;
	
	public RegionCodeParams(String regionCode, String extra) {
		this.regionCode = regionCode;
		this.extra = extra;
	}
	
	@Override
	public ParamMap buildParameter() {
		ParamMap map = new ParamMap();
        // Only region_code is sent; the extra field is not included in the map.
        map.put("region_code", new ParamValue(regionCode, true));
		return map;
	}

}
