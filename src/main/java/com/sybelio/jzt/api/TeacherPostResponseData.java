/*
 * Parses a teacher post response by hand with org.json rather than Gson. The outer parseRawData
 * delegates to TeacherPostInfo.parseRawData, which reads the post fields and then parses each
 * reply through TeacherReplyInfo.parseRawData. The post and its reply list are both exposed on the
 * response, and replies is the same list object the post holds, so a change made through one is
 * seen through the other. A JSONException anywhere in the nested parsing rises to the outer
 * method, which turns it into ERROR_PARSE.
 */
package com.sybelio.jzt.api;

import com.sybelio.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherPostResponseData extends BaseApiResponse {

    private TeacherPostInfo post;
    /**
     * When set by parseRawData, this is the same list object as post.getReplyInfos(). It stays
     * null when no post came back.
     */
    private List<TeacherReplyInfo> replies;

    public TeacherPostResponseData() {
    }

    /**
     * Empty input gives null. Only JSONException is caught, so any other exception from the nested
     * parsers leaves this method. On success the raw text is kept through setRawData and the code
     * is 0. On JSONException, post and replies stay null and the code is ERROR_PARSE.
     */
    public static TeacherPostResponseData parseRawData(String rawData) {
        if (StringUtils.isEmpty(rawData)) {
            return null;
        }
        TeacherPostResponseData teacherPostResponseData = new TeacherPostResponseData();
        try {
            TeacherPostInfo post = TeacherPostInfo.parseRawData(rawData);
            teacherPostResponseData.setPost(post);
            if (post != null) {
                // Replies are taken only when a post came back. When they are, this stores the
                // post's own list rather than a copy.
                teacherPostResponseData.setReplies(post.getReplyInfos());
            }
            teacherPostResponseData.setRawData(rawData);
            teacherPostResponseData.setErrorCode(0);
            return teacherPostResponseData;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        teacherPostResponseData.setErrorCode(ERROR_PARSE);
        return teacherPostResponseData;
    }

    public TeacherPostInfo getPost() {
        return post;
    }

    public void setPost(TeacherPostInfo post) {
        this.post = post;
    }

    public List<TeacherReplyInfo> getReplies() {
        return replies;
    }

    public void setReplies(List<TeacherReplyInfo> replies) {
        this.replies = replies;
    }

    /**
     * Holds the post fields read from one JSON object. It is Serializable with a fixed
     * serialVersionUID, so serialized instances stay readable while the fields are unchanged.
     */
    public static class TeacherPostInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private String content;

        private int teacherId;

        private String teacherName;

        private String teacherUrl;

        private String publishTimestamp;

        private List<String> picUrls;
        private List<TeacherReplyInfo> replyInfos;

        public TeacherPostInfo() {
        }

        /**
         * Scalar fields use opt accessors, so a missing key yields "" for strings and 0 for
         * teacher_id; for example, {"teacher_id":"x"} also sets 0. The timestamp is kept as the
         * received text, not converted.
         */
        public static TeacherPostInfo parseRawData(String rawData) throws JSONException {

            if (StringUtils.isEmpty(rawData)) {
                return null;
            }

            TeacherPostInfo teacherPostInfo = new TeacherPostInfo();

            JSONObject jsonObject = new JSONObject(rawData);
            teacherPostInfo.setContent(jsonObject.optString("content"));
            teacherPostInfo.setTeacherId(jsonObject.optInt("teacher_id"));
            teacherPostInfo.setTeacherName(jsonObject.optString("teacher_name"));
            teacherPostInfo.setTeacherUrl(jsonObject.optString("teacher_url"));
            teacherPostInfo.setPublishTimestamp(jsonObject.optString("publish_timestamp"));

            // optString returns the pic_urls array's JSON text, which is parsed again here. A
            // missing key yields "", which JSONArray rejects with JSONException, so pic_urls and
            // reply_info must both be present for the post to parse. Each element is stored
            // through toString, so a number 5 becomes "5".
            JSONArray picUrlArray = new JSONArray(jsonObject.optString("pic_urls"));
            List<String> picUrls = new ArrayList<>();
            if (picUrlArray != null && picUrlArray.length() != 0) {
                for (int i = 0; i < picUrlArray.length(); i++) {
                    picUrls.add(picUrlArray.get(i).toString());
                }
            }
            teacherPostInfo.setPicUrls(picUrls);

            // Each reply element is turned back into JSON text and parsed by
            // TeacherReplyInfo.parseRawData. An empty-string element yields null, which is added
            // to the list as it is, so callers can meet null entries.
            JSONArray replyArray = new JSONArray(jsonObject.optString("reply_info"));
            List<TeacherReplyInfo> replyInfos = new ArrayList<>();
            if (replyArray != null) {
                for (int i = 0; i < replyArray.length(); i++) {
                    replyInfos.add(TeacherReplyInfo.parseRawData(replyArray.get(i).toString()));
                }
                teacherPostInfo.setReplyInfos(replyInfos);
            }

            return teacherPostInfo;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTeacherUrl() {
            return teacherUrl;
        }

        public void setTeacherUrl(String teacherUrl) {
            this.teacherUrl = teacherUrl;
        }

        public String getPublishTimestamp() {
            return publishTimestamp;
        }

        public void setPublishTimestamp(String publishTimestamp) {
            this.publishTimestamp = publishTimestamp;
        }

        public List<String> getPicUrls() {
            return picUrls;
        }

        public void setPicUrls(List<String> picUrls) {
            this.picUrls = picUrls;
        }

        public List<TeacherReplyInfo> getReplyInfos() {
            return replyInfos;
        }

        public void setReplyInfos(List<TeacherReplyInfo> replyInfos) {
            this.replyInfos = replyInfos;
        }
    }

    /**
     * One reply, read from its own JSON object. All nine values are kept as strings, including the
     * ids, the types and the timestamp.
     */
    public static class TeacherReplyInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private String userId;
        private String userName;
        private String userType;
        private String userUrl;
        private String content;
        private String repliedId;
        private String repliedName;
        private String repliedType;
        private String replyTimestamp;

        public TeacherReplyInfo() {
        }

        /**
         * Empty text gives null, and text that is not a JSON object throws JSONException to the
         * caller. Missing keys become "" through optString; for example, {"content":"ok"} gives
         * content "ok" and eight empty fields.
         */
        public static TeacherReplyInfo parseRawData(String rawData) throws JSONException {

            if (StringUtils.isEmpty(rawData)) {
                return null;
            }

            JSONObject jsonObject = new JSONObject(rawData);
            TeacherReplyInfo teacherReplyInfo = new TeacherReplyInfo();
            teacherReplyInfo.setUserId(jsonObject.optString("user_id"));
            teacherReplyInfo.setUserName(jsonObject.optString("user_name"));
            teacherReplyInfo.setUserType(jsonObject.optString("user_type"));
            teacherReplyInfo.setUserUrl(jsonObject.optString("user_url"));
            teacherReplyInfo.setContent(jsonObject.optString("content"));
            teacherReplyInfo.setRepliedId(jsonObject.optString("replied_id"));
            teacherReplyInfo.setRepliedName(jsonObject.optString("replied_name"));
            teacherReplyInfo.setRepliedType(jsonObject.optString("replied_type"));
            teacherReplyInfo.setReplyTimestamp(jsonObject.optString("reply_timestamp"));

            return teacherReplyInfo;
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

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getUserUrl() {
            return userUrl;
        }

        public void setUserUrl(String userUrl) {
            this.userUrl = userUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRepliedId() {
            return repliedId;
        }

        public void setRepliedId(String repliedId) {
            this.repliedId = repliedId;
        }

        public String getRepliedName() {
            return repliedName;
        }

        public void setRepliedName(String repliedName) {
            this.repliedName = repliedName;
        }

        public String getRepliedType() {
            return repliedType;
        }

        public void setRepliedType(String repliedType) {
            this.repliedType = repliedType;
        }

        public String getReplyTimestamp() {
            return replyTimestamp;
        }

        public void setReplyTimestamp(String replyTimestamp) {
            this.replyTimestamp = replyTimestamp;
        }
    }
}
