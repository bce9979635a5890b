package com.galveren.ienglish.video;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, per user, kind of module screen (setFormat: "audio" for the tape, "mov" for the
 * videos) and book, the module that was last played when the screen closed.
 */
public class PlayRecorder {
    private final SharedPreferences preferences;
    private final String userId;
    private String format = "";

    public PlayRecorder(Context context, String userId) {
        this.preferences = context.getSharedPreferences("ienglish_play_records", Context.MODE_PRIVATE);
        this.userId = userId;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void saveRecord(String bookId, String module) {
        if (module != null) {
            preferences.edit().putString(userId + "#" + format + "#" + bookId, module).apply();
        }
    }
}
