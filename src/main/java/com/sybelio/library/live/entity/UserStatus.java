package com.sybelio.library.live.entity;

/**
 * One choice of a vote panel: its option name and whether the student picked it.
 */
public class UserStatus {
    private final String userId;
    private boolean muted;

    public UserStatus(String userId, boolean muted) {
        this.userId = userId;
        this.muted = muted;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
