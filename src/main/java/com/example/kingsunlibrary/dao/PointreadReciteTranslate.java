package com.example.kingsunlibrary.dao;

/** One sentence's Chinese translation in a page of reciteTranslate.json. */
public class PointreadReciteTranslate {
    private String chineseText;

    public String getChineseText() {
        return chineseText;
    }
}
