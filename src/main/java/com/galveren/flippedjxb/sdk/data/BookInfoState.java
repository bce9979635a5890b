package com.galveren.flippedjxb.sdk.data;

/** The reader's mode, which hot spots a page shows: click-read, translation, words, language help, follow-read; SUN marks a menu spot. */
public enum BookInfoState {
    CLICKREAD, TRANSLATE, WORD, LANGUAGE, CONCATEREADE, SUN
}
