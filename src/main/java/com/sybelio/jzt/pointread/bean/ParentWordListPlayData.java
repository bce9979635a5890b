/*
 * Immutable row of a word-list page, set once in the constructor: the type says whether the row is
 * a unit title or a playable word, and the three strings carry the text, its meaning and the audio
 * url.
 */
package com.sybelio.jzt.pointread.bean;

import java.io.Serializable;

/** A row of a word-list page: a unit title (TYPE_TITLE) or a word that plays (TYPE_WORD). */
public class ParentWordListPlayData implements Serializable {
    /**
     * These are the row kinds kept in mType; the constructor takes any int and does not check it
     * against these two.
     */
    public static final int TYPE_WORD = 1;
    public static final int TYPE_TITLE = 2;

    private final int mType;
    private final String text;
    private final String meaning;
    private final String playUrl;

    public ParentWordListPlayData(int type, String text, String meaning, String playUrl) {
        this.mType = type;
        this.text = text;
        this.meaning = meaning;
        this.playUrl = playUrl;
    }

    public int getmType() {
        return mType;
    }

    public String getText() {
        return text;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
