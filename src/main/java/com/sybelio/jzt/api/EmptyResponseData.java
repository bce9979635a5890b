/*
 * Turns a response body into a result that carries only an error code: null for empty input,
 * otherwise 0. The body itself is not read. Only JsonUtils.getGson() is called inside the try, so
 * ERROR_PARSE is set only if that call throws.
 */
package com.sybelio.jzt.api;

import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class EmptyResponseData extends BaseApiResponse {

    // 解析Response
    public static EmptyResponseData parseRawData(String rawData) {
        EmptyResponseData response = null;

        // 只有当rawData有数据的时候才做解析
        if (StringUtils.isNotEmpty(rawData)) {
            response = new EmptyResponseData();

            try {
                JsonUtils.getGson();

                response.setErrorCode(0);
            } catch (Exception e) {
                e.printStackTrace();

                response.setErrorCode(ERROR_PARSE);
            }
        }

        return response;
    }
}
