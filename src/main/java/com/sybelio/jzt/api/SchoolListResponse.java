/*
 * Converts the school-list reply into a SchoolListItem with the shared Gson and marks the response
 * successful.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.SchoolListItem;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 
 * 学校列表
 * 
 *
 */
public class SchoolListResponse extends BaseApiResponse {

	private SchoolListItem schoolListItem;

	/**
	 * Returns null for empty input. With no try/catch, a Gson exception goes straight to the
	 * caller instead of producing an error code.
	 */
	public static SchoolListResponse parseRawData(String response) {
		if (!StringUtils.isNotEmpty(response)) {
			return null;
		}
		SchoolListResponse schoolListResponse = new SchoolListResponse();
		SchoolListItem schoolListItem = null;
		schoolListItem = JsonUtils.getGson().fromJson(response, SchoolListItem.class);
		schoolListResponse.setSchoolListItem(schoolListItem);
		schoolListResponse.setErrorCode(0);
		return schoolListResponse;
	}

	public SchoolListItem getSchoolListItem() {
		return schoolListItem;
	}

	public void setSchoolListItem(SchoolListItem schoolListItem) {
		this.schoolListItem = schoolListItem;
	}

}
