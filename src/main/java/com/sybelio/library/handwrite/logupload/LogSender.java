package com.sybelio.library.handwrite.logupload;

import com.sybelio.network.NetworkClient;
import com.sybelio.network.api.ApiListener;
import com.sybelio.network.api.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class LogSender {
	
	public static void sendLog(JSONObject logObject) throws JSONException{

		// Both callbacks are empty, so the caller never learns whether the upload succeeded or
		// failed.
		ApiListener nrc = new ApiListener() {
			
			@Override
			public void onApiError(int errcode) {
				
			}
			
			@Override
			public void onApiCompleted(BaseResponse response) {
				
			}
		};
		
		LogRequest<LogRequestParams, BaseResponse> logRequest = new LogRequest<LogRequestParams, BaseResponse>(new EmptyResponseParser<BaseResponse>(), nrc);
        // The request is a POST with a compressed body.
        logRequest.request(new LogRequestParams(logObject), false, NetworkClient.HttpMethod.HTTP_METHOD_POST_COMPRESS);
	}
}
