package com.sybelio.jzt;

import com.sybelio.webkit.NativeCallJsFunctionName;

/**
 * Tells the page a sound's load state (loading, loaded, error): vox.task.loadAudioProgress(path, state, current, total).
 */
class SendAudioErrorTask extends SendAudioStateTask {

    SendAudioErrorTask(MyBaseWebViewActivity activity, int currentPosition, int totalTime, String filePath, String state) {
        super(activity, state, currentPosition, totalTime, filePath, NativeCallJsFunctionName.loadAudioProgress);
    }
}
