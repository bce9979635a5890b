package com.sybelio.jzt.api;

import com.google.gson.Gson;
import com.sybelio.jzt.bean.BabyNotifyData;

/** One page of system and order notices. */
public class SystemNotifyApiResponseData extends BaseApiResponse {
    private BabyNotifyData notifyData;

    public static SystemNotifyApiResponseData parseRawData(String rawData) {
        if (rawData == null || rawData.isEmpty()) {
            return null;
        }
        SystemNotifyApiResponseData response = new SystemNotifyApiResponseData();
        try {
            response.notifyData = new Gson().fromJson(rawData, BabyNotifyData.class);
            response.setErrorCode(0);
        } catch (Exception e) {
            response.setErrorCode(2002);
        }
        return response;
    }

    public BabyNotifyData getNotifyData() {
        return notifyData;
    }
}
