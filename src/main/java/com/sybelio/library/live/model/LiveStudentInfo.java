package com.sybelio.library.live.model;

import com.sybelio.library.live.socket.kodec.Point;
import com.sybelio.library.live.socket.kodec.ResponseMessage;

/**
 * A student's video window in the older 1v6 room: the user on stage, where the window sits and
 * the state of the user's microphone, audio and video (0 off).
 */
public class LiveStudentInfo {
    private final ResponseMessage.StageUser user;
    private Integer audioStatus;
    private Integer micStatus;
    private Integer videoStatus;
    private boolean micShown;
    private boolean audioControlled;

    public LiveStudentInfo(ResponseMessage.StageUser user) {
        this.user = user;
    }

    public ResponseMessage.StageUser getUser() {
        return user;
    }

    /** Where the window sits, in ten-thousandths of the board. */
    public Point getPosition() {
        return user.point;
    }

    public Integer getAudioStatus() {
        return audioStatus;
    }

    public void setAudioStatus(Integer audioStatus) {
        this.audioStatus = audioStatus;
    }

    public Integer getMicStatus() {
        return micStatus;
    }

    public void setMicStatus(Integer micStatus) {
        this.micStatus = micStatus;
    }

    public Integer getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(Integer videoStatus) {
        this.videoStatus = videoStatus;
    }

    /** The microphone sign is shown (the user may speak). */
    public boolean isMicShown() {
        return micShown;
    }

    public void setMicShown(boolean micShown) {
        this.micShown = micShown;
    }

    /** The teacher controls the user's audio. */
    public boolean isAudioControlled() {
        return audioControlled;
    }

    public void setAudioControlled(boolean audioControlled) {
        this.audioControlled = audioControlled;
    }
}
