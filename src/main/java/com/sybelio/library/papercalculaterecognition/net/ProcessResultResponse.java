/*
 * Response type for the process-result call. parseRawData builds one with error code 0 when the
 * raw text passes StringUtils.isValid, and returns null otherwise.
 */
package com.sybelio.library.papercalculaterecognition.net;

import com.sybelio.network.core.BaseResponse;
import com.sybelio.utils.StringUtils;

public class ProcessResultResponse extends BaseResponse {
    public static ProcessResultResponse parseRawData(String rawData) {
        if (StringUtils.isValid(rawData)) {
            ProcessResultResponse result = new ProcessResultResponse();
            result.setErrorCode(0);
            return result;
        }
        return null;
    }
}
