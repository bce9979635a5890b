package com.galveren.ienglish.recorde.model;

import java.io.Serializable;

/**
 * One track of the tape list: the module (unit) it belongs to and the folder of its files, the
 * audio file's name, the track's title, and the unit's header (unit and its title; the tracks of
 * one module share a section id).
 */
public class TapeItem implements Serializable {
    private String moduleName;
    private String dirName;
    private String audioName;
    private String name;
    private String unit;
    private String unitTitle;
    private int sectionId;
    private String sectionTitle;

    public TapeItem(String moduleName, String dirName, String audioName, String name, String unit,
                    String unitTitle, int sectionId) {
        this.moduleName = moduleName;
        this.dirName = dirName;
        this.audioName = audioName;
        this.name = name;
        this.unit = unit;
        this.unitTitle = unitTitle;
        this.sectionId = sectionId;
        this.sectionTitle = unit;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getDirName() {
        return dirName;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnitTitle() {
        return unitTitle;
    }

    public int getSectionId() {
        return sectionId;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }
}
