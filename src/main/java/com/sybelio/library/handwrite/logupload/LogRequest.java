/*
 * Request type aimed at a fixed logging endpoint, sending no cookies; its parameters come from the
 * P object handed to request, as LogSender does.
 */
package com.sybelio.library.handwrite.logupload;

import android.net.Uri;

import com.sybelio.network.api.BaseNetworkRequest;
import com.sybelio.network.api.RequestListener;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ResponseParser;

public class LogRequest<P extends NetworkRequest, R extends BaseResponse> extends BaseNetworkRequest<P, R> {

	private static String logUrl = "http://log.example/log?_l=alert&_type=2&_c=vox_logs:mental_handwriting";

	public LogRequest(ResponseParser<R> responseParser, RequestListener listener) {
		super(responseParser);
		setParams(responseParser, listener);

	}
	
	@Override
    protected String getCookies() {
        return "";
    }

	@Override
	protected Uri getBaseReqUri() {

		// Parses the static string afresh on every call; the StringBuilder copy leaves the value
		// unchanged.
		return Uri.parse(new StringBuilder(logUrl).toString());
	}
}
