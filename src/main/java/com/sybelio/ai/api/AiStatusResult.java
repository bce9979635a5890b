/*
 * Yields a success response with error code 0 for any text StringUtils.isNotEmpty accepts, without
 * reading the content, and null for anything else.
 */
package com.sybelio.ai.api;

import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.utils.StringUtils;

public class AiStatusResult extends BaseApiResponse {

    public static AiStatusResult parseRawData(String responseData) {
        if (StringUtils.isNotEmpty(responseData)) {
            AiStatusResult yzAppKnowledgeTaskResult = new AiStatusResult();

            yzAppKnowledgeTaskResult.setErrorCode(0);
            return yzAppKnowledgeTaskResult;
        }

        return null;
    }


}
