/*
 * Listener for the errors of a single file's download, identified by the DownloadParameter it
 * carries as its tag. Status 8003 restarts that download through the manager; any other status
 * goes to the file's registered listener.
 */
package com.galveren.flippedjxb.sdk.download;

import com.galveren.flippedjxb.sdk.Listener.DownloadSingleFileListener;
import com.galveren.flippedjxb.sdk.Listener.UserListener;
import com.galveren.flippedjxb.sdk.bean.DownloadParameter;

/**下载错误监听*/
class DownloadErrorListener extends UserListener {
    final DownloadManager manager;
    DownloadErrorListener(DownloadManager manager,Object o) {
        super(o);
        this.manager = manager;
    }

    @Override
    public void onMessage(int status, String message) {
        DownloadSingleFileListener downloadSingleFileListener = manager.listeners.get(((DownloadParameter) getUserTag()).getBookID() + "%"
                + ((DownloadParameter) getUserTag()).getModuleName() + "#" + ((DownloadParameter)getUserTag()).getFileType().value());
        // Status 8003 triggers a new download with the same parameter rather than an error report.
        // It does so even when no listener is registered.
        if(status == 8003)
            manager.downloadFile(((DownloadParameter)getUserTag()));
        else if (downloadSingleFileListener != null) downloadSingleFileListener.onError(status,message);
    }

}
