/*
 * Parses the bottom-menu reply: it reads the "group_menu_list" text as a JSON array and maps each
 * element to a ParentBottomMenuRootData with the shared Gson. Any failure while reading the reply
 * leaves the menu list unset and the error code at ERROR_PARSE.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.ParentBottomMenuRootData;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 底部菜单接口返回值
 *
 */
public class BottomMenuResponse extends BaseApiResponse {

    public static final String RESPONSE_NAME = "BottomMenuResponse";

    private List<ParentBottomMenuRootData> bottomMenus;

    /**
     * Returns null for empty input. Otherwise it always returns a response, with error code 0 on
     * success or ERROR_PARSE after a caught exception.
     */
    public static BottomMenuResponse parseRawData(String response) {
        if (StringUtils.isEmpty(response)) {
            return null;
        }
        BottomMenuResponse bottomMenuResponse = new BottomMenuResponse();
        JSONObject jsonObject = null;
        JSONArray menus = null;
        String menuResult = "";
        try {
            jsonObject = new JSONObject(response);
            // A missing key makes optString yield an empty string, which the JSONArray constructor
            // rejects, so control goes to the catch.
            menus = new JSONArray(jsonObject.optString("group_menu_list"));
            menuResult = jsonObject.optString("result");

            List<ParentBottomMenuRootData> tempBottomMenus = new ArrayList<ParentBottomMenuRootData>();
            if (menus != null) {
                for (int i = 0; i < menus.length(); i++) {
                    // Each element is read back as text and then converted by Gson, so the whole
                    // list fails if any one element fails.
                    ParentBottomMenuRootData menuRoot = JsonUtils.getGson().fromJson(menus.optString(i),
                            ParentBottomMenuRootData.class);
                    tempBottomMenus.add(menuRoot);
                }
            }
            // The list is stored only after every element has parsed.
            bottomMenuResponse.setBottomMenus(tempBottomMenus);
            bottomMenuResponse.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            bottomMenuResponse.setErrorCode(ERROR_PARSE);
            return bottomMenuResponse;
        }

        return bottomMenuResponse;
    }

    public List<ParentBottomMenuRootData> getBottomMenus() {
        return bottomMenus;
    }

    public void setBottomMenus(List<ParentBottomMenuRootData> bottomMenus) {
        this.bottomMenus = bottomMenus;
    }
}
