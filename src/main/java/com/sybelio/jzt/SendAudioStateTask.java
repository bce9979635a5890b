/*
 * Runnable that calls a page JavaScript function in the activity's web view with a sound's path,
 * state, current position and total time. It defaults to playAudioProgress; SendAudioErrorTask
 * reuses it for loadAudioProgress through the second constructor.
 */
package com.sybelio.jzt;

import com.sybelio.jzt.webkit.NativeCallJsUtils;
import com.sybelio.webkit.NativeCallJsFunctionName;

/**
 * Tells the page a sound's play state (playing, paused, ended) and its position: vox.task.playAudioProgress(path, state, current, total).
 */
class SendAudioStateTask implements Runnable {

    private final MyBaseWebViewActivity activity;
    private final String state;
    private final int currentPosition;
    private final int totalTime;
    private final String filePath;
    private final NativeCallJsFunctionName function;

    SendAudioStateTask(MyBaseWebViewActivity activity, String state, int currentPosition, int totalTime, String filePath) {
        this(activity, state, currentPosition, totalTime, filePath, NativeCallJsFunctionName.playAudioProgress);
    }

    /**
     * The function parameter lets the same argument packing serve both progress callbacks.
     */
    SendAudioStateTask(MyBaseWebViewActivity activity, String state, int currentPosition, int totalTime, String filePath,
                       NativeCallJsFunctionName function) {
        this.activity = activity;
        this.state = state;
        this.currentPosition = currentPosition;
        this.totalTime = totalTime;
        this.filePath = filePath;
        this.function = function;
    }

    @Override
    public void run() {
        // Argument order path, state, current, total must match the page function's parameters.
        NativeCallJsUtils.invokeJsFunction(activity.webView, function,
                new Object[]{filePath, state, currentPosition, totalTime});
    }
}
