package com.galveren.ienglish.speech.model;

import java.io.Serializable;

/**
 * One voice topic of the book's voice catalogue: its module (moduleName, module folder, the key
 * the purchase and version checks use), unit, title and voice folder; downloaded marks a topic
 * whose files are on the device.
 */
public class ContentItem implements Serializable {
    private String moduleName;
    private String module;
    private String moduleKey;
    private String unitName;
    private String title;
    private String voiceName;
    private boolean downloaded;

    public String getModuleName() { return moduleName; }
    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
    public String getModule() { return module; }
    public void setModule(String module) { this.module = module; }
    public String getModuleKey() { return moduleKey; }
    public void setModuleKey(String moduleKey) { this.moduleKey = moduleKey; }
    public String getUnitName() { return unitName; }
    public void setUnitName(String unitName) { this.unitName = unitName; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getVoiceName() { return voiceName; }
    public void setVoiceName(String voiceName) { this.voiceName = voiceName; }
    public boolean isDownloaded() { return downloaded; }
    public void setDownloaded(boolean downloaded) { this.downloaded = downloaded; }
}
