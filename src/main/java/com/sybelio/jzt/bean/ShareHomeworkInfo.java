/*
 * Immutable value: the constructor sets all five fields and there are no setters, so sharing
 * different content needs a new object.
 */
package com.sybelio.jzt.bean;

import java.io.Serializable;

/** A piece of homework a parent shares into a class group (posted with event 5002). */
public class ShareHomeworkInfo implements Serializable {
    private String localImageFile;
    private String shareUrl;
    private String content;
    private String shareId;
    private String title;

    /**
     * The arguments are five Strings in the order image file, URL, content, share id, title.
     * Swapping two of them still compiles, so check the order at each call.
     */
    public ShareHomeworkInfo(String localImageFile, String shareUrl, String content, String shareId, String title) {
        this.localImageFile = localImageFile;
        this.shareUrl = shareUrl;
        this.content = content;
        this.shareId = shareId;
        this.title = title;
    }

    public String getLocalImageFile() {
        return localImageFile;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getContent() {
        return content;
    }

    public String getShareId() {
        return shareId;
    }

    public String getTitle() {
        return title;
    }
}
