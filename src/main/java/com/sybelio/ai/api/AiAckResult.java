/*
 * Turns a raw reply into a bare acknowledgement whose error code is 0, without reading the reply's
 * content.
 */
package com.sybelio.ai.api;

import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.utils.StringUtils;

public class AiAckResult extends BaseApiResponse {

    /**
     * Returns null when StringUtils.isNotEmpty rejects the text.
     */
    public static AiAckResult parseRawData(String responseData) {
        if (StringUtils.isNotEmpty(responseData)) {
            AiAckResult yzAppKnowledgeTaskResult = new AiAckResult();

            yzAppKnowledgeTaskResult.setErrorCode(0);
            return yzAppKnowledgeTaskResult;
        }

        return null;
    }


}
