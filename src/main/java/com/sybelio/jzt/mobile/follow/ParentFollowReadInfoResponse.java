/*
 * Parses the parent-side follow-read info reply into ParentFollowReadInfoData, held as readInfo.
 * An empty body returns null, a clean parse sets error code 0, and a Gson exception sets 2002.
 */
package com.sybelio.jzt.mobile.follow;

import com.sybelio.jzt.api.BaseApiResponse;
import com.sybelio.jzt.bean.followbean.ParentFollowReadInfoData;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 家长端跟读读数数据接口返回参数
 * 
 */

public class ParentFollowReadInfoResponse extends BaseApiResponse {
    private ParentFollowReadInfoData readInfo;

    public static ParentFollowReadInfoResponse parseRawData(String rawData) {
        ParentFollowReadInfoResponse response = null;
        // Unlike the jzt.api response parsers, this one does not log the raw body before checking
        // it.
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        response = new ParentFollowReadInfoResponse();
        try {
            response.setReadInfo(JsonUtils.getGson().fromJson(rawData, ParentFollowReadInfoData.class));
            response.setErrorCode(0);
        } catch (Exception e) {
            response.setErrorCode(2002);
            e.printStackTrace();
        }
        return response;
    }

    public ParentFollowReadInfoData getReadInfo() {
        return readInfo;
    }

    public void setReadInfo(ParentFollowReadInfoData readInfo) {
        this.readInfo = readInfo;
    }

}
