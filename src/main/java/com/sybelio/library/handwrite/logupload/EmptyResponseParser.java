/*
 * Ignores the reply and always returns a new BaseResponse with error code 0.
 */
package com.sybelio.library.handwrite.logupload;

import com.sybelio.network.api.BaseResponse;
import com.sybelio.network.api.ResponseParseException;
import com.sybelio.network.api.ResponseParser;

public class EmptyResponseParser<R extends BaseResponse> implements ResponseParser<R>{

	@Override
	public final R parse(String responseText) throws ResponseParseException {

        R response = (R) new BaseResponse();
        response.setErrorCode(0);
        return response;
    }
	
}
