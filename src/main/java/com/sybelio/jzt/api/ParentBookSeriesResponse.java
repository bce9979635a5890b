/*
 * Parses the "series_book_list" array of a JSON reply into ParentBookSeriesInfo objects. Each
 * element is converted to JSON text and mapped with Gson, and the list is stored with code 0.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.pointread.bean.ParentBookSeriesInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParentBookSeriesResponse extends BaseApiResponse {

    private List<ParentBookSeriesInfo> seriesBooks;

    public static ParentBookSeriesResponse parseRawData(String rawData) {
        ParentBookSeriesResponse response = null;
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        response = new ParentBookSeriesResponse();
        try {
            final JSONObject jsonObject = new JSONObject(rawData);
            // An absent or non-array key gives null here, which the check below turns into an
            // empty list rather than a failure.
            JSONArray seriesBooksPairs = jsonObject.optJSONArray("series_book_list");
            List<ParentBookSeriesInfo> seriesBooks = new ArrayList<ParentBookSeriesInfo>();
            if (seriesBooksPairs != null) {
                int length = seriesBooksPairs.length();
                for (int i = 0; i < length; i++) {
                    seriesBooks.add(JsonUtils.getGson().fromJson(seriesBooksPairs.optString(i), ParentBookSeriesInfo.class));
                }
            }

            response.setSeriesBooks(seriesBooks);

            response.setErrorCode(0);

        } catch (Exception e) {
            e.printStackTrace();
            // Every exception, from org.json or Gson, is caught and reported as 2002 rather than
            // ERROR_PARSE. The list is not set, so getSeriesBooks returns null.
            response.setErrorCode(2002);
        }
        return response;
    }

    /**
     * @return the seriesBooks
     */
    public List<ParentBookSeriesInfo> getSeriesBooks() {
        return seriesBooks;
    }

    /**
     * @param seriesBooks
     *            the seriesBooks to set
     */
    public void setSeriesBooks(List<ParentBookSeriesInfo> seriesBooks) {
        this.seriesBooks = seriesBooks;
    }

}
