/*
 * Turns a whole JSON reply into one ParentChildNotifyData object with Gson and records either
 * success or ERROR_PARSE on the response.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.ParentChildNotifyData;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class ParentChildNotifyResponse extends BaseApiResponse {

    private ParentChildNotifyData notifyData;

    public static ParentChildNotifyResponse parseRawData(String rawData) {
        ParentChildNotifyResponse response = null;
        if (!StringUtils.isNotEmpty(rawData)) {
            // response is still null here, so empty input returns null.
            return response;
        }
        response = new ParentChildNotifyResponse();
        try {
            // No field is inspected first: whatever Gson can map is accepted with code 0. On an
            // exception, notifyData stays null.
            ParentChildNotifyData notifyData = JsonUtils.getGson().fromJson(rawData, ParentChildNotifyData.class);
            response.setNotifyData(notifyData);
            response.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            response.setErrorCode(ERROR_PARSE);
        }

        return response;
    }

    public void setNotifyData(ParentChildNotifyData notifyData) {
        this.notifyData = notifyData;
    }

    public ParentChildNotifyData getNotifyData() {
        return notifyData;
    }

}
