/* Stand-in for the Hyphenate chat SDK: a file-bearing message's content; the local file is
 * uploaded to the chat server when sent, which gives the remote URL. */
package com.hyphenate.chat;

public class EMFileMessageBody extends EMMessageBody {
    /** The file comes with the message here, so a received one is always there. */
    public enum EMDownloadStatus { DOWNLOADING, SUCCESSED, FAILED, PENDING }

    private String localUrl;
    private String remoteUrl = "";

    public EMFileMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public EMDownloadStatus thumbnailDownloadStatus() {
        return EMDownloadStatus.SUCCESSED;
    }

    /** No access secret guards files on the stand-in chat server. */
    public String getSecret() {
        return "";
    }

}
