package com.sybelio.jzt.api;

import com.sybelio.network.api.BaseResponse;

/**
 * Base of the app's answers. Each subclass has a public static parseRawData(String) that builds it
 * from the server's body: error code 0 when the body was read, 2002 when it could not be parsed.
 */
public class BaseApiResponse extends BaseResponse {

    /** The body could not be parsed. */
    public static final int ERROR_PARSE = 2002;

    /** An answer that keeps only the raw body (for requests whose callers read nothing else). */
    public static BaseApiResponse parseRawData(String rawData) {
        if (rawData == null || rawData.length() == 0) {
            return null;
        }
        BaseApiResponse response = new BaseApiResponse();
        response.setErrorCode(0);
        return response;
    }
}
