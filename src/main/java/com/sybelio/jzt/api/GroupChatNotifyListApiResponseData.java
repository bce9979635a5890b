/*
 * Decodes the group chat notification list response into a GroupChatNotifyList and keeps the
 * unparsed text alongside it through setRawData.
 */
package com.sybelio.jzt.api;

import com.google.gson.Gson;
import com.sybelio.log.Logger;
import com.sybelio.jzt.bean.GroupChatNotifyList;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class GroupChatNotifyListApiResponseData extends BaseApiResponse {
    private static Logger logger = new Logger("GroupChatNotifyListApiResponseData");
    private GroupChatNotifyList result;

    /**
     * Returns null for null or empty input. Otherwise the error code is 0 on success and
     * ERROR_PARSE when parsing fails.
     */
    public static GroupChatNotifyListApiResponseData parseRawData(String rawData) {
        GroupChatNotifyListApiResponseData data = null;

        // Logged before the emptiness check, so empty responses are logged as well.
        logger.e(rawData);
        if (StringUtils.isNotEmpty(rawData)) {
            data = new GroupChatNotifyListApiResponseData();
            // Saved before decoding, so the original text can still be read after a parse failure.
            data.setRawData(rawData);
            try {
                // 使用json解析
                Gson gson = JsonUtils.getGson();
                // The whole response body is decoded as one GroupChatNotifyList; if this throws,
                // the result stays null.
                GroupChatNotifyList result = gson.fromJson(rawData, GroupChatNotifyList.class);
                data.setResult(result);

                // Set only after the result is stored, so 0 means fromJson completed.
                data.setErrorCode(0);
            } catch (Exception e) {
                data.setErrorCode(ERROR_PARSE);
                e.printStackTrace();
            }
        }
        return data;
    }

    public GroupChatNotifyList getResult() {
        return result;
    }

    public void setResult(GroupChatNotifyList result) {
        this.result = result;
    }
}
