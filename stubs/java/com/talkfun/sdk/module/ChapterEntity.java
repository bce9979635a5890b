/* TalkFun SDK stand-in (com.talkfun.sdk, not served): a chapter of a recording, from its second. */
package com.talkfun.sdk.module;

public class ChapterEntity {
    private final String title;
    private final int time;

    public ChapterEntity(String title, int time) {
        this.title = title;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public int getTime() {
        return time;
    }
}
