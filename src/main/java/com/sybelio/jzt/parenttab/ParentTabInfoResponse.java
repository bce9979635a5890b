/*
 * Parses a raw JSON string into a response holding the tab list. It sets error code 0 when Gson
 * parsing succeeds and 2002 when parsing throws.
 */
package com.sybelio.jzt.parenttab;

import com.sybelio.log.Logger;
import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.bean.ParentTabInfoList;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class ParentTabInfoResponse extends BaseApiResponse {

	private static Logger logger = new Logger("ParentTabInfoResponseData");
	private ParentTabInfoList tabInfoList;
	
	public static ParentTabInfoResponse parseRawData(String rawData) {
		logger.e(rawData);
		// Input that StringUtils reports as empty gives null instead of a response object.
		if (!StringUtils.isNotEmpty(rawData)) {
			return null;
		}
		
		ParentTabInfoResponse loginResponse = new ParentTabInfoResponse();		
		try {
			// On a parse failure the tab list is never set, so callers get code 2002 and a null
			// list.
			loginResponse.setTabInfoList(JsonUtils.getGson().fromJson(rawData, ParentTabInfoList.class));
			loginResponse.setErrorCode(0);
		} catch (Exception e) {
			loginResponse.setErrorCode(2002);
			e.printStackTrace();
		}
		return loginResponse;
	}

	public ParentTabInfoList getTabInfoList() {
		return tabInfoList;
	}

	public void setTabInfoList(ParentTabInfoList tabInfoList) {
		this.tabInfoList = tabInfoList;
	}
	
}
