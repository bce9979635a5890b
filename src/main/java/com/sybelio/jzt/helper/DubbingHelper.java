/*
 * Connects the app to the dubbing player. A shared instance sets up DubbingManager with the user's
 * identity and registers itself as the callback, then DubbingLauncher opens the player. The plain
 * start methods turn auto-share off and apply the current user's id and token. The lesson path
 * turns auto-share on, uses a student id and stores params in extraData. The player later calls
 * back openUrl, which passes extraData on as the referer, and shareContent.
 */
package com.sybelio.jzt.helper;

import android.app.Activity;
import android.content.Context;

import com.sybelio.dub.player.DubbingLauncher;
import com.sybelio.dub.player.DubbingManager;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.share.ShareManager;
import com.sybelio.utils.StringUtils;

/**
 * 配音秀业务处理
 *
 */
public class DubbingHelper implements DubbingManager.DubbingCallback {

    public static DubbingHelper instance;

    public static final String DEFAULT_TYPE = "";

    public static final String PAGE_TYPE = "";

    public static final String PUSH_TYPE = "push";

    /**
     * Set only by startDubbingLesson and null until then, so it keeps the last lesson's params
     * across later sessions.
     */
    public String extraData;

    public synchronized static DubbingHelper getInstance() {
        if (null == instance) {
            instance = new DubbingHelper();
        }
        return instance;
    }

    private void initDubbingCallback() {
        DubbingManager.getInstance().enableAutoShare(false);
        initDubbingParams();
        DubbingManager.getInstance().setCallback(this);
    }

    private void initDubbingParams() {
        DubbingManager.getInstance().setUserID(UserInfoManager.getInstance().getUserId());
        DubbingManager.getInstance().setToken(UserInfoManager.getInstance().getToken());
    }

    @Override
    public void openUrl(Context context, String url) {
        if (context != null && !StringUtils.isEmpty(url)) {
            ParentNavigator.openWebViewWithRefer(context, url, getExtraData());
        }
    }

    @Override
    public void shareContent(Context context, final String title, final String desc, final String picUrl, final String shareUrl) {
        // The context is cast to Activity, so callers must pass an activity or this throws
        // ClassCastException.
        ShareManager shareManager = new ShareManager((Activity) context);
        shareManager.showShareDialogWithOptions(title, desc, shareUrl, picUrl, null, null, "");
        shareManager.setShareListener(new ShareManager.ShareResultListener() {

            @Override
            public void onShareResult(boolean success, boolean cancel, String platform, int errorCode) {

            }
        });
    }

    public void startDubbing(Context context, String from) {
        // Re-applies the callback and the current user's id and token on every launch, so a
        // changed login is picked up.
        DubbingHelper.getInstance().initDubbingCallback();
        StatisticsLogger.log("DUBBING");
        DubbingLauncher.startDubbing(context, from);
    }

    public void startDubbingWithParams(Context context, String params, String from) {
        DubbingHelper.getInstance().initDubbingCallback();
        DubbingLauncher.startDubbingWithParams(context, params, from, DEFAULT_TYPE);
    }

    public void startDubbingWithFlags(Context context, String params, String from) {
        DubbingHelper.getInstance().initDubbingCallback();
        DubbingLauncher.startDubbingWithFlags(context, from, params, true, true);
    }

    private void initLessonCallback() {
        DubbingManager.getInstance().enableAutoShare(true);
        DubbingManager.getInstance().setCallback(this);
    }

    public void startDubbingLesson(Context context, String lessonId, String lessonUrl, String dubType,String videoId,
                                   String params, String from, String studentId) {

        // The token is not set on this path, unlike the plain start methods.
        initLessonCallback();
        setDubbingUserId(studentId);
        setExtraData(params);
        DubbingManager.getInstance().setLessonInfo(lessonId, lessonUrl, dubType);
        DubbingManager.getInstance().setVideoId(videoId);
        DubbingLauncher.openDubbingPage(context, DEFAULT_TYPE);
    }

    public void setDubbingUserId(String userId) {
        // Falls back to the logged-in user's id when no student id is given.
        if (StringUtils.isEmpty(userId)) {
            userId = UserInfoManager.getInstance().getUserId();
        }
        DubbingManager.getInstance().setUserID(userId);
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

}
