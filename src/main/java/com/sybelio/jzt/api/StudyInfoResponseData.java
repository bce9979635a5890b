/*
 * Maps a raw JSON reply onto a StudyInfoBean with the shared Gson instance and sets code 0. Empty
 * input returns null. It also keeps label and status fields that parsing never fills.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.api.model.StudyInfoBean;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class StudyInfoResponseData extends BaseApiResponse {
	private StudyInfoBean info;
	private String label = "";// 当前label值
	private int statusCode = -1;// 平台错误码

	public static StudyInfoResponseData parseRawData(String responseString) {
		if (!StringUtils.isNotEmpty(responseString)) {
			return null;
		} else {
			StudyInfoResponseData response = new StudyInfoResponseData();
			// There is no try block here, so a Gson parse exception reaches the caller.
			response.setInfo(JsonUtils.getGson().fromJson(responseString, StudyInfoBean.class));
			response.setErrorCode(0);
			return response;
		}
	}

	public StudyInfoBean getInfo() {
		return info;
	}

	public void setInfo(StudyInfoBean info) {
		this.info = info;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Returns this class's own field, which stays -1 until setStatusCode is called.
	 */
	@Override
	public int getStatusCode() {
		return statusCode;
	}

	@Override
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
}
