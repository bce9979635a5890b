package com.sybelio.jzt.api;

import com.google.gson.Gson;
import com.sybelio.jzt.bean.ParentUserInfoDetail;

/** The parent's personal-centre info. */
public class ParentUserInfoApiResponseData extends BaseApiResponse {
    private ParentUserInfoDetail userInfoDetail;

    public static ParentUserInfoApiResponseData parseRawData(String rawData) {
        if (rawData == null || rawData.isEmpty()) {
            return null;
        }
        ParentUserInfoApiResponseData response = new ParentUserInfoApiResponseData();
        try {
            response.userInfoDetail = new Gson().fromJson(rawData, ParentUserInfoDetail.class);
            response.setErrorCode(0);
        } catch (Exception e) {
            response.setErrorCode(2002);
        }
        return response;
    }

    public ParentUserInfoDetail getUserInfoDetail() {
        return userInfoDetail;
    }
}
