/*
 * Maps a raw JSON reply onto ParentTabNotifyListData with the shared Gson instance. Empty input
 * returns null and success sets code 0. Any exception is printed, leaves data null and sets error
 * code 2002.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.ParentTabNotifyListData;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class ParentTabNotifyListResponseData extends BaseApiResponse {

    private ParentTabNotifyListData data;

    public static ParentTabNotifyListResponseData parseRawData(String responseString) {
        if (!StringUtils.isNotEmpty(responseString)) {
            return null;
        } else {
            ParentTabNotifyListResponseData response = new ParentTabNotifyListResponseData();
            try {
                response.setData(JsonUtils.getGson().fromJson(responseString, ParentTabNotifyListData.class));
                response.setErrorCode(0);
            } catch (Exception e) {
                e.printStackTrace();
                // The failure code here is the literal 2002, not ERROR_PARSE.
                response.setErrorCode(2002);
            }
            return response;
        }
    }

    public ParentTabNotifyListData getData() {
        return data;
    }

    public void setData(ParentTabNotifyListData data) {
        this.data = data;
    }
}
