package com.sybelio.jzt.activity.chat.easeview.easeui.domain;

/** One expression of the input bar's panel: its name and the text sent for it. */
public class EmojiconItem {
    private final String name;
    private final String code;

    public EmojiconItem(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
