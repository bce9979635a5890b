/*
 * Parses a JSON reply into a list of TalkMessage objects taken from its "msg_list" array. Each
 * array element is turned back into text and parsed by TalkMessage.parseRawData. The list is
 * stored only after every element succeeds. Empty input returns null. A JSON error anywhere sets
 * ERROR_PARSE and leaves the empty initial list in place.
 */
package com.sybelio.jzt.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sybelio.utils.StringUtils;

public class ParentTalkMessageListResponseData extends BaseApiResponse {

    /**
     * Starts empty, so getMessages is non-null when parsing fails or msg_list has no entries.
     */
    private List<TalkMessage> messages = new ArrayList<TalkMessage>();

    public static ParentTalkMessageListResponseData parseRawData(String responseString) {
        if (!StringUtils.isNotEmpty(responseString)) {
            return null;
        } else {
            ParentTalkMessageListResponseData response = new ParentTalkMessageListResponseData();
            try {
                List<TalkMessage> messages = new ArrayList<TalkMessage>();

                JSONObject messagesJson = new JSONObject(responseString);

                // getJSONArray throws JSONException when msg_list is missing or not an array,
                // which leads to ERROR_PARSE.
                JSONArray messagesJsonArray = messagesJson.getJSONArray("msg_list");
                for (int i = 0; i < messagesJsonArray.length(); i++) {
                    // A JSONObject's text is at least "{}", so the empty check in
                    // TalkMessage.parseRawData never adds null entries here.
                    messages.add(TalkMessage.parseRawData(messagesJsonArray.getJSONObject(i).toString()));
                }
                // Set only after the loop finishes, so a failure on a later element discards the
                // messages already parsed.
                response.setMessages(messages);
                response.setErrorCode(0);
            } catch (JSONException e) {
                e.printStackTrace();
                response.setErrorCode(ERROR_PARSE);
            }
            return response;
        }
    }

    public List<TalkMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<TalkMessage> messages) {
        this.messages = messages;
    }

    /**
     * Holds one chat message as plain strings and is Serializable, so it can be passed between
     * Android components.
     */
    public static class TalkMessage implements Serializable {

        private static final long serialVersionUID = 1L;

        // uid
        private String userId;
        // 用户名
        private String userName;
        // 内容
        private String content;
        // 用户头像
        private String userUrl;
        // 发送时间
        private String timestamp;

        /**
         * Missing keys become empty strings through optString, so fields are never null for
         * non-empty input. Text that is not a JSON object throws JSONException to the caller. For
         * example, {"user_id":"5"} gives userId "5" and "" for the other fields.
         */
        public static TalkMessage parseRawData(String responseString) throws JSONException {
            if (StringUtils.isEmpty(responseString)) {
                return null;
            } else {
                JSONObject messageJson = new JSONObject(responseString);
                TalkMessage message = new TalkMessage();
                message.setUserId(messageJson.optString("user_id"));
                message.setUserName(messageJson.optString("user_name"));
                message.setUserUrl(messageJson.optString("user_url"));
                message.setTimestamp(messageJson.optString("timestamp"));
                message.setContent(messageJson.optString("content"));
                return message;
            }
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getUserUrl() {
            return userUrl;
        }

        public void setUserUrl(String userUrl) {
            this.userUrl = userUrl;
        }
    }

}
