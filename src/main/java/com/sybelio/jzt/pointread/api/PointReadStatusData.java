/*
 * Parses a status response into result and status strings; parseRawData never sets detail.
 */
package com.sybelio.jzt.pointread.api;

import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class PointReadStatusData extends BaseApiResponse {
	private String result;// 是否成功
	private String status;// 状态信息
	private String detail;// 状态信息详情

	public static PointReadStatusData parseRawData(String rawData) {
		if (!StringUtils.isNotEmpty(rawData)) {
			return null;
		}

		PointReadStatusData data = new PointReadStatusData();
		try {
			JSONObject object = new JSONObject(rawData);
			// getString throws when result is absent, so a missing key ends in error code 2002.
			data.setResult(object.getString("result"));
			// Only a result equal to "success" reads status, which must then be present; any other
			// result stores status "0", so result "fail" gives status "0".
			if (data.getResult().equals("success")) {
				data.setStatus(object.getString("status"));
			}else{
				data.setStatus("0");
			}
			data.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			data.setErrorCode(2002);
		}
		return data;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
