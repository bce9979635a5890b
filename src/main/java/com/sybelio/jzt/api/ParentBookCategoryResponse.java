/*
 * Parses the "book_map" array of a JSON reply into ParentBookCategoryInfo objects. Each element is
 * turned back into its JSON text and handed to Gson separately. The finished list is stored on the
 * response with code 0.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.ParentBookCategoryInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParentBookCategoryResponse extends BaseApiResponse {
    private List<ParentBookCategoryInfo> bookCategories;

    public static ParentBookCategoryResponse parseRawData(String rawData) {
        ParentBookCategoryResponse response = null;
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        response = new ParentBookCategoryResponse();

        try {
            final JSONObject jsonObject = new JSONObject(rawData);
            // optJSONArray returns null when "book_map" is absent or is not an array. The null
            // check then skips the loop, so the response still gets a non-null empty list and code
            // 0.
            JSONArray clazzRawList = jsonObject.optJSONArray("book_map");
            List<ParentBookCategoryInfo> bookCategories = new ArrayList<ParentBookCategoryInfo>();
            if (clazzRawList != null) {
                int length = clazzRawList.length();
                for (int i = 0; i < length; i++) {
                    // optString renders each element as JSON text. Only JSONException is caught
                    // below, so a Gson mapping error for an element is not turned into code 2002
                    // and propagates out of this method.
                    bookCategories.add(JsonUtils.getGson().fromJson(clazzRawList.optString(i), ParentBookCategoryInfo.class));
                }
            }
            response.setBookCategories(bookCategories);
            response.setErrorCode(0);
        } catch (JSONException e) {
            // Invalid top-level JSON sets code 2002 and stores no list, so getBookCategories
            // returns null.
            response.setErrorCode(2002);
            e.printStackTrace();
        }
        return response;
    }

    /**
     * @return the bookCategories
     */
    public List<ParentBookCategoryInfo> getBookCategories() {
        return bookCategories;
    }

    /**
     * @param bookCategories
     *            the bookCategories to set
     */
    public void setBookCategories(List<ParentBookCategoryInfo> bookCategories) {
        this.bookCategories = bookCategories;
    }

}
