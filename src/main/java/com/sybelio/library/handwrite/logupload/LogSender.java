/*
 * Fire-and-forget upload of one log object: it is wrapped in LogRequestParams, paired with a
 * parser that ignores the reply, and sent as a POST. Both listener callbacks are empty, so neither
 * success nor failure reaches the caller.
 */
package com.sybelio.library.handwrite.logupload;

import com.sybelio.network.HttpRequest;
import com.sybelio.network.api.ErrorResult;
import com.sybelio.network.api.RequestListener;
import com.sybelio.network.api.SuccessResult;
import com.sybelio.network.api.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class LogSender {
	
	public static void sendLog(JSONObject logObject) throws JSONException{

		RequestListener nrc = new RequestListener() {
			
			@Override
			public void onFailure(ErrorResult error) {
				
			}
			
			@Override
			public void onSuccess(SuccessResult response) {
				
			}
		};
		
		// The type arguments match the BaseResponse that EmptyResponseParser builds.
		LogRequest<LogRequestParams, BaseResponse> logRequest = new LogRequest<LogRequestParams, BaseResponse>(new EmptyResponseParser<BaseResponse>(), nrc);
        logRequest.request(new LogRequestParams(logObject), false, HttpRequest.Method.HTTP_METHOD_POST);
	}
}
