/*
 * Parses a JSON response body into a list of chat group entries. parseRawData returns null for
 * empty input. Otherwise it reads the ease_mob_group_list field as text, parses that text again as
 * a JSON array, and converts each element with Gson into a ParentChatGroupInfo. On success the
 * error code is 0. Any exception during parsing sets code 2002, and groups stays unset because
 * setGroups is only reached after the loop.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.recite.bean.ParentChatGroupInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatGroupListResponse extends BaseApiResponse {

    private List<ParentChatGroupInfo> groups;

    public static ChatGroupListResponse parseRawData(String rawData) {
        ChatGroupListResponse response = null;

        // 只有当rawData有数据的时候才做解析
        if (StringUtils.isEmpty(rawData)) {
            return response;
        }

        response = new ChatGroupListResponse();

        try {
            JSONObject rawDataObj = new JSONObject(rawData);
            // optString returns an empty string when the key is missing, and the JSONArray
            // constructor rejects that text, so a missing field ends in the catch with code 2002.
            JSONArray groupJsonArray = new JSONArray(rawDataObj.optString("ease_mob_group_list"));
            List<ParentChatGroupInfo> groupList = new ArrayList<ParentChatGroupInfo>();
            if (groupJsonArray != null) {
                for (int i = 0; i < groupJsonArray.length(); i++) {
                    ParentChatGroupInfo groupInfo = JsonUtils.getGson().fromJson(groupJsonArray.optString(i), ParentChatGroupInfo.class);
                    groupList.add(groupInfo);
                }
            }
            response.setGroups(groupList);
            response.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            response.setErrorCode(2002);
        }

        return response;
    }

    public List<ParentChatGroupInfo> getGroups() {
        return groups;
    }

    public void setGroups(List<ParentChatGroupInfo> groups) {
        this.groups = groups;
    }
}
