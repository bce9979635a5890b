package com.sybelio.jzt;

import com.sybelio.jzt.webkit.NativeCallJsUtils;
import com.sybelio.webkit.NativeCallJsFunctionName;

/**
 * Tells the page a sound's load state (loading, loaded, error): vox.task.loadAudioProgress(path, state, current, total).
 */
class SendAudioErrorTask implements Runnable {

    private final MyBaseWebViewActivity activity;
    private final String state;
    private final int currentPosition;
    private final int totalTime;
    private final String filePath;

    SendAudioErrorTask(MyBaseWebViewActivity activity, int currentPosition, int totalTime, String filePath, String state) {
        this.activity = activity;
        this.state = state;
        this.currentPosition = currentPosition;
        this.totalTime = totalTime;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        NativeCallJsUtils.invokeJsFunction(activity.webView, NativeCallJsFunctionName.loadAudioProgress,
                new Object[]{filePath, state, currentPosition, totalTime});
    }
}
