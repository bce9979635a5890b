/*
 * Mutable, serializable description of a participant in a live room: identity, token, url, join
 * and ready flags, a role status, a screen position and a dirty flag. copy and isDifferent let
 * callers take a snapshot and tell whether a newer instance belongs to another user or carries
 * another timestamp. checkStatusChanged raises dirty when the join or ready state has moved since
 * an old snapshot.
 */
package com.sybelio.library.live.model;

import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.socket.kodec.Point;

import java.io.Serializable;

@Deprecated
public class LiveRoomInfo implements Serializable {

    public static final int ROLE_NONE = 0;
    public static final int ROLE_STUDENT = 1;
    public static final int ROLE_ASSISTANT = 2;
    public static final int ROLE_TEACHER = 3;

    private String nickname;
    private boolean joined;
    private boolean ready;
    private boolean paused;
    private String roomId;
    private String token;
    private String url;
    private String userId;
    private int userType;
    private int status;

    private Point position;
    /**
     * Set by checkStatusChanged and cleared only through setDirty.
     */
    private boolean dirty;
    private boolean fullscreen;

    private int classId;

    private long timestamp;

    /**
     * Copies identity, flags, status and timestamp, but not dirty, fullscreen or classId, so the
     * copy starts with false and 0 for those. The position is rebuilt from its x and y with the
     * current time, so the copy does not share the original Point object.
     */
    public LiveRoomInfo copy() {
        LiveRoomInfo info = new LiveRoomInfo();
        info.nickname = this.nickname;
        info.joined = this.joined;
        info.ready = this.ready;
        info.paused = this.paused;
        info.roomId = this.roomId;
        info.token = this.token;
        info.url = this.url;
        info.userId = this.userId;
        info.userType = this.userType;
        info.status = this.status;
        info.timestamp = this.timestamp;

        if (position != null) {
            info.position = new Point(position.x, position.y, 3f, System.currentTimeMillis());
        }
        return info;
    }

    public boolean isDifferent(LiveRoomInfo other) {
        // userId must not be null here. Example: the same userId with timestamps 100 and 101
        // returns true, while the same userId with the same timestamp returns false.
        return !this.userId.equals(other.userId) || this.timestamp != other.timestamp;
    }

    public void checkStatusChanged(LiveRoomInfo old) {
        // Only ever raises dirty; a match leaves an earlier true in place.
        if (joined != old.joined) dirty = true;
        if (ready != old.ready) dirty = true;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isJoined() {
        return joined;
    }

    public Point getPosition() {
        return position;
    }

    public void setPosition(Point position) {
        this.position = position;
    }

    public boolean isInRoom() {
        // Compares against the globally configured room id, so a null roomId here yields false.
        return LiveSdk.liveSettings.roomId.equals(roomId);
    }

    public boolean isTeacher() {
        return status == ROLE_TEACHER;
    }

    public boolean isStudent() {
        return status == ROLE_STUDENT;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns 0 when userId is null or not a plain integer, e.g. "12a" gives 0, so a failure
     * cannot be told apart from a real id of "0".
     */
    public int getUserIdInt() {
        int value = 0;
        try {
            value = Integer.parseInt(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    /**
     * Alias for joined; setOnline writes the same field.
     */
    public boolean isOnline() {
        return joined;
    }

    public void setOnline(boolean online) {
        this.joined = online;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * True when either the room id or the user id is missing.
     */
    public boolean isIncomplete() {
        return this.roomId == null || this.userId == null;
    }

}
