package com.galveren.ienglish.video.bean;

import java.io.Serializable;

/**
 * One video of the video list: its module (unit) and the module's subtitle for the header, the
 * folder of its files (data/&lt;folder&gt;/mp4/), the file's name, its title and length (ms); the
 * videos of one module share a group id.
 */
public class VideoItem implements Serializable {
    private String module;
    private String subTitle;
    private String bookId;
    private String fileName;
    private String title;
    private long duration;
    private int groupId;

    public VideoItem(String module, String subTitle, String bookId, String fileName, String title, long duration, int groupId) {
        this.module = module;
        this.subTitle = subTitle;
        this.bookId = bookId;
        this.fileName = fileName;
        this.title = title;
        this.duration = duration;
        this.groupId = groupId;
    }

    public String getModule() {
        return module;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /** The folder of the video's files under data/. */
    public String getBookId() {
        return bookId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }

    public int getGroupId() {
        return groupId;
    }
}
