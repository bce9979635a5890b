package com.sybelio.jzt.activity.takeimage;

/**
 * Posted on the app's EventBus (type 5001) when the photo or voice panel has uploaded its files:
 * the type (PICTURE_TYPE / VOICE_TYPE), the page's request id, the uploaded files as a
 * HomeworkUploadInfo JSON and, for a voice, its length.
 */
public class TakeImageEvent {

    public static final String PICTURE_TYPE = "picture";
    public static final String VOICE_TYPE = "voice";

    private final String type;
    private final String id;
    private final String content;
    private final long duration;

    public TakeImageEvent(String type, String id, String content, long duration) {
        this.type = type;
        this.id = id;
        this.content = content;
        this.duration = duration;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getDuration() {
        return duration;
    }
}
