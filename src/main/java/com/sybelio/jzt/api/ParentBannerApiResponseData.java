/*
 * Parses the parent banner response twice. Gson maps the whole body to a ParentBannerInfo, and
 * org.json extracts the nested "user_books" object and the optional "need_upgrade" flag. Malformed
 * JSON sets error code 2002; a bad flag only leaves needUpgrade false.
 */
package com.sybelio.jzt.api;

import com.google.gson.JsonParseException;
import com.sybelio.jzt.bean.ListenBook;
import com.sybelio.jzt.pointread.bean.ParentBannerInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ParentBannerApiResponseData extends BaseApiResponse {
    private ListenBook listenBook;
    public ParentBannerInfo bannerInfo;
    /**
     * Stays false unless the response has a "need_upgrade" entry that reads as a boolean.
     */
    public boolean needUpgrade = false;

    public static ParentBannerApiResponseData parseRawData(String rawData) {
        ParentBannerApiResponseData data = null;
        if (StringUtils.isNotEmpty(rawData)) {
            data = new ParentBannerApiResponseData();
            try {
                // The same raw text feeds both Gson and JSONObject below, so a syntax error is
                // caught by whichever parser runs first.
                data.bannerInfo = JsonUtils.getGson().fromJson(rawData, ParentBannerInfo.class);
                JSONObject jsonObject = new JSONObject(rawData);
                // optString returns the "user_books" value as text (empty if the key is absent),
                // and that text is decoded again by Gson into a ListenBook.
                data.setListenBook(JsonUtils.getGson().fromJson(jsonObject.optString("user_books"), ListenBook.class));

                if (jsonObject.has("need_upgrade")) {
                    // Isolated in its own try, so a value that is not a boolean only skips the
                    // flag and does not change the error code.
                    try{
                        data.needUpgrade = jsonObject.getBoolean("need_upgrade");
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                data.setErrorCode(0);
            } catch (JSONException | JsonParseException e) {
                data.setErrorCode(2002);// 2002 json数据异常
                e.printStackTrace();
            }
        }
        return data;
    }

    public ListenBook getListenBook() {
        return listenBook;
    }

    public void setListenBook(ListenBook listenBook) {
        this.listenBook = listenBook;
    }
}
