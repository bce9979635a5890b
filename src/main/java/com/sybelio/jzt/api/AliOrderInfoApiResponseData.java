package com.sybelio.jzt.api;

import com.sybelio.jzt.pay.AlipayOrderInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * The Alipay order that the server confirmed: getData is the parsed order, getPayInfo its JSON,
 * which PayOrderDispatcher.pay reads again for AlipayManager.
 */
public class AliOrderInfoApiResponseData extends BaseApiResponse {
    private AlipayOrderInfo data;

    public static AliOrderInfoApiResponseData parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        AliOrderInfoApiResponseData response = new AliOrderInfoApiResponseData();
        try {
            response.data = JsonUtils.getGson().fromJson(rawData, AlipayOrderInfo.class);
            response.setRawData(rawData);
            response.setErrorCode(0);
        } catch (Exception e) {
            response.setErrorCode(ERROR_PARSE);
        }
        return response;
    }

    public AlipayOrderInfo getData() {
        return data;
    }

    public String getPayInfo() {
        return getRawData();
    }
}
