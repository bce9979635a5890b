package com.galveren.ienglish.speech.model;

import java.io.Serializable;

/**
 * One word of the book's word list: the word, its module (name, unit, the key the purchase and
 * version checks use, the folder alias of its files, the list's group id), where it stands
 * (module index in the menu, index in the module), and what the learner did: score, recording,
 * whether its text and picture show.
 */
public class WordItem implements Serializable {
    private String word;
    private String moduleName;
    private String unitName;
    private String moduleKey;
    private String aliasName;
    private int groupId;
    private int menuPosition;
    private int position;
    private Integer score;
    private String audioPath;
    private boolean showText = true;
    private boolean showImage;

    public String getWord() { return word; }
    public void setWord(String word) { this.word = word; }
    public String getModuleName() { return moduleName; }
    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
    public String getUnitName() { return unitName; }
    public void setUnitName(String unitName) { this.unitName = unitName; }
    public String getModuleKey() { return moduleKey; }
    public void setModuleKey(String moduleKey) { this.moduleKey = moduleKey; }
    public String getAliasName() { return aliasName; }
    public void setAliasName(String aliasName) { this.aliasName = aliasName; }
    public int getGroupId() { return groupId; }
    public void setGroupId(int groupId) { this.groupId = groupId; }
    public int getMenuPosition() { return menuPosition; }
    public void setMenuPosition(int menuPosition) { this.menuPosition = menuPosition; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public Integer getScore() { return score; }
    public void setScore(Integer score) { this.score = score; }
    public String getAudioPath() { return audioPath; }
    public void setAudioPath(String audioPath) { this.audioPath = audioPath; }
    public boolean isShowText() { return showText; }
    public void setShowText(boolean showText) { this.showText = showText; }
    public boolean isShowImage() { return showImage; }
    public void setShowImage(boolean showImage) { this.showImage = showImage; }
}
