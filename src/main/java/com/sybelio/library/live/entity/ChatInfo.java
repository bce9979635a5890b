/*
 * Mutable holder for one chat line, filled through setters and kept by ChatEntityStore, which
 * assigns id on insert and filters and measures playback lines by offsetTime. Setters do no
 * checks; unset object fields stay null and int fields stay 0.
 */
package com.sybelio.library.live.entity;

/**
 * One stored chat line: a live message, a history record, a system notice (msgType 1) or a
 * playback message with its offset in seconds.
 */
public class ChatInfo {
    /**
     * Assigned by ChatEntityStore.insert from its counter (1, 2, 3 and on); null until the line
     * has been inserted.
     */
    private Long id;
    private Long chatId;
    private String liveId;
    private String userId;
    private String nickname;
    private String avatarUrl;
    private String adornmentUrl;
    private String content;
    private int userType;
    private int deviceType;
    private int roomIndex;
    /**
     * Seconds into the playback. ChatEntityStore.query keeps lines with from < offsetTime <= to,
     * so query(10, 20) includes 20 but not 10, and getDuration returns the largest value.
     */
    private int offsetTime;
    private int msgType;
    private long to;
    private String ip;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Long getChatId() { return chatId; }
    public void setChatId(Long chatId) { this.chatId = chatId; }
    public String getLiveId() { return liveId; }
    public void setLiveId(String liveId) { this.liveId = liveId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    /**
     * Writes the same field as setAvatarUrl, so whichever of the two runs last wins.
     */
    public void setAvatar(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public String getAdornmentUrl() { return adornmentUrl; }
    public void setAdornmentUrl(String adornmentUrl) { this.adornmentUrl = adornmentUrl; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getUserType() { return userType; }
    public void setUserType(int userType) { this.userType = userType; }
    public int getDeviceType() { return deviceType; }
    public void setDeviceType(int deviceType) { this.deviceType = deviceType; }
    public int getRoomIndex() { return roomIndex; }
    public void setRoomIndex(int roomIndex) { this.roomIndex = roomIndex; }
    public int getOffsetTime() { return offsetTime; }
    public void setOffsetTime(int offsetTime) { this.offsetTime = offsetTime; }
    public int getMsgType() { return msgType; }
    public void setMsgType(int msgType) { this.msgType = msgType; }
    public long getTo() { return to; }
    public void setTo(long to) { this.to = to; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    /**
     * Stores the int's decimal text, so setIp(42) makes getIp() return "42".
     */
    public void setIp(int ip) { this.ip = String.valueOf(ip); }
}
