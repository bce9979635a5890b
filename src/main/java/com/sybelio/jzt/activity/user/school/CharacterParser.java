package com.sybelio.jzt.activity.user.school;

import java.nio.charset.Charset;

/**
 * The sort letter of a name: the first letter (A-Z) of its first character's pinyin, read from the
 * character's GB2312 code (the code ranges of the first-level hanzi follow pinyin order), or "#".
 */
public final class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();
    private static final int[] STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    public String toSortLetters(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = name.charAt(0);
        if (c < 0x80) {
            char upper = Character.toUpperCase(c);
            return upper >= 'A' && upper <= 'Z' ? String.valueOf(upper) : "#";
        }
        byte[] gb = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (gb.length < 2) {
            return "#";
        }
        int code = ((gb[0] & 0xFF) << 8) | (gb[1] & 0xFF);
        for (int i = 0; i < LETTERS.length(); i++) {
            if (code >= STARTS[i] && code < STARTS[i + 1]) {
                return String.valueOf(LETTERS.charAt(i));
            }
        }
        return "#";
    }

    private CharacterParser() {
    }
}
