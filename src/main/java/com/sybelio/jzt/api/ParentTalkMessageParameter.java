/*
 * Builds a paged message-list request whose fields are packed into one JSON object sent as the
 * raw_data parameter. The uid comes from stored preferences, and the token is derived from it by
 * TokenUtils; both are fixed at construction. The timestamp and direct values can be changed with
 * setters before buildParameter is called.
 */
package com.sybelio.jzt.api;

import com.sybelio.log.Logger;
import com.sybelio.jzt.security.TokenUtils;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.utils.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ParentTalkMessageParameter implements NetworkRequest {

	Logger logger = new Logger("ParentTalkMessageApiParameter");
	/**
	 * Page size, sent as the string "10" rather than a number.
	 */
	private static final int PAGE_LIMIT = 10;
	private String uid = "";
	private String token = "";
	private String timestamp = "";
	private String clazzId = "";
	private int direct = 0;

	public ParentTalkMessageParameter(int drt, String time, String clazzID) {
		uid = PreferenceUtils.getString("17Parent", "uid", "");
		logger.info("id:" + uid);
		timestamp = time;
		token = TokenUtils.generateToken(uid);
		clazzId = clazzID;
		direct = drt;
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap paramMap = new ParamMap();// 部分接口无需添加sid
		JSONObject object = new JSONObject();
		try {
			object.put("uid", uid);
			object.put("token", token);
			object.put("timestamp", timestamp);
			object.put("limit", PAGE_LIMIT + "");
			object.put("clazz_id", clazzId);
			// direct goes into the JSON as a number, while limit goes in as text.
			object.put("direct", direct);
			paramMap.put("raw_data", new ParamMap.ParamValue(object.toString(), true));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paramMap;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public int getDirect() {
		return direct;
	}

	public void setDirect(int direct) {
		this.direct = direct;
	}

}
