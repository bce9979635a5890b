/*
 * Maps a raw JSON reply onto ParentStudyResourceData with the shared Gson instance. Empty input
 * returns null and a successful parse sets error code 0. Any exception is printed, data stays
 * null, and the error code is set to 2002.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.ParentStudyResourceData;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class ParentStudyResourceResponseData extends BaseApiResponse{
    
    private ParentStudyResourceData data;

    public static ParentStudyResourceResponseData parseRawData(String responseString) {
        if (!StringUtils.isNotEmpty(responseString)) {
            return null;
        } else {
            ParentStudyResourceResponseData response = new ParentStudyResourceResponseData();
            try {
                response.setData(JsonUtils.getGson().fromJson(responseString, ParentStudyResourceData.class));
                response.setErrorCode(0);
            } catch (Exception e) {
                e.printStackTrace();
                // The failure code here is the literal 2002, not the ERROR_PARSE constant.
                response.setErrorCode(2002);
            }
            return response;
        }
    }

    public ParentStudyResourceData getData() {
        return data;
    }

    public void setData(ParentStudyResourceData data) {
        this.data = data;
    }
    
    
}
