/*
 * Parses the order-info response into a WXOrderInfo and also keeps the unparsed JSON text. Callers
 * can therefore use either the decoded object or the original string.
 */
package com.sybelio.jzt.api;

import com.google.gson.Gson;
import com.sybelio.log.Logger;
import com.sybelio.jzt.bean.WXOrderInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class GetWXOrderInfoApiResponseData extends BaseApiResponse {
    private static Logger logger = new Logger("GetWXOrderInfoApiResponseData");
    private WXOrderInfo result;

    /**
     * Returns null for empty input. Otherwise the error code is 0 after a successful Gson decode,
     * or ERROR_PARSE when decoding throws.
     */
    public static GetWXOrderInfoApiResponseData parseRawData(String rawData) {
        GetWXOrderInfoApiResponseData data = null;

        logger.e(rawData);
        if (StringUtils.isNotEmpty(rawData)) {
            data = new GetWXOrderInfoApiResponseData();
            // Stored before decoding, so the raw text stays available through getPayInfo even when
            // parsing fails and the result is null.
            data.setRawData(rawData);
            try {
                // 使用json解析
                Gson gson = JsonUtils.getGson();
                WXOrderInfo result = gson.fromJson(rawData, WXOrderInfo.class);
                data.setResult(result);

                data.setErrorCode(0);
            } catch (Exception e) {
                data.setErrorCode(ERROR_PARSE);// 2002 异常
                e.printStackTrace();
            }
        }
        return data;
    }

    public WXOrderInfo getResult() {
        return result;
    }

    public void setResult(WXOrderInfo result) {
        this.result = result;
    }

    /**
     * Returns the same object as getResult.
     */
    public WXOrderInfo getData() {
        return result;
    }

    /** The order's JSON, which PayOrderDispatcher.pay reads again for WeChatPayManager. */
    public String getPayInfo() {
        return getRawData();
    }
}
