package com.sybelio.jzt.api;

import com.google.gson.annotations.SerializedName;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * The notification tab's page: a page of class announcements ("list"), the newest notices for
 * the head ("notify_list"), how many there are ("total") and how many are unread
 * ("unread_count"). Null for empty input; error code 2002 when unreadable.
 */
public class NotifyListResponse extends AnnouncementListResponse {

    @SerializedName("notify_list")
    private List<AnnouncementItem> notifyList;
    private int total;
    @SerializedName("unread_count")
    private int unreadCount;

    public List<AnnouncementItem> getNotifyList() {
        return notifyList;
    }

    public int getTotal() {
        return total;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public static NotifyListResponse parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        NotifyListResponse response;
        try {
            response = JsonUtils.getGson().fromJson(rawData, NotifyListResponse.class);
            response.setErrorCode(0);
        } catch (Exception e) {
            response = new NotifyListResponse();
            response.setErrorCode(ERROR_PARSE);
        }
        return response;
    }
}
