/*
 * Parses the body into one GroupUserList and sets error code 0, or 2002 when Gson throws; empty
 * input gives null.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.GroupUserList;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/** A class group's parents (parent_list). */
public class GroupUserListResponse extends BaseApiResponse {
    private GroupUserList userList;

    public GroupUserList getUserList() {
        return userList;
    }

    public static GroupUserListResponse parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        // Made before parsing, so a failed parse returns it with userList null and code 2002. A
        // JSON null body also leaves userList null, but with error code 0.
        GroupUserListResponse response = new GroupUserListResponse();
        try {
            response.userList = JsonUtils.getGson().fromJson(rawData, GroupUserList.class);
            response.setErrorCode(0);
        } catch (Exception e) {
            response.setErrorCode(ERROR_PARSE);
        }
        return response;
    }
}
