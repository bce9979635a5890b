/*
 * Sends a message as one raw_data field holding a JSON object with uid, token, clazz_id and
 * content. The uid comes from the 17Parent preference file and the token from TokenGenerator, both
 * read once at construction. On a JSONException the returned map lacks raw_data.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.auth.TokenGenerator;
import com.sybelio.log.Logger;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;
import com.sybelio.utils.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageApiParameter implements NetworkRequest{

	Logger logger = new Logger("ParentSendeMessageApiParameter");

	private String userId = PreferenceUtils.getString("17Parent", "uid", "");
	private static final int DEFAULT_COUNT = 10;
	/**
	 * Field initializers run in declaration order, so userId is already set here. Moving this line
	 * above userId would pass null to generate.
	 */
	private String token = TokenGenerator.generate(userId);
	private String content ;
	private String clazzId ;

	public SendMessageApiParameter(String content , String clazzId){
		this.clazzId = clazzId;
		this.content = content;
	}

	@Override
	public ParamMap buildParameter() {
		ParamMap params = new ParamMap();

		JSONObject json = new JSONObject();
		try {
			json.put("uid", userId);
			json.put("token", token);
			json.put("clazz_id",clazzId);
			json.put("content",content);
			params.put("raw_data", new ParamValue(json.toString(), true));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
}
