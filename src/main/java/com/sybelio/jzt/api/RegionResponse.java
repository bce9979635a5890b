/*
 * Converts the region reply into a RegionListItem with the shared Gson and marks the result
 * successful.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.RegionListItem;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 
 * 学校地区Response
 *
 */
public class RegionResponse extends BaseApiResponse {

	private RegionListItem regionListItem;

	/**
	 * There is no try/catch here, so an exception from Gson reaches the caller. Error code 0 is
	 * set whenever conversion returns.
	 */
	public static RegionResponse parseRawData(String response) {
		if (!StringUtils.isNotEmpty(response)) {
			return null;
		}
		RegionResponse regionResponse = new RegionResponse();
		RegionListItem regionListItem = null;
		regionListItem = JsonUtils.getGson().fromJson(response, RegionListItem.class);
		regionResponse.setRegionListItem(regionListItem);
		regionResponse.setErrorCode(0);
		return regionResponse;
	}

	public RegionListItem getRegionListItem() {
		return regionListItem;
	}

	public void setRegionListItem(RegionListItem regionListItem) {
		this.regionListItem = regionListItem;
	}

}
