/*
 * Decodes the response to the setting switch request into a ChangeParentMobileResult held by a
 * BaseApiResponse subclass. The error code tells callers whether decoding succeeded.
 */
package com.sybelio.jzt.api;

import com.google.gson.Gson;
import com.sybelio.log.Logger;
import com.sybelio.jzt.bean.ChangeParentMobileResult;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class ChildVapCloseUpdateApiResponseData extends BaseApiResponse {
    private static Logger logger = new Logger("ChildVapCloseUpdateApiResponseData");
    private ChangeParentMobileResult result;

    /**
     * Empty input gives null. Any other input gives an object: error code 0 and a result after a
     * successful Gson decode, or ERROR_PARSE with a null result when decoding throws.
     */
    public static ChildVapCloseUpdateApiResponseData parseRawData(String rawData) {
        ChildVapCloseUpdateApiResponseData data = null;

        // The raw payload is logged before it is checked for emptiness.
        logger.e(rawData);
        if (StringUtils.isNotEmpty(rawData)) {
            data = new ChildVapCloseUpdateApiResponseData();
            try {
                // 使用json解析
                Gson gson = JsonUtils.getGson();
                ChangeParentMobileResult result = gson.fromJson(rawData, ChangeParentMobileResult.class);
                data.setResult(result);

                // Reached only if fromJson and setResult both returned normally.
                data.setErrorCode(0);
            } catch (Exception e) {
                data.setErrorCode(ERROR_PARSE);// 2002 异常
                e.printStackTrace();
            }
        }
        return data;
    }

    public ChangeParentMobileResult getResult() {
        return result;
    }

    public void setResult(ChangeParentMobileResult result) {
        this.result = result;
    }
}
