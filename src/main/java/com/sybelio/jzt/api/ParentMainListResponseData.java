package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.ParentMainListInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.log.Logger;
import com.sybelio.utils.StringUtils;

public class ParentMainListResponseData extends BaseApiResponse {

    private static Logger logger = new Logger("ParentMainListExpApiResponseData");

    private ParentMainListInfo data;

    public ParentMainListResponseData() {
    }

    /**
     * The raw response is logged before the empty check, so even null or empty input is logged
     * before null is returned. Parsing uses the Gson from JsonUtils, and a failure gives error
     * code 2002 with data left null.
     */
    public static ParentMainListResponseData parseRawData(String rawData) {
        logger.log(rawData);
        if (StringUtils.isEmpty(rawData)) {
            return null;
        }
        ParentMainListResponseData parentMainListExpApiResponseData = new ParentMainListResponseData();
        try {
            parentMainListExpApiResponseData.setData(JsonUtils.getGson().fromJson(rawData, ParentMainListInfo.class));
            parentMainListExpApiResponseData.setErrorCode(0);
            return parentMainListExpApiResponseData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        parentMainListExpApiResponseData.setErrorCode(2002);
        return parentMainListExpApiResponseData;
    }

    public ParentMainListInfo getData() {
        return data;
    }

    public void setData(ParentMainListInfo data) {
        this.data = data;
    }
}
