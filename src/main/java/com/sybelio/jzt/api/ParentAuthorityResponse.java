/*
 * Maps an entire JSON reply onto a ParentAuthorityMessageResult with Gson and wraps it in a
 * response with an error code. The raw text is printed through the class logger before the
 * emptiness check, so empty input is logged too.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.ParentAuthorityMessageResult;
import com.sybelio.utils.JsonUtils;
import com.sybelio.log.Logger;
import com.sybelio.utils.StringUtils;

public class ParentAuthorityResponse extends BaseApiResponse {
    private static Logger logger = new Logger("ParentAuthorityApiResponseData");

    private ParentAuthorityMessageResult message;

    /**
     * 从原始json数据中解析数据
     */
    public static ParentAuthorityResponse parseRawData(String rawData) {
        logger.print(rawData);

        ParentAuthorityResponse response = null;
        // Empty input returns null, not a response.
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        response = new ParentAuthorityResponse();

        try {
            // No result field is checked: any reply Gson can map counts as success with code 0. A
            // mapping exception sets ERROR_PARSE and leaves message null.
            ParentAuthorityMessageResult resultObject = JsonUtils.getGson().fromJson(rawData, ParentAuthorityMessageResult.class);
            response.setMessage(resultObject);

            response.setErrorCode(0);

        } catch (Exception e) {
            response.setErrorCode(ERROR_PARSE);
            e.printStackTrace();
        }

        return response;
    }

    /**
     * @return the message
     */
    public ParentAuthorityMessageResult getMessage() {
        return message;
    }

    /**
     * @param message
     *            the message to set
     */
    public void setMessage(ParentAuthorityMessageResult message) {
        this.message = message;
    }
}
