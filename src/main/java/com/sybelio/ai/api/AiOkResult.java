/*
 * Returns a success response with no content and error code 0 for any text StringUtils.isNotEmpty
 * accepts, and null otherwise; the reply body itself is never read.
 */
package com.sybelio.ai.api;

import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.utils.StringUtils;

public class AiOkResult extends BaseApiResponse {

    public static AiOkResult parseRawData(String responseData) {
        if (StringUtils.isNotEmpty(responseData)) {
            AiOkResult yzAppKnowledgeTaskResult = new AiOkResult();

            yzAppKnowledgeTaskResult.setErrorCode(0);
            return yzAppKnowledgeTaskResult;
        }

        return null;
    }


}
