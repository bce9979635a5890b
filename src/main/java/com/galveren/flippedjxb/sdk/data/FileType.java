package com.galveren.flippedjxb.sdk.data;

/**
 * The kinds of file the SDK downloads. value() is the name used in download addresses (type=...)
 * and record keys; stringToFileType reads it back (null for a name it does not know).
 */
public enum FileType {
    BOOK("book"),
    AUDIO("audio"),
    MP4("mp4"),
    VOICE("voice"),
    TEXT("text"),
    WORD("word"),
    PDF("pdf"),
    DICT("dict"),
    GRAMMERS("grammers");

    private final String value;

    FileType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public static FileType stringToFileType(String value) {
        for (FileType type : values()) {
            if (type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }
}
