package com.sybelio.jzt.api;

/**
 * A cached notification topic (NotificationStore keeps its JSON by topic id).
 */
public class NotificationTopic extends BaseApiResponse {

    public static NotificationTopic parseRawData(String rawData) {
        NotificationTopic topic = new NotificationTopic();
        topic.setRawData(rawData);
        topic.setErrorCode(rawData == null || rawData.length() == 0 ? ERROR_PARSE : 0);
        return topic;
    }
}
