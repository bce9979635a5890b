package com.sybelio.jzt.api;

/** Answer of the child's pay-permission switch; a parsed body means it was switched. */
public class PayLimitResponse extends BaseApiResponse {

    public static PayLimitResponse parseRawData(String rawData) {
        if (rawData == null || rawData.isEmpty()) {
            return null;
        }
        PayLimitResponse response = new PayLimitResponse();
        response.setErrorCode(0);
        return response;
    }
}
