/*
 * Three public tap counters that callers increment directly; reset() zeroes all of them so a new
 * count can start.
 */
package com.sybelio.ai.bean;

public class AiClickCount {
    public int helpClickCount;//帮助按钮点击次数
    public int transClickCount;//翻译展示按钮点击次数
    public int teacherVoiceClickCount;//老师示范音频播放次数

    public void reset() {
        helpClickCount = 0;
        transClickCount = 0;
        teacherVoiceClickCount = 0;
    }
}
