/*
 * Converts a response body into a ParentStatusInfo with Gson and pairs it with an error code: 0
 * when conversion succeeds, 2002 when it throws. There is no empty-input check, so a response
 * object is always returned. Gson's fromJson gives null for null or empty text, which leaves
 * statusInfo null with code 0.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.ParentStatusInfo;
import com.sybelio.utils.JsonUtils;

public class ParentStatusResponse extends BaseApiResponse {

    private ParentStatusInfo statusInfo;

    public static ParentStatusResponse parseRawData(String rawData) {

        ParentStatusResponse response;

        response = new ParentStatusResponse();

        try {
            response.setStatusInfo(JsonUtils.getGson().fromJson(rawData, ParentStatusInfo.class));
            response.setErrorCode(0);

        } catch (Exception e) {
            e.printStackTrace();
            response.setErrorCode(2002);
        }

        return response;
    }

    public ParentStatusInfo getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(ParentStatusInfo statusInfo) {
        this.statusInfo = statusInfo;
    }
}
