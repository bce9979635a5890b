/*
 * Holds one batch of window bindings split into a stage-row list and an out-board list, which
 * VideoStageManager reads when rebuilding its windows. The lists are kept by reference, so later
 * changes by the caller show through the getters.
 */
package com.sybelio.library.live.widget.rtcvideo.bus;

import java.util.List;

/**
 * 批量绑定消息结构
 */
@Deprecated
public class WindowBatch {

    private List<WindowBinding> stageWindows;
    private List<WindowBinding> outWindows;

    public WindowBatch(List<WindowBinding> stageWindows, List<WindowBinding> outWindows) {
        this.stageWindows = stageWindows;
        this.outWindows = outWindows;
    }

    public List<WindowBinding> getStageWindows() {
        return stageWindows;
    }

    public void setStageWindows(List<WindowBinding> stageWindows) {
        this.stageWindows = stageWindows;
    }

    public List<WindowBinding> getOutWindows() {
        return outWindows;
    }

    public void setOutWindows(List<WindowBinding> outWindows) {
        this.outWindows = outWindows;
    }
}
