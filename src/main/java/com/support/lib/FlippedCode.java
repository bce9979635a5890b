package com.support.lib;

import com.galveren.flippedjxb.sdk.data.FileState;
import com.galveren.flippedjxb.sdk.login.DownloadManager;
import com.galveren.flippedjxb.sdk.service.DownloadService;

/**
 * Whether the SDK's download engine has a download under way (waiting, started or loading): the
 * module screens warn before they close on it (SdkService.isDebug), and SdkService.startService
 * keeps the download service running for it.
 */
public class FlippedCode {
    public boolean isEnabled() {
        DownloadManager manager = DownloadService.peekDownloadManager();
        if (manager == null) {
            return false;
        }
        for (int i = 0; i < manager.getCount(); i++) {
            int state = manager.getDownload(i).getFileState();
            if (state == FileState.WAITINGDOWNLOAD.value() || state == FileState.STARTEDDOWNLOAD.value()
                    || state == FileState.DOWNLOADLOADING.value()) {
                return true;
            }
        }
        return false;
    }
}
