/*
 * Parses a unit resource response in two parts: tip information from be_info and the unit resource
 * from unit_info. optString turns each nested value into JSON text, which is handed to Gson.
 */
package com.sybelio.jzt.pointread.api;

import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.pointread.bean.ParentPointReadUnitResourceInfo;
import com.sybelio.jzt.pointread.bean.ParentTipInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UnitResourceData extends BaseApiResponse {
	public ParentTipInfo tipInfo;
	private ParentPointReadUnitResourceInfo unitResource;

	public UnitResourceData() {
	}

	public static UnitResourceData parseRawData(String rawData) {
		if (!StringUtils.isNotEmpty(rawData)) {
			return null;
		}

		UnitResourceData data = new UnitResourceData();
		try {
			JSONObject obj = new JSONObject(rawData);
			// A missing be_info gives "" from optString, which Gson turns into null, so tipInfo
			// can be null while the error code is still 0.
			data.tipInfo = JsonUtils.getGson().fromJson(obj.optString("be_info"), ParentTipInfo.class);
			data.setUnitResource(JsonUtils.getGson().fromJson(obj.optString("unit_info"), ParentPointReadUnitResourceInfo.class));
			data.setErrorCode(0);
		} catch (JSONException e) {
			data.setErrorCode(2002);
			e.printStackTrace();
		}

		return data;

	}
	
	public ParentPointReadUnitResourceInfo getUnitResource() {
		return unitResource;
	}

	public void setUnitResource(ParentPointReadUnitResourceInfo unitResource) {
		this.unitResource = unitResource;
	}
}
