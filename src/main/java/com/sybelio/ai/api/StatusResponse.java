/*
 * Signals success for any non-empty, valid response without reading its contents.
 */
package com.sybelio.ai.api;

import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.utils.StringUtils;

public class StatusResponse extends BaseApiResponse {
    /**
     * Only the StringUtils.isValid check decides the outcome: null when it fails, otherwise error
     * code 0.
     */
    public static StatusResponse parseRawData(String responseString) {
        if (!StringUtils.isValid(responseString)) {
            return null;
        }
        StatusResponse response = new StatusResponse();
        response.setErrorCode(0);
        return response;
    }
}
