package com.sybelio.jzt.account;

import com.sybelio.utils.PreferenceUtils;

/**
 * Remembers, per folder and list type, the id of the video the parent watched last, so a web
 * page's playlist starts there again.
 */
public class VideoProgressStore {

    private static final String PREFS = "video_progress";

    public static String getLastVideoId(String folderId, String type) {
        return PreferenceUtils.getString(PREFS, type + "_" + folderId, "");
    }

    public static void saveLastVideoId(String folderId, String videoId, String type) {
        PreferenceUtils.putString(PREFS, type + "_" + folderId, videoId);
    }
}
