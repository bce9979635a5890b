/*
 * Records the stages of a live stream in a shared TrackRecord and reports selected stage changes
 * with their durations through LiveLogReporter. Subclasses call the track methods as player events
 * happen: DNS start and end, loading start, first screen, buffer start and finish, and quit. Each
 * handler first sets the new stage on stateTracker. It then checks the previous stage to decide
 * whether to advance, only shift, or leave the stage pending, and which numeric code to report.
 * resetTrack clears the record between sessions.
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

public abstract class OpenClassLiveTrackView extends BaseEventObserverRelativeLayout {
    /**
     * Each constructor creates its own record, so every view instance tracks its stream separately
     * from other instances.
     */
    protected TrackRecord stateTracker;
    /**
     * These ids are sent with most reports. They start empty and are never assigned in this class,
     * so subclasses must set them or the reports carry empty strings.
     */
    protected String userId = "";
    protected String roomId = "";
    protected String lessonId = "";

    public OpenClassLiveTrackView(Context context) {
        super(context);
        stateTracker = new TrackRecord();
    }

    public OpenClassLiveTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);

        stateTracker = new TrackRecord();
    }

    public OpenClassLiveTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        stateTracker = new TrackRecord();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OpenClassLiveTrackView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        stateTracker = new TrackRecord();
    }

    public void trackDnsStart() {
        stateTracker.setStage(LiveStage.DNS);
        stateTracker.advanceStage();
        stateTracker.logPlayState("请求HTTPDNS");
    }

    /**
     * Reports with the ids passed in, which shadow the fields of the same names. The fields are
     * left unchanged.
     */
    public void trackDnsEnd(String lessonId, String roomId) {
        stateTracker.setStage(LiveStage.DNS_END);
        stateTracker.advanceStage();
        stateTracker.logPlayState("请求HTTPDNS");
        LiveLogReporter.logVideoPlay(10, stateTracker.getStageDuration(), lessonId, roomId);
    }

    public void resetTrack() {
        stateTracker.reset();
    }

    public void trackLoadingStart() {
        stateTracker.setStage(LiveStage.LOADING);
        stateTracker.advanceStage();
        stateTracker.logPlayState("开始播放");
    }

    /**
     * Does nothing when no stage has been recorded yet or QUIT is already the previous stage, so a
     * repeated quit is ignored. The report code depends on the stage being left: 21 from LOADING,
     * 22 from FIRST_SCREEN or BUFFER_FINISH, and 20 from BUFFER_START. From any other stage, QUIT
     * is set but neither advanced nor reported.
     */
    public void trackQuit() {
        if (!stateTracker.isPreviousStage(LiveStage.NONE) && !stateTracker.isPreviousStage(LiveStage.QUIT)) {
            stateTracker.setStage(LiveStage.QUIT);
            if (stateTracker.isPreviousStage(LiveStage.LOADING)) {
                stateTracker.advanceStage();
                stateTracker.logPlayEvent("首屏加载退出");
                LiveLogReporter.logVideoPlay(21, stateTracker.getStageDuration(), lessonId, roomId);
            } else if (stateTracker.isPreviousStage(LiveStage.FIRST_SCREEN) || stateTracker.isPreviousStage(LiveStage.BUFFER_FINISH)) {
                stateTracker.advanceStage();
                stateTracker.logPlayEvent("播放退出");
                LiveLogReporter.logVideoPlay(22, stateTracker.getStageDuration(), lessonId, roomId);
            } else if (stateTracker.isPreviousStage(LiveStage.BUFFER_START)) {
                stateTracker.advanceStage();
                stateTracker.logPlayEvent("卡顿退出");
                LiveLogReporter.logVideoPlay(20, stateTracker.getStageDuration(), lessonId, roomId);
            }
        }
    }

    /**
     * Reports code 1 only when the first frame follows LOADING. Otherwise FIRST_SCREEN is set with
     * progress 0 but not advanced.
     */
    public void trackFirstScreen() {
        stateTracker.setStageWithProgress(LiveStage.FIRST_SCREEN, 0L);
        if (stateTracker.isPreviousStage(LiveStage.LOADING)) {
            stateTracker.advanceStage();
            stateTracker.logPlayEvent("首屏");
            LiveLogReporter.logVideoPlay(1, stateTracker.getStageDuration(), lessonId, roomId);
        }
    }

    /**
     * Returns false when buffering starts straight from LOADING; then the stage is only shifted
     * and nothing is reported. Returns true for a stall after playback has begun, which is
     * advanced and reported with code 3.
     */
    public boolean trackBufferStart() {
        boolean show = true;
        stateTracker.setStage(LiveStage.BUFFER_START);
        if (stateTracker.isPreviousStage(LiveStage.LOADING)) {
            stateTracker.shiftStageOnly();
            stateTracker.logPlayState("加载中");
            show = false;
        } else {
            stateTracker.advanceStage();
            stateTracker.logPlayEvent("卡顿开始，上报播放时长");
            LiveLogReporter.logVideoPlay(3, stateTracker.getStageDuration(), lessonId, roomId);
        }
        return show;
    }

    /**
     * This check uses isPriorStage, not isPreviousStage. When it matches, the stage is replaced
     * with FIRST_SCREEN and reported as code 1, so buffering that ends the initial load counts as
     * the first screen. Otherwise code 0 is reported. The result is always true.
     */
    public boolean trackBufferFinish() {
        stateTracker.setStage(LiveStage.BUFFER_FINISH);
        if (stateTracker.isPriorStage(LiveStage.LOADING)) {
            stateTracker.setStage(LiveStage.FIRST_SCREEN);
            stateTracker.advanceStage();
            stateTracker.logPlayEvent("首屏");
            LiveLogReporter.logVideoPlay(1, stateTracker.getStageDuration(), lessonId, roomId);
        } else {
            stateTracker.advanceStage();
            stateTracker.logPlayEvent("卡顿结束");
            LiveLogReporter.logVideoPlay(0, stateTracker.getStageDuration(), lessonId, roomId);
        }
        return true;
    }
}
