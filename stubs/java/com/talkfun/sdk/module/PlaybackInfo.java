/* TalkFun SDK stand-in (com.talkfun.sdk, not served): what is known of the recording being played. */
package com.talkfun.sdk.module;

public final class PlaybackInfo {
    private static final PlaybackInfo INSTANCE = new PlaybackInfo();

    private String title;
    private String duration;
    private boolean album;
    private int currentAlbumIndex;

    public static PlaybackInfo getInstance() {
        return INSTANCE;
    }

    /** The recording's length in seconds, as the server gives it. */
    public String getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAlbum() {
        return album;
    }

    public int getCurrentAlbumIndex() {
        return currentAlbumIndex;
    }

    public void set(String title, String duration, boolean album) {
        this.title = title;
        this.duration = duration;
        this.album = album;
    }

    public void setCurrentAlbumIndex(int index) {
        currentAlbumIndex = index;
    }

    private PlaybackInfo() {
    }
}
