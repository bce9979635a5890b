/*
 * Wraps one log JSON object in a one-element JSON array and hands it out as the _log request
 * parameter.
 */
package com.sybelio.library.handwrite.logupload;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogRequestParams implements NetworkRequest {

    /**
     * 数据
     */
    private String logJson = "";

    public LogRequestParams(JSONObject logObject) {
    	
		// If building the array throws, the trace is printed and logJson stays empty, so _log is
		// sent as an empty string.
		try {
			//--[{}]
			JSONArray array = new JSONArray();
			array.put(logObject);
			// For example {"k":1} becomes the text [{"k":1}].
			logJson = array.toString();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    public ParamMap buildParameter() {

        ParamMap paramMap = new ParamMap();

        paramMap.put("_log", new ParamMap.ParamValue(logJson, true));
        
        return paramMap;
    }
}
