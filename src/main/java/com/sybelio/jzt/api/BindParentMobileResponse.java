/*
 * Turns the raw JSON body of the bind-parent-mobile reply into a response holding a
 * ChangeParentMobileResult. The error code is 0 when Gson parses the body and ERROR_PARSE when
 * Gson throws.
 */
package com.sybelio.jzt.api;

import com.sybelio.log.Logger;
import com.sybelio.jzt.bean.ChangeParentMobileResult;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 绑定家长手机接口返回参数
 * 
 */
public class BindParentMobileResponse extends BaseApiResponse {
    private static Logger logger = new Logger("BindMobileParentApiResponseData");

    private ChangeParentMobileResult result;

    /**
     * Has the public static parseRawData(String) shape that CacheSupportApiListener looks up by
     * reflection to rebuild a response from a cached body.
     */
    public static BindParentMobileResponse parseRawData(String rawData) {
        BindParentMobileResponse response = null;
        logger.info(rawData);
        // A null or empty body returns null instead of a response, so callers must null-check
        // before reading the error code.
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        response = new BindParentMobileResponse();
        try {
            response.setResult(JsonUtils.getGson().fromJson(rawData, ChangeParentMobileResult.class));
            response.setErrorCode(0);
        } catch (Exception e) {
            response.setErrorCode(ERROR_PARSE);
            e.printStackTrace();
        }
        return response;
    }

    public ChangeParentMobileResult getResult() {
        return result;
    }

    public void setResult(ChangeParentMobileResult result) {
        this.result = result;
    }
}
