/* Stand-in for the Renjiao textbook SDK's download state (com.rjsz.booksdk, not served): state
 * 0 idle, 1 waiting, 2 downloading (progress %), 3 unzipping, 4 done, 5 failed. */
package com.rjsz.booksdk.downloader;

public class DownloadInfo {
    public int state;
    public int progress;

    public DownloadInfo(int state, int progress) {
        this.state = state;
        this.progress = progress;
    }
}
