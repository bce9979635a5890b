package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.ParentMainAdInfo;
import com.sybelio.utils.JsonUtils;

public class ParentMainAdInfoResponseData extends BaseApiResponse {

    private ParentMainAdInfo data;

    public ParentMainAdInfoResponseData() {
    }

    /**
     * There is no empty-input check, so unlike its siblings this never returns null. It uses the
     * Gson from JsonUtils. A failure gives error code 2002 with data unset.
     */
    public static ParentMainAdInfoResponseData parseRawData(String rawData) {
        ParentMainAdInfoResponseData responseData = new ParentMainAdInfoResponseData();
        try {
            responseData.setData(JsonUtils.getGson().fromJson(rawData, ParentMainAdInfo.class));
            if (responseData.getData() != null) {
                responseData.setErrorCode(0);
                return responseData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        responseData.setErrorCode(2002);
        return responseData;
    }

    public ParentMainAdInfo getData() {
        return data;
    }

    public void setData(ParentMainAdInfo data) {
        this.data = data;
    }
}
