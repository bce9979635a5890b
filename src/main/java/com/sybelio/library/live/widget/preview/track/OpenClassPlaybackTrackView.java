/*
 * Tracks the stages of recorded-class playback in a shared TrackRecord and reports stage changes
 * through LiveLogReporter.logVideoPlayDetail. Unlike the live tracker, reports here carry the
 * class and room ids stored by trackDnsEnd, a playback speed string, and previous and current
 * progress in seconds. It also has pause, resume and seek handlers. Each handler sets the new
 * stage, optionally with a progress value, before it tests the previous stage. That test picks the
 * branch and report code. Calling trackDnsEnd first is what makes later reports carry real ids.
 */
package com.sybelio.library.live.widget.preview.track;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.sybelio.library.live.core.LiveLogReporter;
import com.sybelio.library.live.message.TrackRecord;
import com.sybelio.library.live.track.stage.LiveStage;
import com.sybelio.library.live.widget.base.BaseEventObserverRelativeLayout;

public abstract class OpenClassPlaybackTrackView extends BaseEventObserverRelativeLayout {
    protected TrackRecord stateTracker;
    /**
     * Set only by trackDnsEnd. Until then, reports carry empty ids.
     */
    protected String classId = "";
    protected String playRoomId = "";
    /**
     * Speed string sent with most reports. This class never changes it from "1.0".
     */
    protected String playbackSpeed = "1.0";

    public OpenClassPlaybackTrackView(Context context) {
        super(context);
        stateTracker = new TrackRecord();
    }

    public OpenClassPlaybackTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateTracker = new TrackRecord();
    }

    public OpenClassPlaybackTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stateTracker = new TrackRecord();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OpenClassPlaybackTrackView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stateTracker = new TrackRecord();
    }

    /**
     * Sets and advances DNS without reporting. The duration is reported when trackDnsEnd advances
     * to DNS_END with code 10.
     */
    public void trackDnsStart() {
        stateTracker.setStage(LiveStage.DNS);
        stateTracker.advanceStage();
    }

    /**
     * Stores the ids that every later report of this view uses. This report alone sends an empty
     * string in place of the speed, along with zero progress.
     */
    public void trackDnsEnd(String classId, String playRoomId) {
        this.classId = classId;
        this.playRoomId = playRoomId;
        stateTracker.setStage(LiveStage.DNS_END);
        stateTracker.advanceStage();
        stateTracker.logPlaybackState("DNS");
        LiveLogReporter.logVideoPlayDetail(10, stateTracker.getStageDuration(), classId, playRoomId, 0, 0, "");
    }

    public void resetTrack() {
        stateTracker.reset();
    }

    public void trackLoadingStart() {
        stateTracker.setStage(LiveStage.LOADING);
        stateTracker.advanceStage();
    }

    /**
     * Ignored before any stage is recorded or once QUIT is the previous stage. Codes: 21 when
     * leaving LOADING, with zero progress because playback never started; 22 when leaving
     * FIRST_SCREEN or BUFFER_FINISH; 20 when leaving BUFFER_START. The last two send previous and
     * current progress seconds. From any other stage, QUIT is set with the given progress but not
     * advanced.
     */
    public void trackQuit(long progress) {
        if (!stateTracker.isPreviousStage(LiveStage.NONE) && !stateTracker.isPreviousStage(LiveStage.QUIT)) {
            stateTracker.setStageWithProgress(LiveStage.QUIT, progress);
            if (stateTracker.isPreviousStage(LiveStage.LOADING)) {
                stateTracker.advanceStage();
                stateTracker.logPlaybackEvent("首屏加载退出");
                LiveLogReporter.logVideoPlayDetail(21, stateTracker.getStageDuration(), classId, playRoomId, 0, 0, playbackSpeed);
            } else if (stateTracker.isPreviousStage(LiveStage.FIRST_SCREEN) || stateTracker.isPreviousStage(LiveStage.BUFFER_FINISH)) {
                stateTracker.advanceStage();
                stateTracker.logPlaybackEvent("播放退出");
                LiveLogReporter.logVideoPlayDetail(22, stateTracker.getStageDuration(), classId, playRoomId, stateTracker.getPreviousProgressSeconds(), stateTracker.getCurrentProgressSeconds(), playbackSpeed);
            } else if (stateTracker.isPreviousStage(LiveStage.BUFFER_START)) {
                stateTracker.advanceStage();
                stateTracker.logPlaybackEvent("卡顿退出");
                LiveLogReporter.logVideoPlayDetail(20, stateTracker.getStageDuration(), classId, playRoomId, stateTracker.getPreviousProgressSeconds(), stateTracker.getCurrentProgressSeconds(), playbackSpeed);
            }
        }
    }

    /**
     * Records progress 0 for the first frame. Code 1 is reported only when the frame follows
     * LOADING.
     */
    public void trackFirstScreen() {
        stateTracker.setStageWithProgress(LiveStage.FIRST_SCREEN, 0L);
        if (stateTracker.isPreviousStage(LiveStage.LOADING)) {
            stateTracker.advanceStage();
            stateTracker.logPlaybackEvent("首屏");
            LiveLogReporter.logVideoPlayDetail(1, stateTracker.getStageDuration(), classId, playRoomId, 0, 0, playbackSpeed);
        }
    }

    /**
     * Pausing during a stall reports code 20, and pausing during normal play reports code 23, both
     * with progress. From other stages, PLAY_PAUSE is only set. trackBufferStart then skips
     * reporting while PLAY_PAUSE is previous, and trackBufferFinish treats its end as a new first
     * screen.
     */
    public void trackPlayPause(final boolean isPause, final long progress) {
        stateTracker.setStageWithProgress(LiveStage.PLAY_PAUSE, progress);
        if (stateTracker.isPreviousStage(LiveStage.BUFFER_START)) {
            stateTracker.advanceStage();
            stateTracker.logPlaybackEvent("卡顿退出");
            LiveLogReporter.logVideoPlayDetail(20, stateTracker.getStageDuration(), classId, playRoomId, stateTracker.getPreviousProgressSeconds(), stateTracker.getCurrentProgressSeconds(), playbackSpeed);
        } else if (stateTracker.isPreviousStage(LiveStage.FIRST_SCREEN) || stateTracker.isPreviousStage(LiveStage.BUFFER_FINISH)) {
            stateTracker.advanceStage();
            stateTracker.logPlaybackEvent("播放暂停");
            LiveLogReporter.logVideoPlayDetail(23, stateTracker.getStageDuration(), classId, playRoomId, stateTracker.getPreviousProgressSeconds(), stateTracker.getCurrentProgressSeconds(), playbackSpeed);
        }
    }

    /**
     * Records FIRST_SCREEN at the resume position and advances without reporting. The pause, quit
     * and buffer handlers test for FIRST_SCREEN in their normal-play branches.
     */
    public void trackPlaybackResume(long progress) {
        stateTracker.setStageWithProgress(LiveStage.FIRST_SCREEN, progress);
        stateTracker.advanceStage();
        stateTracker.logPlaybackState("恢复播放!!!!!");
    }

    public void trackSeekStart() {
        stateTracker.setStage(LiveStage.START_SEEK);
        stateTracker.advanceStage();
        stateTracker.logPlaybackState("开始seek:");
    }

    /**
     * Code 1 with zero progress is reported only when the seek end directly follows START_SEEK. In
     * any other case the stage is only shifted.
     */
    public void trackSeekEnd(long progress) {
        stateTracker.setStageWithProgress(LiveStage.SEEK_END, progress);
        if (stateTracker.isPreviousStage(LiveStage.START_SEEK)) {
            stateTracker.advanceStage();
            stateTracker.logPlaybackState("seek缓冲结束");
            LiveLogReporter.logVideoPlayDetail(1, stateTracker.getStageDuration(), classId, playRoomId, 0, 0, playbackSpeed);
        } else {
            stateTracker.shiftStageOnly();
            stateTracker.logPlaybackState("seek中");
        }
    }

    /**
     * Returns true only for a reported stall. It stays false while paused, during initial loading
     * and during a seek. Example: a stall after FIRST_SCREEN at progress 90000 advances the stage
     * and reports code 3 with the previous and current progress seconds.
     */
    public boolean trackBufferStart(long progress) {
        boolean show = false;
        stateTracker.setStageWithProgress(LiveStage.BUFFER_START, progress);
        if (!stateTracker.isPreviousStage(LiveStage.PLAY_PAUSE)) {
            if (stateTracker.isPreviousStage(LiveStage.LOADING)) {
                // Initial loading logs only. The stage is neither advanced nor shifted, so LOADING
                // remains the stage that trackBufferFinish sees.
                stateTracker.logPlaybackState("加载中");
            } else if (stateTracker.isPreviousStage(LiveStage.START_SEEK)) {
                stateTracker.shiftStageOnly();
                stateTracker.logPlaybackState("seek中");
            } else {
                show = true;
                stateTracker.advanceStage();
                stateTracker.logPlaybackEvent("卡顿开始，上报播放时长");
                LiveLogReporter.logVideoPlayDetail(3, stateTracker.getStageDuration(), classId, playRoomId, stateTracker.getPreviousProgressSeconds(), stateTracker.getCurrentProgressSeconds(), playbackSpeed);
            }
        }
        return show;
    }

    /**
     * Buffering that ends after LOADING or PLAY_PAUSE is recorded as FIRST_SCREEN and reported as
     * code 1. The result is always true.
     */
    public boolean trackBufferFinish(long progress) {
        stateTracker.setStageWithProgress(LiveStage.BUFFER_FINISH, progress);
        if (stateTracker.isPreviousStage(LiveStage.LOADING) || stateTracker.isPreviousStage(LiveStage.PLAY_PAUSE)) {
            stateTracker.setStage(LiveStage.FIRST_SCREEN);
            stateTracker.advanceStage();
            stateTracker.logPlaybackEvent("首屏");
            LiveLogReporter.logVideoPlayDetail(1, stateTracker.getStageDuration(), classId, playRoomId, stateTracker.getPreviousProgressSeconds(), stateTracker.getCurrentProgressSeconds(), playbackSpeed);
        } else if (stateTracker.isPreviousStage(LiveStage.SEEK_END)) {
            // After a seek end, isPriorStage(LOADING) separates a seek made during initial
            // loading, which is counted as the first screen, from an ordinary seek. Both report
            // code 1.
            if (stateTracker.isPriorStage(LiveStage.LOADING)) {
                stateTracker.setStage(LiveStage.FIRST_SCREEN);
                stateTracker.advanceStage();
                stateTracker.logPlaybackEvent("首屏");
                LiveLogReporter.logVideoPlayDetail(1, stateTracker.getStageDuration(), classId, playRoomId, stateTracker.getPreviousProgressSeconds(), stateTracker.getCurrentProgressSeconds(), playbackSpeed);
            } else {
                stateTracker.advanceStage();
                stateTracker.logPlaybackEvent("seek缓冲");
                LiveLogReporter.logVideoPlayDetail(1, stateTracker.getStageDuration(), classId, playRoomId, stateTracker.getPreviousProgressSeconds(), stateTracker.getCurrentProgressSeconds(), playbackSpeed);
            }
        } else {
            // A stall ending during normal play reports code 0 with zero progress.
            stateTracker.advanceStage();
            stateTracker.logPlaybackEvent("卡顿结束");
            LiveLogReporter.logVideoPlayDetail(0, stateTracker.getStageDuration(), classId, playRoomId, 0, 0, playbackSpeed);
        }
        return true;
    }
}
