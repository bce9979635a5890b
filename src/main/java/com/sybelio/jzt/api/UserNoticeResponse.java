/*
 * Maps the user notice reply onto ParentUserNoticeInfo with the shared Gson, returning null for
 * empty input and ERROR_PARSE on exceptions.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.user.ParentUserNoticeInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class UserNoticeResponse extends BaseApiResponse {
	/**
	 * The field is public, so it can be read or replaced without going through the accessors.
	 */
	public ParentUserNoticeInfo userNoticeInfo;

	public static UserNoticeResponse parseRawData(String response) {
		if (!StringUtils.isNotEmpty(response)) {
			return null;
		}
		UserNoticeResponse resp = new UserNoticeResponse();
		try {
			ParentUserNoticeInfo noticeInfo = JsonUtils.getGson().fromJson(response, ParentUserNoticeInfo.class);
			resp.setUserNoticeInfo(noticeInfo);

			resp.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			resp.setErrorCode(ERROR_PARSE);
			return resp;
		}
		return resp;
	}

	public ParentUserNoticeInfo getUserNoticeInfo() {
		return userNoticeInfo;
	}

	public void setUserNoticeInfo(ParentUserNoticeInfo userNoticeInfo) {
		this.userNoticeInfo = userNoticeInfo;
	}
}
