package com.sybelio.ai.activity;

import com.sybelio.jzt.R;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.util.LinkedList;

/**
 * Runs a video-conversation lesson (scene dialogues and interludes). Besides the questions it
 * keeps, for the whole lesson: whether the intro card is still to show, the scene videos queued
 * and played, and the child's own recorded videos. Those are saved under the lesson's key so that
 * the report page can upload them (uploadAiVideos) once a scene or the lesson is done.
 */
public class AiConversationActivity extends NewQuestionsActivity {

    private final LinkedList<String> videoQueue = new LinkedList<>();
    private final LinkedList<String> playedUrls = new LinkedList<>();
    private final LinkedList<String> userVideos = new LinkedList<>();
    private boolean showPreload = true;
    private boolean preloadEnabled = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_conversation;
    }

    @Override
    public void initViews() {
        errorInfoView = findViewById(R.id.ai_error_info_layout);
    }

    @Override
    protected void onDataLoaded() {
        advanceQuestion();
    }

    public boolean isShowPreload() {
        return showPreload;
    }

    public void setShowPreload(boolean showPreload) {
        this.showPreload = showPreload;
    }

    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public void setPreloadEnabled(boolean preloadEnabled) {
        this.preloadEnabled = preloadEnabled;
    }

    public LinkedList<String> getVideoQueue() {
        return videoQueue;
    }

    public LinkedList<String> getPlayedUrls() {
        return playedUrls;
    }

    /** Name of a recorded video on the server: user, lesson and the local file's name. */
    public String getUserVideoName(String localPath) {
        String name = new File(localPath).getName();
        int dot = name.lastIndexOf('.');
        return UserInfoManager.getInstance().getUserId() + "_" + id + "_" + (dot > 0 ? name.substring(0, dot) : name);
    }

    public void addUserVideo(String localPath) {
        userVideos.add(localPath);
    }

    /** A scene is done: its recorded videos wait for the report page to upload them. */
    public void markQuestionDone(String qid) {
        saveUserVideos();
    }

    /** The last dialogue is done: the lesson's recorded videos wait for the report page. */
    public void onLessonFinished(String qid) {
        saveUserVideos();
    }

    private void saveUserVideos() {
        PreferenceUtils.init(this);
        PreferenceUtils.putList(StringUtils.buildKey("AI_SCENE_VIDEO_URLS" + bookId + unitId + id), new LinkedList<>(userVideos));
    }

    @Override
    public int getCurrentIndex() {
        return super.getCurrentIndex();
    }

    @Override
    public int getQuestionCount() {
        return super.getQuestionCount();
    }
}
