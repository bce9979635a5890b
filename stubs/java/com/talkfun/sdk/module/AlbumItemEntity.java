/* TalkFun SDK stand-in (com.talkfun.sdk, not served): one recording of an album (a playlist of recordings). */
package com.talkfun.sdk.module;

import java.io.Serializable;

public class AlbumItemEntity implements Serializable {
    private final String title;
    private final String accessKey;

    public AlbumItemEntity(String title, String accessKey) {
        this.title = title;
        this.accessKey = accessKey;
    }

    public String getTitle() {
        return title;
    }

    public String getAccessKey() {
        return accessKey;
    }
}
