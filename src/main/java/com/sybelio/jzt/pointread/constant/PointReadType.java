/*
 * Enumerates the point-read functions, each with a Chinese label and a string key. Every key
 * equals its constant's name except TYPE_NONE, whose key is "NONE" and whose label is empty. No
 * lookup from key to constant exists here, so a caller must scan values().
 */
package com.sybelio.jzt.pointread.constant;

public enum PointReadType {
    FLTRP_TYPE_LISTEN_TAPE("听磁带", "FLTRP_TYPE_LISTEN_TAPE"),
    FLTRP_TYPE_SEE_VIDEO("看动画", "FLTRP_TYPE_SEE_VIDEO"),
    FLTRP_TYPE_SPEECH_PRACTICE("口语练习", "FLTRP_TYPE_SPEECH_PRACTICE"),
    FLTRP_TYPE_SPEECH_APPRAISAL("语音测评", "FLTRP_TYPE_SPEECH_APPRAISAL"),
    FLTRP_TYPE_TALK("角色扮演", "FLTRP_TYPE_TALK"),
    PIC_LISTEN("点读机", "PIC_LISTEN"),
    ENGLISH_WORD_LIST("单词表", "ENGLISH_WORD_LIST"),
    WALK_MAN("随身听", "WALK_MAN"),
    CHINESE_WORD_LIST("生词表", "CHINESE_WORD_LIST"),
    FOLLOW_READ("跟读", "FOLLOW_READ"),
    TEXT_READ("语文朗读", "TEXT_READ"),
    TYPE_NONE("", "NONE");

    private String label;

    private String key;

    PointReadType(String label, String key) {
        this.label = label;
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }
}
