/*
 * Maps the whole answer body with Gson onto one ParentOrganGroupMemList, which getData returns.
 * Empty input gives null, a parse gives code 0 and a Gson exception gives 2002.
 */
package com.sybelio.jzt.api;

import com.sybelio.jzt.bean.ParentOrganGroupMemList;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/** An organisation group's member lists, its send state and daily @-all count. */
public class OrganGroupMemListResponse extends BaseApiResponse {
    private ParentOrganGroupMemList data;

    public ParentOrganGroupMemList getData() {
        return data;
    }

    public static OrganGroupMemListResponse parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        OrganGroupMemListResponse response = new OrganGroupMemListResponse();
        try {
            response.data = JsonUtils.getGson().fromJson(rawData, ParentOrganGroupMemList.class);
            response.setErrorCode(0);
        } catch (Exception e) {
            // data stays null here, so getData returns null after this code.
            response.setErrorCode(ERROR_PARSE);
        }
        return response;
    }
}
