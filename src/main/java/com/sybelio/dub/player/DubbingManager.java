package com.sybelio.dub.player;

import android.content.Context;

/**
 * What the dubbing module is started with: the user, the token, the lesson and video to dub,
 * whether results are shared automatically, and the app's callback for opening pages and sharing.
 */
public final class DubbingManager {

    /**
     * The app's side of the dubbing module.
     */
    public interface DubbingCallback {
        void openUrl(Context context, String url);

        void shareContent(Context context, String title, String desc, String picUrl, String shareUrl);
    }

    private static final DubbingManager INSTANCE = new DubbingManager();

    private DubbingCallback callback;
    private boolean autoShare;
    private String userId;
    private String token;
    private String lessonId;
    private String lessonUrl;
    private String dubType;
    private String videoId;

    private DubbingManager() {
    }

    public static DubbingManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(DubbingCallback callback) {
        this.callback = callback;
    }

    public DubbingCallback getCallback() {
        return callback;
    }

    public void enableAutoShare(boolean autoShare) {
        this.autoShare = autoShare;
    }


    public void setUserID(String userId) {
        this.userId = userId;
    }


    public void setToken(String token) {
        this.token = token;
    }


    public void setLessonInfo(String lessonId, String lessonUrl, String dubType) {
        this.lessonId = lessonId;
        this.lessonUrl = lessonUrl;
        this.dubType = dubType;
    }

    public String getLessonUrl() {
        return lessonUrl;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
