/*
 * Maps a whole JSON reply onto ParentBookDetailFunInfo with Gson. It then parses the same text
 * again with org.json to inspect the "head" value and clears detail.head when that value is an
 * empty object.
 */
package com.sybelio.jzt.api;

import com.google.gson.Gson;
import com.sybelio.jzt.pointread.bean.ParentBookDetailFunInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class ParentBookDetailFunResponse extends BaseApiResponse {

    private ParentBookDetailFunInfo detail;

    public static ParentBookDetailFunResponse parseRawData(String rawData) {
        ParentBookDetailFunResponse response = null;
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        response = new ParentBookDetailFunResponse();
        try {
            Gson gson = JsonUtils.getGson();
            ParentBookDetailFunInfo detail = gson.fromJson(rawData, ParentBookDetailFunInfo.class);
            final JSONObject jsonObject = new JSONObject(rawData);
            // getString throws when "head" is absent, so a reply without it ends in ERROR_PARSE
            // and the already-mapped detail is never stored.
            String head = jsonObject.getString("head");
            // an empty "head" object is treated as no head
            if("{}".equals(head)) {
                detail.head = null;
            }
            response.setDetail(detail);
            response.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            response.setErrorCode(ERROR_PARSE);
        }
        return response;
    }

    public ParentBookDetailFunInfo getDetail() {
        return detail;
    }

    public void setDetail(ParentBookDetailFunInfo detail) {
        this.detail = detail;
    }

}
