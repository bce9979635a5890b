/*
 * Keeps a three-slot history of playback stages with their wall-clock times and playback progress,
 * and builds debug log lines from it. A caller sets the newest stage with setStage or
 * setStageWithProgress, then calls advanceStage to move current into previous and previous into
 * prior. The log methods read only the prior and previous slots, so a stage appears in logs only
 * after it has been advanced. The mutating methods lock the instance, while the getters and log
 * methods read the fields without locking.
 */
package com.sybelio.library.live.message;

import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.track.stage.LiveStage;

public class TrackRecord {

    /**
     * 播放阶段：currentStage 为最近设置的阶段，
     * 阶段转移后依次移到 previousStage、priorStage
     */
    public LiveStage currentStage = LiveStage.NONE;
    public LiveStage previousStage = LiveStage.NONE;
    public LiveStage priorStage = LiveStage.NONE;

    /**
     * These are milliseconds since the epoch. currentTime is stamped when a stage is set, and
     * advanceStage carries it into previousTime and then priorTime.
     */
    public long priorTime;
    public long previousTime;
    public long currentTime;

    public long previousProgress;
    public long currentProgress;
    /**
     * Progress passed to setStageWithProgress waits here until advanceStage moves it into
     * currentProgress. setStage leaves it alone, so the last pending value is carried forward
     * again.
     */
    public long pendingProgress;

    public TrackRecord() { }

    public synchronized void setStage(LiveStage stage) {
        currentStage = stage;
        currentTime = System.currentTimeMillis();
    }

    /**
     * @param progressInMills 毫秒
     */
    public synchronized void setStageWithProgress(LiveStage stage, long progressInMills) {
        currentStage = stage;
        pendingProgress = progressInMills;
        currentTime = System.currentTimeMillis();
    }

    public synchronized boolean isPreviousStage(LiveStage stage) {
        return previousStage.equals(stage);
    }

    public synchronized boolean isPriorStage(LiveStage stage) {
        return priorStage.equals(stage);
    }

    /**
     * 阶段转移
     * currentStage -> previousStage -> priorStage
     */
    public synchronized void advanceStage() {
        // A NONE stage means nothing has been set since construction or reset, so nothing moves.
        // currentStage is not cleared afterwards. Example: set LOADING at 1000, advance, then set
        // FIRST_SCREEN at 1800 and advance. The result is prior LOADING/1000 and previous
        // FIRST_SCREEN/1800, so getStageDuration gives 800.
        if(currentStage.equals(LiveStage.NONE)) return;
        priorStage = previousStage;
        previousStage = currentStage;
        priorTime = previousTime;
        previousTime = currentTime;
        previousProgress = currentProgress;
        currentProgress = pendingProgress;
    }

    /**
     * 只转移阶段
     */
    public synchronized void shiftStageOnly() {
        // Stages shift as in advanceStage, but times and progress stay put. getStageDuration
        // therefore still measures the last fully advanced pair.
        if(currentStage.equals(LiveStage.NONE)) return;
        priorStage = previousStage;
        previousStage = currentStage;
    }

    /**
     * 全部复原
     */
    public synchronized void reset() {
        currentStage = LiveStage.NONE;
        previousStage = LiveStage.NONE;
        priorStage = LiveStage.NONE;
        priorTime = 0L;
        previousTime = 0L;
        currentTime = 0L;
        previousProgress = 0L;
        currentProgress = 0L;
        pendingProgress = 0L;
    }

    /**
     * 前一段的播放进度（秒）
     */
    public long getPreviousProgressSeconds() {
        // Integer division truncates, so 2999 ms gives 2.
        return previousProgress / 1000;
    }

    /**
     * 当前段的播放进度（秒）
     */
    public long getCurrentProgressSeconds() {
        return currentProgress / 1000;
    }

    /**
     * 前两个阶段之间的时间差（毫秒）
     */
    public long getStageDuration() {
        // After only one advanceStage, priorTime is still 0, so this returns the whole previous
        // timestamp.
        return previousTime - priorTime;
    }

    public void logPlayEvent(final String eventLabel) {
        if(LiveSdk.Debug.isLogEnabled()) {
            LiveLog.logInfo("PlayLiveTrack " + eventLabel + "【事件耗时：" + getStageDuration() + "】 " + priorStage.name() + " >> " + previousStage.name());
        }
    }

    public void logPlayState(final String state) {
        if(LiveSdk.Debug.isLogEnabled()) {
            LiveLog.logInfo("PlayLiveTrack " + state + " " + priorStage.name() + " >> " + previousStage.name());
        }
    }

    public void logPlaybackEvent(final String eventLabel) {
        if(LiveSdk.Debug.isLogEnabled()) {
            LiveLog.logInfo("PlaybackTrack " + eventLabel + " 视频进度：" + previousProgress + " >> " + currentProgress + "【事件耗时：" + getStageDuration() + "】 " + priorStage.name() + " >> " + previousStage.name());
        }
    }

    public void logPlaybackState(final String state) {
        if(LiveSdk.Debug.isLogEnabled()) {
            LiveLog.logInfo("PlaybackTrack " + state + " " + priorStage.name() + " >> " + previousStage.name());
        }
    }
}
