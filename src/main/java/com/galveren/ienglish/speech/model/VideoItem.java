package com.galveren.ienglish.speech.model;

import java.io.Serializable;

/**
 * One dialogue video of the book's video list: its module (name, unit, the key the purchase and
 * version checks use, the list's group id), the video (id, name, file name, title, length in ms).
 */
public class VideoItem implements Serializable {
    private String moduleName;
    private String unitName;
    private String moduleKey;
    private int groupId;
    private String videoId;
    private String name;
    private String videoName;
    private String fileName;
    private String title;
    private long duration;

    public String getModuleName() { return moduleName; }
    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
    public String getUnitName() { return unitName; }
    public void setUnitName(String unitName) { this.unitName = unitName; }
    public String getModuleKey() { return moduleKey; }
    public void setModuleKey(String moduleKey) { this.moduleKey = moduleKey; }
    public int getGroupId() { return groupId; }
    public void setGroupId(int groupId) { this.groupId = groupId; }
    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getVideoName() { return videoName; }
    public void setVideoName(String videoName) { this.videoName = videoName; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
}
