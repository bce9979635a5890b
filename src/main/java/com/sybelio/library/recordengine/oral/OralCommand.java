/*
 * Commands a caller issues to an oral recording component: start recording from a JSON parameter
 * string, play a recorded file, and stop or cancel by audio id.
 */
package com.sybelio.library.recordengine.oral;

public interface OralCommand {
    /**
     * 开始录音
     *
     * @param recordParams json字符串
     */
    void oralStartRecord(String recordParams);

    /**
     * 开始播放录音文件
     */
    void oralStartPlayback(String recordUrl);

    /**
     * 停止录音
     */
    void oralStopRecord(String audioId);

    /**
     * 停止播放
     */
    void oralStopPlayback(String audioId);

    /**
     * 取消录音
     */
    void oralCancelRecord(String audioId);
}
