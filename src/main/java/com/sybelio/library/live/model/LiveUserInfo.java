/*
 * Holds the identity and session details a user needs to join a live room, with conversion to and
 * from JSON and two validation passes. fromJson accepts several key spellings per field and builds
 * the instance through the setters, so recommendUrl gets its URL check there; toJson writes one
 * snake_case spelling and omits empty strings. validateIds checks only the identifiers used for
 * chat, while validateAll checks profile and room data and the course type against the SDK feature
 * flags, returning a SocketError or null. Fields are public, so the setters' checks run only when
 * callers go through them.
 */
package com.sybelio.library.live.model;

import io.netty.util.internal.StringUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.core.util.StringUtils;
import com.sybelio.library.live.socket.client.SocketError;

public class LiveUserInfo implements Serializable{

    @Deprecated
    public static final int LEGACY_COURSE_TYPE_1VN = 1;
    @Deprecated
    public static final int LEGACY_COURSE_TYPE_1V6 = 2;
    /**
     * These share the values of the deprecated legacy constants, so either name matches the same
     * case in validateAll.
     */
    public static final int COURSE_TYPE_1VN = 1;
    public static final int COURSE_TYPE_1V6 = 2;
    public static final int COURSE_TYPE_PUBLIC = 3;
    /**
     * validateAll writes this into a courseType of zero or below, so an unset course type is
     * validated as a public course.
     */
    public static final int COURSE_TYPE_DEFAULT = COURSE_TYPE_PUBLIC;
    public static final int STATUS_ACTIVE = 1;
    public static final int STATUS_INACTIVE = 2;
    public String nickname; //用户昵称
    public String userId; //用户ID
    public String groupId; //聊天分组ID
    public String avatarUrl; //用户头像
    public String liveId; //直播ID
    public int userType; //用户类型
    public int roomIndex; // 房间序号
    public String appId; // 应用标识
    public long timestamp; // 时间戳
    public int courseType;//课程类型
    public String className;//课程名称
    public String sign;//验签
    public String token;//聊天token
    public String recommendText;//随心推文本
    public String recommendUrl;//随心推地址
    /**
     * Filled only by fromJson and its setter; toJson does not write it, and clear and copyFrom
     * leave it as it is.
     */
    public String adornmentUrl;
    /**
     * Like adornmentUrl, read by fromJson but not written by toJson, reset by clear or copied by
     * copyFrom.
     */
    public int playMode; //播放模式

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public String getRecommendText() {
        return recommendText;
    }

    public void setRecommendText(String recommendText) {
        this.recommendText = recommendText;
    }

    public String getRecommendUrl() {
        return recommendUrl;
    }

    public void setRecommendUrl(String recommendUrl) {
        if (recommendUrl == null) {
            this.recommendUrl = null;
            return;
        }
        if (!recommendUrl.startsWith("http")) {
            recommendUrl = "http://" + recommendUrl;
        }
        if (!StringUtils.isHttpUrl(recommendUrl)) {
            LiveLog.logError("recommendUrl invidate ==>:" + recommendUrl);
        } else {
            this.recommendUrl = recommendUrl;
        }
    }

    /**
     * Takes every value verbatim, including timestamp; token, the recommend fields, adornmentUrl
     * and playMode stay at their defaults.
     */
    @SuppressWarnings("unused")
    public LiveUserInfo(String nickname,
                        String userId,
                        String avatarUrl,
                        String liveId,
                        int userType,
                        int roomIndex,
                        String appId,
                        long timestamp,
                        int courseType,
                        String className,
                        String groupId,
                        String sign) {
        this.nickname = nickname;
        this.userId = userId;
        this.avatarUrl = avatarUrl;
        this.liveId = liveId;
        this.userType = userType;
        this.roomIndex = roomIndex;
        this.appId = appId;
        this.timestamp = timestamp;
        this.courseType = courseType;
        this.className = className;
        this.groupId = groupId;
        this.sign = sign;
    }

    /**
     * Fixes userType and roomIndex at 1 and stamps the current time, so those checks in
     * validateAll pass; groupId, sign and token stay null, so validateIds fails until they are
     * set.
     */
    public LiveUserInfo(String nickname, String userId, String avatarUrl, String liveId, String appId, int courseType) {
        super();
        this.nickname = nickname;
        this.userId = userId;
        this.avatarUrl = avatarUrl;
        this.liveId = liveId;
        this.appId = appId;
        this.courseType = courseType;
        this.userType = 1;
        this.timestamp = System.currentTimeMillis();
        this.roomIndex = 1;
    }

    /**
     * Leaves every field at its Java default (null or 0); fromJson starts from this and fills
     * fields through the setters.
     */
    public LiveUserInfo() {
        super();
    }

    /**
     * Like the short form but with caller-supplied userType and roomIndex; timestamp is still the
     * current time.
     */
    public LiveUserInfo(String nickname, String userId, String avatarUrl, String liveId, int userType, int roomIndex, String appId, int courseType) {
        super();
        this.nickname = nickname;
        this.userId = userId;
        this.avatarUrl = avatarUrl;
        this.liveId = liveId;
        this.userType = userType;
        this.roomIndex = roomIndex;
        this.appId = appId;
        this.courseType = courseType;
        this.timestamp = System.currentTimeMillis();
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getRoomIndex() {
        return roomIndex;
    }

    public void setRoomIndex(int roomIndex) {
        this.roomIndex = roomIndex;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    /**
     * Each failing check overwrites the previous error, so only the last failure is reported: with
     * userId and groupId both empty, the groupId error comes back. Returns null only when all four
     * strings are non-empty.
     */
    public SocketError validateIds() {
        SocketError error = null;
        if (StringUtil.isNullOrEmpty(userId)) {
            error = new SocketError(-404, "用户ID不完整");
        }
        if (StringUtil.isNullOrEmpty(liveId)) {
            error = new SocketError(-404, "直播ID信息不完整");
        }
        if (StringUtil.isNullOrEmpty(token)) {
            error = new SocketError(-404, "Token信息不完整");
        }
        if (StringUtil.isNullOrEmpty(groupId)) {
            error = new SocketError(-404, "聊天分组信息不完整");
        }
        return error;
    }

    /**
     * Same last-failure-wins pattern as validateIds, over nickname, userId, avatarUrl, liveId,
     * userType, course type, roomIndex and appId; null means all passed. Token and groupId are not
     * checked here.
     */
    public SocketError validateAll() {
        SocketError error = null;
        if (StringUtil.isNullOrEmpty(nickname)) {
            error = new SocketError(-404, "用户昵称信息不完整");
        }
        if (StringUtil.isNullOrEmpty(userId)) {
            error = new SocketError(-404, "用户ID不完整");
        }
        if (StringUtil.isNullOrEmpty(avatarUrl)) {
            error = new SocketError(-404, "用户头像信息不完整");
        }
        if (StringUtil.isNullOrEmpty(liveId)) {
            error = new SocketError(-404, "直播ID信息不完整");
        }
        if (userType <= 0) {
            error = new SocketError(-404, "用户类型信息不完整");
        }
        // Writes the default back into the field, so calling validateAll changes a courseType of 0
        // on this object to COURSE_TYPE_PUBLIC.
        if (courseType <= 0) {
            courseType = COURSE_TYPE_DEFAULT;
        }
        // Course problems use code -400 rather than -404: a known type fails when the LiveSdk
        // feature flags do not enable it, and any other value, such as 4, falls to the default
        // branch.
        switch (courseType) {
            case COURSE_TYPE_1VN:
                if (!LiveSdk.featureFlags.supports1VN()) {
                    error = new SocketError(-400, "App配置不支持1VN课程直播");
                }
                break;
            case COURSE_TYPE_1V6:
                if (!LiveSdk.featureFlags.supports1V6()) {
                    error = new SocketError(-400, "App配置不支持1V6课程直播");
                }
                break;
            case COURSE_TYPE_PUBLIC:
                if (!LiveSdk.featureFlags.supportsPublicCourse()) {
                    error = new SocketError(-400, "App配置不支持公开课课程直播");
                }
                break;
            default:
                error = new SocketError(-400, "未知的课程类型");
                break;
        }
        if (roomIndex <= 0) {
            error = new SocketError(-404, "房间序号信息不完整");
        }
        if (StringUtil.isNullOrEmpty(appId)) {
            error = new SocketError(-404, "应用信息不完整");
        }
        return error;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Resets the same fifteen fields that toJson reads; afterwards toJson emits only user_type,
     * timestamp, course_type and room_index, all 0.
     */
    public void clear() {
        nickname = null;
        userId = null;
        groupId = null;
        avatarUrl = null;
        liveId = null;
        userType = 0;
        roomIndex = 0;
        appId = null;
        timestamp = 0L;
        courseType = 0;
        className = null;
        sign = null;
        token = null;
        recommendText = null;
        recommendUrl = null;
    }

    /**
     * Copies the fifteen fields directly, bypassing setRecommendUrl's check; a null other throws
     * NullPointerException.
     */
    public void copyFrom(LiveUserInfo other) {
        nickname = other.nickname;
        userId = other.userId;
        groupId = other.groupId;
        avatarUrl = other.avatarUrl;
        liveId = other.liveId;
        userType = other.userType;
        roomIndex = other.roomIndex;
        appId = other.appId;
        timestamp = other.timestamp;
        courseType = other.courseType;
        className = other.className;
        sign = other.sign;
        token = other.token;
        recommendText = other.recommendText;
        recommendUrl = other.recommendUrl;
    }

    /**
     * String fields that are null or empty are left out, while user_type, timestamp, course_type
     * and room_index are always written, even as 0. A JSONException is printed and the partly
     * filled object is still returned.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            if (!StringUtil.isNullOrEmpty(nickname)) json.put("nickname", nickname);
            if (!StringUtil.isNullOrEmpty(userId)) json.put("user_id", userId);
            if (!StringUtil.isNullOrEmpty(avatarUrl)) json.put("avatar_url", avatarUrl);
            if (!StringUtil.isNullOrEmpty(liveId)) json.put("live_id", liveId);
            if (!StringUtil.isNullOrEmpty(groupId)) json.put("group_id", groupId);
            if (!StringUtil.isNullOrEmpty(token)) json.put("token", token);
            if (!StringUtil.isNullOrEmpty(sign)) json.put("sign", sign);

            json.put("user_type", userType);

            if (!StringUtil.isNullOrEmpty(appId)) json.put("app_id", appId);
            json.put("timestamp", timestamp);

            json.put("course_type", courseType);
            json.put("room_index", roomIndex);
            if (!StringUtil.isNullOrEmpty(recommendText)) {
                json.put("recommend_text", recommendText);
            }
            if (!StringUtil.isNullOrEmpty(recommendUrl)) {
                json.put("recommend_url", recommendUrl);
            }
            if (!StringUtil.isNullOrEmpty(className)) {
                json.put("class_name", className);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public String getAdornmentUrl() {
        return adornmentUrl;
    }

    public void setAdornmentUrl(String adornmentUrl) {
        this.adornmentUrl = adornmentUrl;
    }

    /**
     * For each field the keys are tried in order and the first non-blank value wins. org.json's
     * optString gives an empty string and optInt/optLong give 0 for a missing key, so absent
     * fields end up empty or 0 rather than null. A null json throws NullPointerException.
     */
    public static LiveUserInfo fromJson(JSONObject json) {
        String nickname = json.optString("nickname");
        // Tried as uid, studentId, userId, then user_id; {"studentId":"s1","user_id":"u2"} yields
        // s1.
        String userId = json.optString("uid");
        if (StringUtils.isBlank(userId)) {
            userId = json.optString("studentId");
        }
        if (StringUtils.isBlank(userId)) {
            userId = json.optString("userId");
        }
        if (StringUtils.isBlank(userId)) {
            userId = json.optString("user_id");
        }
        String groupId = json.optString("group_id");
        if (StringUtils.isBlank(groupId)) {
            groupId = json.optString("groupId");
        }
        String avatarUrl = json.optString("avatar_url");

        if (StringUtils.isBlank(avatarUrl)) {
            avatarUrl = json.optString("avatarUrl");
        }

        String adornmentUrl = json.optString("adornment_url");
        if (StringUtils.isBlank(adornmentUrl)) {
            adornmentUrl = json.optString("adornmentUrl");
        }

        String liveId = json.optString("live_id");
        if (StringUtils.isBlank(liveId)) {
            liveId = json.optString("liveId");
        }
        int userType = json.optInt("user_type");
        // Numeric fallbacks fire only on zero or below, so a positive user_type always beats
        // userType.
        if (userType <= 0) {
            userType = json.optInt("userType");
        }
        int roomIndex = json.optInt("room_index");
        if (roomIndex <= 0) {
            roomIndex = json.optInt("roomIndex");
        }
        String appId = json.optString("app_id");
        if (StringUtils.isBlank(appId)) {
            appId = json.optString("appId");
        }
        // Only one key is read here; a missing timestamp becomes 0.
        long timestamp = json.optLong("timestamp");
        int courseType = json.optInt("course_type");
        if (courseType <= 0) {
            courseType = json.optInt("courseType");
        }
        // Tried as class_name, className, lesson_name, then lessonName.
        String className = json.optString("class_name");
        if (StringUtils.isBlank(className)) {
            className = json.optString("className");
        }
        if (StringUtils.isBlank(className)) {
            className = json.optString("lesson_name");
        }
        if (StringUtils.isBlank(className)) {
            className = json.optString("lessonName");
        }
        String sign = json.optString("sign");
        String token = json.optString("token");

        String recommendTextTemp = json.optString("recommend_text");
        String recommendText = recommendTextTemp;
        if (StringUtils.isBlank(recommendTextTemp)) {
            recommendText = json.optString("recommendText");
        }
        String recommendUrlTemp = json.optString("recommend_url");
        String recommendUrl = recommendUrlTemp;
        if (StringUtils.isBlank(recommendUrlTemp)) {
            recommendUrl = json.optString("recommendUrl");
        }

        int playMode = json.optInt("play_mode");
        // Unlike the other fields, the camelCase key wins whenever present:
        // {"play_mode":2,"playMode":0} gives 0.
        if (json.has("playMode")) {
            playMode = json.optInt("playMode");
        }

        LiveUserInfo userInfo = new LiveUserInfo();
        userInfo.setNickname(nickname);
        userInfo.setUserId(userId);
        userInfo.setGroupId(groupId);
        userInfo.setAvatarUrl(avatarUrl);
        userInfo.setAdornmentUrl(adornmentUrl);
        userInfo.setLiveId(liveId);
        userInfo.setUserType(userType);
        userInfo.setRoomIndex(roomIndex);
        userInfo.setAppId(appId);
        userInfo.setTimestamp(timestamp);
        userInfo.setCourseType(courseType);
        userInfo.setClassName(className);
        userInfo.setSign(sign);
        userInfo.setToken(token);
        userInfo.setRecommendText(recommendText);
        // Goes through the checking setter, so a value isHttpUrl rejects is logged and the field
        // stays null on the new object.
        userInfo.setRecommendUrl(recommendUrl);
        userInfo.setPlayMode(playMode);

        return userInfo;
    }
}
