/* Stand-in for the Renjiao textbook SDK's download event (com.rjsz.booksdk, not served), posted on
 * the greenrobot EventBus. */
package com.rjsz.booksdk.event;

import com.rjsz.booksdk.downloader.DownloadInfo;

public class DownloadEvent {
    public DownloadInfo downloadInfo;

    public DownloadEvent(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }
}
