package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.main.ParentMainMyAppData;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * The whole body maps onto one ParentMainMyAppData. Empty input gives null; error code 0 after a parse, 2002
 * when Gson throws.
 */
public class MyAppResponse extends BaseApiResponse {
    private ParentMainMyAppData data;

    public static MyAppResponse parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        MyAppResponse response = new MyAppResponse();
        try {
            response.setData(JsonUtils.getGson().fromJson(rawData, ParentMainMyAppData.class));
            response.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            response.setErrorCode(ERROR_PARSE);
        }
        return response;
    }

    public ParentMainMyAppData getData() {
        return data;
    }

    public void setData(ParentMainMyAppData data) {
        this.data = data;
    }
}
