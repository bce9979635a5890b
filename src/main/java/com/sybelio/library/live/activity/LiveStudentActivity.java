/*
 * Drives a student's live-class screen. It binds the layout's stage, whiteboard, video and panel
 * containers, builds a floating bottom menu, and reacts to socket events that EventBus delivers by
 * integer code. Incoming events update shared state in LiveSdk.dataManager (live status,
 * connection status, chat flag, current vote), drive LivePanelManager overlays such as countdowns,
 * vote panels, rewards and rank lists, and start, resume or refresh the media SDK. Vote answers
 * are graded locally in VoteView callbacks and passed to LiveStudentPresenter. Views are bound in
 * initViews, presenters and listeners are created in onCreate, and sizing plus SDK start happen in
 * scheduleAutoHide once the main stage has a size; teardown is split between finish and onDestroy.
 */
package com.sybelio.library.live.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.j.toast.ToastHelper;
import com.sybelio.event.EventBus;
import com.sybelio.library.live.R;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.DeviceReporter;
import com.sybelio.library.live.core.LiveUtils;
import com.sybelio.library.live.core.ProbabilisticStepper;
import com.sybelio.library.live.core.ScreenUtils;
import com.sybelio.library.live.core.util.DeviceUtils;
import com.sybelio.library.live.entity.UserStatus;
import com.sybelio.library.live.model.IntRange;
import com.sybelio.library.live.model2.ConnectionStatus;
import com.sybelio.library.live.model2.LiveType;
import com.sybelio.library.live.permission.MediaPermissionHelper;
import com.sybelio.library.live.presenter.LiveStudentPresenter;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.library.live.sdk.Logger;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.kodec.ChangeLiveStatus;
import com.sybelio.library.live.socket.kodec.ChatControl;
import com.sybelio.library.live.socket.kodec.Cmd;
import com.sybelio.library.live.socket.kodec.Contest;
import com.sybelio.library.live.socket.kodec.CountDown;
import com.sybelio.library.live.socket.kodec.LeaveReason;
import com.sybelio.library.live.socket.kodec.LiveStatus;
import com.sybelio.library.live.socket.kodec.Privilege;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.socket.kodec.RewardEveryone;
import com.sybelio.library.live.socket.kodec.RewardIndividual;
import com.sybelio.library.live.socket.kodec.VoteOption;
import com.sybelio.library.live.socket.kodec.VoteType;
import com.sybelio.library.live.ui.LivePanelManager;
import com.sybelio.library.live.ui.LogUploader;
import com.sybelio.library.live.widget.popup.ContestDialog;
import com.sybelio.library.live.widget.popup.FloatMenu;
import com.sybelio.library.live.widget.popup.FloatMenuItem;
import com.sybelio.library.live.widget.popup.VoteView;
import com.sybelio.library.live.widget.DotLoadingView;
import com.sybelio.library.live.widget.media.MediaControlView;
import com.sybelio.library.live.widget.rtcvideo.VideoStageListView;
import com.sybelio.library.live.widget.rtcvideo.VideoStageManager;
import com.sybelio.library.live.widget.rtcvideo.VideoStageOutBoardView;
import com.sybelio.library.live.widget.whiteboard.PPTAndPaintView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as an EventBus.EventListener, receiving every code listed in registerSocketListeners
 * through onEvent, and as the FloatMenu.OnMenuItemChangeListener for the menu built by
 * createBottomMenu.
 */
@Deprecated
public final class LiveStudentActivity extends BaseLiveActivity implements EventBus.EventListener, FloatMenu.OnMenuItemChangeListener {
    protected static final int REQUEST_CODE = 123;
    /**
     * Assigned in initViews and nulled by releaseResources; onCreate and the bad-network case in
     * onEvent read it, so both depend on initViews having run first.
     */
    public FloatMenu bottomMenu;
    public TextView countdownText;
    /**
     * Its click listener is set only while the rank list is open, so a tap on it then deselects
     * the rank entry.
     */
    public RelativeLayout popMenuContainer;
    private RelativeLayout rootContainer;
    private VideoStageListView videoStageList;
    private RelativeLayout mainStageContainer;
    private PPTAndPaintView pptAndPaintView;
    private MediaControlView mediaControlView;
    private RelativeLayout rankListContainer;
    private RelativeLayout settingContainer;
    private RelativeLayout chatContainer;
    private VideoStageOutBoardView videoContainer;
    private RelativeLayout floatMenuContainer;
    /**
     * Built in onCreate from videoStageList and videoContainer, and resized in scheduleAutoHide to
     * the same width and height as the whiteboard.
     */
    private VideoStageManager rtcVideoManager;
    /**
     * Sends vote answers, contest submissions and the hand-up action; released and set to null in
     * releaseResources.
     */
    private LiveStudentPresenter interactionController;
    /**
     * Owns all overlays shown by this class; finish destroys it and sets it to null, so it is null
     * from finish onward.
     */
    private LivePanelManager liveOverlayPresenter;
    /**
     * Inflated on the first network warning and kept for reuse; tipAnimator is replaced each time
     * the view is attached again.
     */
    private View badNetView;
    private DotLoadingView tipAnimator;
    /**
     * Any message handled here runs releaseResources; releaseResources clears pending messages and
     * nulls this field.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            releaseResources();
        }
    };
    /**
     * Read by releaseResources: true makes the socket send a leave with DEFAULT_REASON, false only
     * resets it. Only markLeaveRequested sets it.
     */
    private boolean leaveRequested = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // bottomMenu, videoStageList and videoContainer are assigned in initViews, so they must be
        // set by the time super.onCreate returns or the calls below get null.
        super.onCreate(savedInstanceState);
        // Sets the shared LiveSdk mode before any presenter or manager below is created.
        LiveSdk.currentMode = LiveType.OPEN_CLASS_LIVE;
        interactionController = new LiveStudentPresenter(this);
        liveOverlayPresenter = new LivePanelManager(this);
        bottomMenu.setOnMenuItemChangeListener(this);
        rtcVideoManager = new VideoStageManager(this, videoStageList, videoContainer);
        // Listeners are removed in both finish and onDestroy; the two code lists must stay
        // identical or this activity stays subscribed after teardown.
        registerSocketListeners();
        StatisticsLogger.logEvent("", "",
                new String[]{});
        // Started here and stopped in finish.
        DeviceReporter.INSTANCE.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_student;
    }

    @Override
    protected void initViews() {
        rootContainer = (RelativeLayout) findViewById(R.id.root_container);
        videoStageList = (VideoStageListView) findViewById(R.id.videoHeaderView);
        mainStageContainer = (RelativeLayout) findViewById(R.id.mainStageView);
        pptAndPaintView = (PPTAndPaintView) findViewById(R.id.ppt_and_paint_container);
        mediaControlView = (MediaControlView) findViewById(R.id.media_controller_view);
        countdownText = (TextView) findViewById(R.id.live_tx_countdown);
        popMenuContainer = (RelativeLayout) findViewById(R.id.pop_chat_setting_rank);
        rankListContainer = (RelativeLayout) findViewById(R.id.rank_list_container);
        settingContainer = (RelativeLayout) findViewById(R.id.setting_container);
        chatContainer = (RelativeLayout) findViewById(R.id.chat_container);
        videoContainer = (VideoStageOutBoardView) findViewById(R.id.video_container);
        floatMenuContainer = (RelativeLayout) findViewById(R.id.float_menu_container);
        // Links the media controller to the whiteboard view before either is sized or shown.
        pptAndPaintView.setMediaControl(mediaControlView);
        bottomMenu = createBottomMenu();
        // Asks the shared socket manager for the live configuration while the views are still
        // being bound.
        LiveSocketManager.INSTANCE.getLiveConfig();
        // -2 and -1 are ViewGroup.LayoutParams.WRAP_CONTENT and MATCH_PARENT: the menu is as wide
        // as its content and as tall as floatMenuContainer.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -1);
        floatMenuContainer.addView(bottomMenu, layoutParams);
        // Keeps the stage background in step with the whiteboard: white while it is visible,
        // transparent otherwise.
        pptAndPaintView.setVisibilityListener(new PPTAndPaintView.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (visible) {
                    mainStageContainer.setBackgroundColor(Color.WHITE);
                } else {
                    mainStageContainer.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
    }

    /**
     * Sizing in scheduleAutoHide reads the main stage's measured size, so it is started from this
     * layout hook.
     */
    @Override
    protected void onContentLaidOut() {
        scheduleAutoHide();
    }

    /**
     * Sizes the media, whiteboard and video views from the main stage, then brings the screen into
     * line with LiveSdk.dataManager: live status, a stored vote, a pending countdown, the
     * come-to-class reward, and the media SDK start. mainStageContainer reports width and height 0
     * before it has been laid out, so calling this earlier gives zero-sized views.
     */
    @Override
    public void scheduleAutoHide() {
        // ScreenUtils.fitSize gets the stage width, height and the factor 2.3f; element 0 is used
        // as width and element 1 as height for all three views and for rtcVideoManager.
        int[] widthAndHeight = ScreenUtils.fitSize(mainStageContainer.getWidth(), mainStageContainer.getHeight(), 2.3f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthAndHeight[0], widthAndHeight[1]);
        // Each sized view is centred vertically and pinned to the left edge of its parent.
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        mediaControlView.setLayoutParams(layoutParams);
        pptAndPaintView.setLayoutParams(layoutParams);
        videoContainer.setLayoutParams(layoutParams);
        pptAndPaintView.setDesignSize(widthAndHeight[0], widthAndHeight[1]);
        if (pptAndPaintView != null) {
            pptAndPaintView.show();
        }
        rtcVideoManager.updateLayout(widthAndHeight[0], widthAndHeight[1]);
        // While the class is live, the teacher online list is requested; otherwise only the
        // whiteboard status is refreshed.
        if (LiveSdk.dataManager.liveStatus == LiveStatus.LIVE_STATUS_START) {
            LiveSocketManager.INSTANCE.getTeacherOnlineList();
        } else {
            if (pptAndPaintView != null) {
                pptAndPaintView.refreshStatus();
            }
        }
        // Shows any vote stored in dataManager.currentVote; showCurrentVote then clears it.
        showCurrentVote();
        // waitTime is treated as seconds and given one extra second: waitTime 5 starts a 6000 ms
        // countdown. Zero or negative values start nothing.
        if (LiveSdk.dataManager.waitTime > 0) {
            liveOverlayPresenter.startCountdown((LiveSdk.dataManager.waitTime + 1) * 1000);
        }
        if (LiveSdk.dataManager.come2ClassReward != null) {
            liveOverlayPresenter.showComeToClassReward(LiveSdk.dataManager.come2ClassReward);
        }
        // With media permissions the SDK starts in play mode while live and is only initialised
        // otherwise; without them a permission request is made. onPermissionGranted, which
        // onResume also calls, repeats the same choice.
        if (MediaPermissionHelper.hasMediaPermissions(this)) {
            try {
                if (LiveSdk.dataManager.liveStatus != null && LiveSdk.dataManager.liveStatus.equals(LiveStatus.LIVE_STATUS_START)) {
                    com.sybelio.library.live.sdk.LiveSdk.initAndPlay(LiveStudentActivity.this, LiveSdk.dataManager.courseInfo);
                } else {
                    com.sybelio.library.live.sdk.LiveSdk.init(LiveStudentActivity.this, LiveSdk.dataManager.courseInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MediaPermissionHelper.requestMediaPermissions(this);
        }
    }

    /**
     * Builds six entries in display order: hand up, rank list, chat, a NULL-type entry with
     * drawable id 0, setting and quit. onMenuItemChanged has a branch for every type here except
     * NULL.
     */
    protected FloatMenu createBottomMenu() {
        List<FloatMenuItem> items = new ArrayList<>();
        items.add(new FloatMenuItem(R.drawable.hands, FloatMenu.MenuItemType.HAND_UP));
        items.add(new FloatMenuItem(R.drawable.ranking_list, FloatMenu.MenuItemType.RANK_LIST));
        items.add(new FloatMenuItem(R.drawable.chat, FloatMenu.MenuItemType.CHAT));
        items.add(new FloatMenuItem(0, FloatMenu.MenuItemType.NULL));
        items.add(new FloatMenuItem(R.drawable.setting, FloatMenu.MenuItemType.SETTING));
        items.add(new FloatMenuItem(R.drawable.esc, FloatMenu.MenuItemType.QUIT));
        return new FloatMenu(this, items);
    }


    public ViewGroup getRootContainer() {
        return rootContainer;
    }

    /**
     * onMenuItemChanged tests the visibility of these containers to decide whether a tap opens or
     * closes the matching panel.
     */
    public ViewGroup getRankListContainer() {
        return rankListContainer;
    }

    public ViewGroup getSettingContainer() {
        return settingContainer;
    }

    public ViewGroup getChatContainer() {
        return chatContainer;
    }

    /**
     * Resets the whiteboard, resumes the SDK if one exists and removes every video child view;
     * each step checks for null, so it can run after releaseResources has cleared the fields.
     */
    @Override
    public void cancelAutoHide() {
        if(pptAndPaintView != null) {
            pptAndPaintView.reset();
        }
        if (com.sybelio.library.live.sdk.LiveSdk.getSdk() != null) {
            com.sybelio.library.live.sdk.LiveSdk.getSdk().resume();
        }
        if (videoContainer != null) {
            videoContainer.removeAllViews();
        }
        if (videoStageList != null) {
            videoStageList.removeAllViews();
        }
    }

    /**
     * Subscribes to 35 event codes; each delivered event reaches onEvent, and codes without a case
     * there fall to default. Keep this list identical to unregisterSocketListeners.
     */
    public void registerSocketListeners() {
        EventBus.register(60135, this);
        EventBus.register(60106, this);
        EventBus.register(60006, this);
        EventBus.register(60011, this);
        EventBus.register(60046, this);
        EventBus.register(60020, this);
        EventBus.register(60073, this);
        EventBus.register(60094, this);
        EventBus.register(60009, this);
        EventBus.register(60058, this);
        EventBus.register(60076, this);
        EventBus.register(60053, this);
        EventBus.register(60034, this);
        EventBus.register(60064, this);
        EventBus.register(60077, this);
        EventBus.register(60047, this);
        EventBus.register(60062, this);
        EventBus.register(60124, this);
        EventBus.register(60117, this);
        EventBus.register(60118, this);
        EventBus.register(60126, this);
        EventBus.register(60128, this);
        EventBus.register(60129, this);
        EventBus.register(60088, this);
        EventBus.register(60089, this);
        EventBus.register(60069, this);
        EventBus.register(60071, this);
        EventBus.register(60068, this);
        EventBus.register(60085, this);
        EventBus.register(60137, this);
        EventBus.register(60066, this);
        EventBus.register(60067, this);
        EventBus.register(60051, this);
        EventBus.register(60140, this);
        EventBus.register(60010, this);
    }

    /**
     * Removes the same 35 codes; both finish and onDestroy call it, so it runs twice on a normal
     * exit.
     */
    public void unregisterSocketListeners() {
        EventBus.unregister(60135, this);
        EventBus.unregister(60106, this);
        EventBus.unregister(60006, this);
        EventBus.unregister(60011, this);
        EventBus.unregister(60046, this);
        EventBus.unregister(60020, this);
        EventBus.unregister(60073, this);
        EventBus.unregister(60094, this);
        EventBus.unregister(60009, this);
        EventBus.unregister(60058, this);
        EventBus.unregister(60076, this);
        EventBus.unregister(60053, this);
        EventBus.unregister(60034, this);
        EventBus.unregister(60064, this);
        EventBus.unregister(60077, this);
        EventBus.unregister(60047, this);
        EventBus.unregister(60062, this);
        EventBus.unregister(60124, this);
        EventBus.unregister(60117, this);
        EventBus.unregister(60118, this);
        EventBus.unregister(60126, this);
        EventBus.unregister(60128, this);
        EventBus.unregister(60129, this);
        EventBus.unregister(60088, this);
        EventBus.unregister(60089, this);
        EventBus.unregister(60069, this);
        EventBus.unregister(60071, this);
        EventBus.unregister(60068, this);
        EventBus.unregister(60085, this);
        EventBus.unregister(60137, this);
        EventBus.unregister(60066, this);
        EventBus.unregister(60067, this);
        EventBus.unregister(60051, this);
        EventBus.unregister(60140, this);
        EventBus.unregister(60010, this);
    }

    /**
     * Routes a menu tap by item type. Chat and settings exclude each other: opening one hides the
     * other first. Rank list, chat and settings toggle on the current visibility of their
     * container.
     */
    @Override
    public void onMenuItemChanged(boolean showDot, FloatMenu.MenuItemType type) {
        if (type == FloatMenu.MenuItemType.HAND_UP) {
            interactionController.closeSocket();
        } else if (type == FloatMenu.MenuItemType.RANK_LIST) {
            // While the rank list is shown, a tap on popMenuContainer deselects the rank entry;
            // hiding the list clears that listener again.
            if (getRankListContainer().getVisibility() == View.GONE) {
                popMenuContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomMenu.deselect(type);
                    }
                });
                liveOverlayPresenter.showRankList();
            } else {
                popMenuContainer.setOnClickListener(null);
                liveOverlayPresenter.hideRankList();
            }
        } else if (type == FloatMenu.MenuItemType.CHAT) {
            if (getChatContainer().getVisibility() == View.GONE) {
                liveOverlayPresenter.hideSettings();
                liveOverlayPresenter.showChat();
            } else {
                liveOverlayPresenter.hideChat();
            }
        } else if (type == FloatMenu.MenuItemType.SETTING) {
            if (getSettingContainer().getVisibility() == View.GONE) {
                liveOverlayPresenter.hideChat();
                liveOverlayPresenter.showSettings();
            } else {
                liveOverlayPresenter.hideSettings();
            }
        } else if (type == FloatMenu.MenuItemType.QUIT) {
            liveOverlayPresenter.showExitConfirm();
        }
    }

    /**
     * Dispatches on event.type. Most cases check event.data with instanceof before casting, but
     * 60006, 60011, 60046 and 60094 cast directly, so their payload must be of that type or a
     * ClassCastException is thrown.
     */
    @Override
    public void onEvent(EventBus.Event event) {
        switch (event.type) {
            case 60006://正常加入直播间
                // A positive count_down wait time from the join reply starts a countdown of that
                // many seconds plus one: 10 gives 11000 ms.
                ResponseMessage.JoinRoom joinRoom = (ResponseMessage.JoinRoom) event.data;
                ResponseMessage.CountDownStatus joinCountDown = joinRoom.count_down;
                if (LiveUtils.unboxIntOrZero(joinCountDown.wait_time) > 0) {
                    liveOverlayPresenter.startCountdown((LiveUtils.unboxIntOrZero(joinCountDown.wait_time) + 1) * 1000);
                }
                break;
            case 60009:
                if (event.data instanceof CountDown) {
                    CountDown countDown = (CountDown) event.data;
                    if (countDown.wait_time > 0) {
                        liveOverlayPresenter.startCountdown((countDown.wait_time + 1) * 1000);
                    }
                }
                break;
            case 60010:
                pptAndPaintView.refreshStatus();
                break;
            case 60011:
                ResponseMessage.ReJoin reJoin = (ResponseMessage.ReJoin) event.data;
                // Playback restarts only if the base class reports playback as not paused; the
                // whiteboard then gets the rejoin's live_status.
                if (!isPlaybackPaused()) {
                    com.sybelio.library.live.sdk.LiveSdk.initAndPlay(LiveStudentActivity.this, LiveSdk.dataManager.courseInfo);
                    if (pptAndPaintView != null) {
                        pptAndPaintView.onLiveStatusChanged(reJoin.live_status);
                    }
                }
                ResponseMessage.CountDownStatus reJoinCountdown = reJoin.count_down;
                // The countdown resumes from where it stands: wait_time seconds minus the
                // milliseconds elapsed since start_time. For wait_time 30 and a start 12000 ms
                // ago, wait is 30000 - 12000 = 18000 ms; a countdown already over gives wait <= 0
                // and nothing starts.
                if (LiveUtils.unboxIntOrZero(reJoinCountdown.wait_time) > 0 && LiveUtils.unboxLongOrZero(reJoinCountdown.start_time) > 0) {
                    long wait = reJoinCountdown.wait_time * 1000 - (System.currentTimeMillis() - LiveUtils.unboxLongOrZero(reJoinCountdown.start_time));
                    if (wait > 0) {
                        liveOverlayPresenter.startCountdown(wait);
                    }
                }
                break;
            case 60020:
                if (event.data instanceof ResponseMessage.VoteSubmitRes) {
                    ResponseMessage.VoteSubmitRes submitRes = (ResponseMessage.VoteSubmitRes) event.data;
                    // Only a reply with a positive reward_count shows the success status and logs
                    // the student number with the correct-answer text.
                    if (submitRes.reward_count > 0) {
                        liveOverlayPresenter.showStatus(60020, true, submitRes.reward_count, "", "", "");
                        StatisticsLogger.logEvent("", "",
                                LiveSdk.liveSettings.studentNo, getResources().getString(R.string.live_vote_result_right));
                    }
                }
                break;
            case 60034:
                if (event.data instanceof ResponseMessage.ContestSubmitRes) {
                    // A contest submit reply closes the countdown panel and shows a finish toast.
                    liveOverlayPresenter.cancelCountdownPanel();
                    ToastHelper.makeToast(getResources().getString(R.string.live_vote_finish), 1)
                            .show();
                }
                break;
            case 60046://发布投票
                ResponseMessage.VoteStartBroadcast voteStartBroadcast = (ResponseMessage.VoteStartBroadcast) event.data;
                final String question_id = voteStartBroadcast.question_id;
                final String teacher_id = voteStartBroadcast.teacher_id;
                final VoteType votetype = voteStartBroadcast.type;
                List<VoteOption> options_array = voteStartBroadcast.options_array;
                List<String> rightAnswers = new ArrayList<>();
                List<UserStatus> userStatuses = new ArrayList<>();
                // Each option becomes a UserStatus whose id is its option_name and whose flag
                // starts false; options with is_right true form the answer key, and a null
                // is_right counts as not right.
                for (VoteOption option : options_array) {
                    if (option.is_right != null && option.is_right) {
                        rightAnswers.add(option.option_name);
                    }
                    userStatuses.add(new UserStatus(option.option_name, false));
                }
                liveOverlayPresenter.showVotePanel(userStatuses, votetype, rightAnswers, new VoteView.OnSubmitListener() {
                    @Override
                    public void onSubmit(List<UserStatus> data) {
                        liveOverlayPresenter.hideVotePanel();
                        List<String> studentAnswers = new ArrayList<>();
                        for (UserStatus sAnswer : data) {
                            // At submit time, entries whose isMuted flag is set are taken as the
                            // student's picks, by option name.
                            if (sAnswer.isMuted()) {
                                studentAnswers.add(sAnswer.getUserId());
                            }
                        }
                        boolean isRight = false;
                        // Types with no correct answer are never graded right and show no failure
                        // status.
                        if (votetype == VoteType.NO_RIGHT_CHOICE_MULTI || votetype == VoteType.NO_RIGHT_CHOICE) {
                            isRight = false;
                        } else {
                            // Right means the same count and every key answer picked: key [A, C]
                            // with picks [A, C] is right, [A] fails on size, [A, B] fails on the
                            // missing C. An empty key with no picks counts as right.
                            isRight = studentAnswers.size() == rightAnswers.size() ? true : false;
                            for (String r : rightAnswers) {
                                isRight = isRight && studentAnswers.contains(r) ? true : false;
                            }
                            if (!isRight) {
                                // A wrong answer shows the failure status with the teacher id.
                                liveOverlayPresenter.showStatus(60020, false, 0, teacher_id, "", "");
                            }
                        }

                        // The answer is submitted whatever the grade, ungraded types included.
                        interactionController.submitVote(question_id, votetype, isRight, studentAnswers, teacher_id);

                    }
                });
                break;
            case 60047:
                // queryReward runs for every event of this code, before the payload check; the
                // status names the student's own nickname as the recipient.
                LiveSocketManager.INSTANCE.queryReward();
                if (event.data instanceof RewardIndividual) {
                    RewardIndividual individual = (RewardIndividual) event.data;
                    liveOverlayPresenter.showStatus(60047, true, individual.count, individual.teacher_id, individual.teacher_nickname, LiveSdk.liveSettings.studentNickname);
                }
                break;
            case 60051:
                if (event.data instanceof ChatControl) {
                    ChatControl chatControl = (ChatControl) event.data;
                    // operation 1 enables chat and any other non-null value disables it; a null
                    // operation leaves chatEnabled as it was.
                    if (chatControl != null && chatControl.operation != null) {
                        LiveSdk.dataManager.chatEnabled = chatControl.operation == 1 ? true : false;
                    }
                }
                break;
            case 60053:
                if (event.data instanceof Contest) {
                    final Contest contest = (Contest) event.data;
                    if (contest.wait_time != null && LiveUtils.unboxIntOrZero(contest.wait_time) > 0) {
                        // The listener captures the final contest, so the later submit sends the
                        // question_id of the contest that opened this panel.
                        liveOverlayPresenter.showCountdownPanel(4000L, contest.wait_time.intValue(), new ContestDialog.OnContestListener() {
                            @Override
                            public void onSubmit() {
                                interactionController.sendMessage(contest.question_id);
                            }
                        });
                    }
                }
                break;
            case 60056:
                if (event.data instanceof ResponseMessage.GetStageUserListRes) {
                    ResponseMessage.GetStageUserListRes users = (ResponseMessage.GetStageUserListRes) event.data;
                }
                break;
            case 60058:
                // Here the countdown is hidden only for a CountDown payload, while 60076 below
                // hides it for any payload.
                if (event.data instanceof CountDown) {
                    liveOverlayPresenter.hideCountdown();
                }
                break;
            case 60062:
                if (event.data instanceof ChangeLiveStatus) {
                    ChangeLiveStatus changeLiveStatus = (ChangeLiveStatus) event.data;
                    // The new status is stored in shared state before the branches below test it.
                    LiveSdk.dataManager.liveStatus = changeLiveStatus.status;
                    if (LiveSdk.dataManager.liveStatus.equals(LiveStatus.LIVE_STATUS_START)) {
                        // A start marks the connection ONLINE and begins playback.
                        LiveSdk.dataManager.connectionStatus = ConnectionStatus.ONLINE;
                        com.sybelio.library.live.sdk.LiveSdk.initAndPlay(LiveStudentActivity.this, LiveSdk.dataManager.courseInfo);
                    }
                    if (LiveSdk.dataManager.liveStatus.equals(LiveStatus.LIVE_STATUS_STOP)) {
                        // A stop also marks the connection ONLINE, resumes the SDK and posts event
                        // 60130 with no data to the bus.
                        LiveSdk.dataManager.connectionStatus = ConnectionStatus.ONLINE;
                        if (com.sybelio.library.live.sdk.LiveSdk.getSdk() != null) {
                            com.sybelio.library.live.sdk.LiveSdk.getSdk().resume();
                        }
                        EventBus.post(new EventBus.Event(60130));
                    }
                    if (pptAndPaintView != null) {
                        pptAndPaintView.refreshStatus();
                    }
                }
                break;
            case 60064:
                if (event.data instanceof RewardEveryone) {
                    RewardEveryone everyone = (RewardEveryone) event.data;
                    // The count shown is drawn by ProbabilisticStepper.randomStep from the
                    // broadcast's min_reward and max_reward.
                    int count = ProbabilisticStepper.randomStep(everyone.min_reward, everyone.max_reward);
                    liveOverlayPresenter.showStatus(60064, true, count, everyone.teacher_id, "", "");
                }
                break;
            case 60066:
                if (event.data instanceof Privilege) {
                    Privilege privilege = (Privilege) event.data;
                    // Only a privilege addressed to this user's userId changes the whiteboard:
                    // this case adds the draw view and coordination menu, and 60067 below removes
                    // both.
                    if (privilege.user_id != null && privilege.user_id.equals(LiveSdk.liveSettings.userId)) {
                        pptAndPaintView.createDrawView();
                        pptAndPaintView.showCoordinationMenu();
                    }
                }
                break;
            case 60067:
                if (event.data instanceof Privilege) {
                    Privilege privilege = (Privilege) event.data;
                    if (privilege.user_id != null && privilege.user_id.equals(LiveSdk.liveSettings.userId)) {
                        pptAndPaintView.removeDrawView();
                        pptAndPaintView.hideCoordinationMenu();
                    }
                }
                break;
            case 60068:
                if (event.data instanceof ResponseMessage.UserListChangeBroadcast) {
                    ResponseMessage.UserListChangeBroadcast broadcast = (ResponseMessage.UserListChangeBroadcast) event.data;
                    // Only broadcasts with user_type 3 count, and only while the class is not
                    // stopped: leaving sets PAUSED, entering sets START, and each is followed by a
                    // whiteboard refresh.
                    if (broadcast.user_type == 3 && LiveSdk.dataManager.liveStatus != LiveStatus.LIVE_STATUS_STOP) {
                        if (broadcast.change_type == ResponseMessage.UserListChangeBroadcast.ChangeType.LEAVE_ROOM) {
                            LiveSdk.dataManager.liveStatus = LiveStatus.LIVE_STATUS_PAUSED;
                            pptAndPaintView.refreshStatus();
                        } else if (broadcast.change_type == ResponseMessage.UserListChangeBroadcast.ChangeType.ENTER_ROOM) {
                            LiveSdk.dataManager.liveStatus = LiveStatus.LIVE_STATUS_START;
                            pptAndPaintView.refreshStatus();
                        }
                    }
                }
                break;
            case 60069:
                LiveSocketManager.INSTANCE.queryReward();
                if (event.data instanceof RewardIndividual) {
                    RewardIndividual individual = (RewardIndividual) event.data;
                    // A reward to another user is shown with that user's nickname; a reward
                    // addressed to the current user shows nothing here.
                    if (!LiveSdk.liveSettings.userId.equals(individual.to_user_id)) {
                        liveOverlayPresenter.showStatus(60069, true, individual.count, individual.teacher_id, individual.teacher_nickname, individual.to_user_nickname);
                    }
                }
                break;
            case 60070:
                if (com.sybelio.library.live.sdk.LiveSdk.getSdk() != null) {
                    com.sybelio.library.live.sdk.LiveSdk.getSdk().resume();
                }
                break;
            case 60071:
                if (event.data instanceof Cmd) {
                    Cmd cmd = (Cmd) event.data;
                    // A kick flushes the socket first, then shows a dialog whose only button
                    // dismisses it and finishes the activity; the SDK is resumed at once, before
                    // the dialog is answered.
                    if (cmd.tp == Cmd.Type.KICK) {
                        LiveSocketManager.INSTANCE.flushSocket();
                        new AlertDialog.Builder(LiveStudentActivity.this).setTitle("")
                                .setMessage(getString(R.string.live_user_is_kick_tip))
                                .setNeutralButton("", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        LiveStudentActivity.this.finish();
                                    }
                                })
                                .create()
                                .show();
                        if (com.sybelio.library.live.sdk.LiveSdk.getSdk() != null) {
                            com.sybelio.library.live.sdk.LiveSdk.getSdk().resume();
                        }
                    } else if (cmd.tp == Cmd.Type.UNAUTHORIZED) {
                        // An unauthorized command shows the same kind of dialog but does not flush
                        // the socket.
                        new AlertDialog.Builder(LiveStudentActivity.this).setTitle("")
                                .setMessage(getString(R.string.live_user_unauthorized))
                                .setNeutralButton("", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        LiveStudentActivity.this.finish();
                                    }
                                })
                                .create()
                                .show();
                        if (com.sybelio.library.live.sdk.LiveSdk.getSdk() != null) {
                            com.sybelio.library.live.sdk.LiveSdk.getSdk().resume();
                        }
                    }
                }
                break;
            case 60073:
                if (event.data instanceof ResponseMessage.VoteStopBroadcast) {
                    liveOverlayPresenter.hideVotePanel();
                    ResponseMessage.VoteStopBroadcast stopBroadcast = (ResponseMessage.VoteStopBroadcast) event.data;
                    List<ResponseMessage.VoteUserRank> voteUserRanks = stopBroadcast.rank_list;
                    VoteType voteType = stopBroadcast.type;
                    // The rank appears only when it is non-empty and the vote type is not one of
                    // the two no-right types.
                    if (voteUserRanks.size() > 0 && voteType != VoteType.NO_RIGHT_CHOICE_MULTI && voteType != VoteType.NO_RIGHT_CHOICE) {
                        liveOverlayPresenter.showVoteRank(voteUserRanks);
                    }
                }
                break;
            case 60076:
                liveOverlayPresenter.hideCountdown();
                break;
            case 60077:
                liveOverlayPresenter.hideAllPanels();
                break;
            case 60085:
                if (event.data instanceof ResponseMessage.GetTeacherOnlineList) {
                    ResponseMessage.GetTeacherOnlineList list = (ResponseMessage.GetTeacherOnlineList) event.data;
                    // An empty teacher list sets PAUSED and any teacher online sets START; the
                    // whiteboard is refreshed either way.
                    if (list.users.isEmpty()) {
                        LiveSdk.dataManager.liveStatus = LiveStatus.LIVE_STATUS_PAUSED;

                    } else {
                        LiveSdk.dataManager.liveStatus = LiveStatus.LIVE_STATUS_START;
                    }
                    if (pptAndPaintView != null) {
                        pptAndPaintView.refreshStatus();
                    }
                }
                break;
            case 60088://网络不佳提示
                // The warning view is inflated once and reused; later events re-attach it only if
                // it has no parent.
                if (badNetView == null) {
                    badNetView = View.inflate(LiveStudentActivity.this, R.layout.bad_net_view, null);
                }
                // After its next layout the listener removes itself and pins the view's width to
                // its measured width; every event of this code adds a fresh listener.
                badNetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        badNetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) badNetView.getLayoutParams();
                        params.width = badNetView.getWidth();
                        badNetView.setLayoutParams(params);
                    }
                });
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.topMargin = 10;
                // The warning sits top-right inside the whiteboard, 10 px from the top and offset
                // from the right by the menu's width plus 50 px; getWidth gives 0 if the menu has
                // not been laid out yet.
                layoutParams.rightMargin = bottomMenu.getWidth() + 50;

                // The dot animator is created and started only when the view is attached, so
                // repeated warnings do not stack animators.
                if (badNetView.getParent() == null) {
                    pptAndPaintView.addView(badNetView, layoutParams);
                    TextView textView = (TextView) badNetView.findViewById(R.id.tv_progress);
                    tipAnimator = new DotLoadingView();
                    tipAnimator.start(textView, "", 800L);
                }
                if (com.sybelio.library.live.sdk.LiveSdk.getSdk() != null) {
                    com.sybelio.library.live.sdk.LiveSdk.getSdk().resume();
                }
                break;
            case 60089://移除网络提示
                // Stops the animator if one was started and detaches the warning view; the view
                // object is kept for the next warning.
                if (tipAnimator != null) {
                    tipAnimator.stop();
                }
                pptAndPaintView.removeView(badNetView);
                break;
            case 60094:
                // Same flow as the 60046 case, except that the submit callback reads
                // startNewBroadcast.type each time instead of a captured local.
                ResponseMessage.VoteStartNewBroadcast startNewBroadcast = (ResponseMessage.VoteStartNewBroadcast) event.data;
                final String questionId = startNewBroadcast.question_id;
                final String teacher = startNewBroadcast.teacher_id;
                List<VoteOption> voteOptions = startNewBroadcast.options_array;
                List<String> rightAnswerList = new ArrayList<>();
                List<UserStatus> userStatusList = new ArrayList<>();
                for (VoteOption option : voteOptions) {
                    if (option.is_right != null && option.is_right) {
                        rightAnswerList.add(option.option_name);
                    }
                    userStatusList.add(new UserStatus(option.option_name, false));
                }
                liveOverlayPresenter.showVotePanel(userStatusList, startNewBroadcast.type, rightAnswerList, new VoteView.OnSubmitListener() {
                    @Override
                    public void onSubmit(List<UserStatus> data) {
                        liveOverlayPresenter.hideVotePanel();
                        List<String> studentAnswers = new ArrayList<>();
                        for (UserStatus sAnswer : data) {
                            if (sAnswer.isMuted()) {
                                studentAnswers.add(sAnswer.getUserId());
                            }
                        }
                        boolean isRight = false;
                        if (startNewBroadcast.type == VoteType.NO_RIGHT_CHOICE_MULTI || startNewBroadcast.type == VoteType.NO_RIGHT_CHOICE) {
                            isRight = false;
                        } else {
                            isRight = studentAnswers.size() == rightAnswerList.size() ? true : false;
                            for (String r : rightAnswerList) {
                                isRight = isRight && studentAnswers.contains(r) ? true : false;
                            }
                            if (!isRight) {
                                liveOverlayPresenter.showStatus(60020, false, 0, teacher, "", "");
                            }
                        }

                        interactionController.submitVote(questionId, startNewBroadcast.type, isRight, studentAnswers, teacher);
                    }
                });
                break;
            case 60106:
                Logger.i("");
                // Asks the running SDK, if any, to refresh.
                if (com.sybelio.library.live.sdk.LiveSdk.getSdk() != null) {
                    com.sybelio.library.live.sdk.LiveSdk.getSdk().refresh();
                }
                break;
            case 60124:
                if (pptAndPaintView != null) {
                    pptAndPaintView.refreshStatus();
                }
                break;
            case 60126:
                if(event.data instanceof ResponseMessage.Come2ClassReward) {
                    ResponseMessage.Come2ClassReward rewards = (ResponseMessage.Come2ClassReward) event.data;
                    liveOverlayPresenter.showComeToClassReward(rewards);
                }
                break;
            case 60128:
                liveOverlayPresenter.showRankList();
                break;
            case 60129:
                if (event.data instanceof ResponseMessage.VoteStartBroadcast) {
                    ResponseMessage.VoteStartBroadcast currentVote = (ResponseMessage.VoteStartBroadcast) event.data;
                    // The vote is stored in shared state and shown at once; showCurrentVote clears
                    // it afterwards, so it appears only once from here.
                    LiveSdk.dataManager.currentVote = currentVote;
                    showCurrentVote();
                }
                break;
            case 60135:
                com.sybelio.library.live.sdk.LiveSdk.initAndPlay(LiveStudentActivity.this, LiveSdk.dataManager.courseInfo);
                break;
            case 60137:
                if(event.data instanceof IntRange) {
                    IntRange pointerRange = (IntRange) event.data;
                    Log.e("cccc", pointerRange.start + "" + pointerRange.end);
                    if(pptAndPaintView != null) {
                        // Only ranges whose start and end are both at most 10000 reach the
                        // whiteboard; larger values are dropped, and values below zero are not
                        // filtered.
                        if(pointerRange.start <= 10000 && pointerRange.end <=10000) {
                            pptAndPaintView.updatePointer(pointerRange);
                        }
                    }
                }
                break;
            case 60140:
                // drawView may be null, in which case the bitmap reset is skipped.
                if(pptAndPaintView.drawView != null) {
                    pptAndPaintView.drawView.resetBitmap();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the panel manager, which is null once finish has run.
     */
    public LivePanelManager getLivePresenter() {
        return liveOverlayPresenter;
    }

    /**
     * Makes the next releaseResources send a leave instead of a plain socket reset.
     */
    public void markLeaveRequested() {
        leaveRequested = true;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here as well covers an activity destroyed without finish, before
        // everything is released.
        unregisterSocketListeners();
        releaseResources();
    }

    @Override
    public void finish() {
        // Stops device reporting, opens the exit page, unsubscribes, destroys and drops the panel
        // manager, and resumes the SDK; the full release happens later in onDestroy through
        // releaseResources.
        super.finish();
        DeviceReporter.INSTANCE.stop();
        DeviceUtils.openExitPage(this);
        unregisterSocketListeners();
        if (liveOverlayPresenter != null) {
            liveOverlayPresenter.destroy();
            liveOverlayPresenter = null;
        }
        if (com.sybelio.library.live.sdk.LiveSdk.getSdk() != null) {
            com.sybelio.library.live.sdk.LiveSdk.getSdk().resume();
        }
    }

    /**
     * Tears down in order: the SDK, then the socket (leave or reset, flush, destroy), then the
     * handler, presenters, views and containers, then shared LiveSdk state and the log uploader.
     * Every field is null-checked and then nulled, so a second call repeats only the calls that
     * have no null check.
     */
    private void releaseResources() {

        com.sybelio.library.live.sdk.LiveSdk.destroy();
        // leaveRequested chooses a proper leave over a plain reset before the socket is flushed
        // and destroyed.
        if (leaveRequested) {
            LiveSocketManager.INSTANCE.leave(LeaveReason.DEFAULT_REASON);
        } else {
            LiveSocketManager.INSTANCE.resetSocket();
        }
        LiveSocketManager.INSTANCE.flushSocket();
        LiveSocketManager.INSTANCE.destroy();
        if (handler != null) {
            // Pending messages are dropped before the handler is cleared, so a queued message
            // cannot run this method again afterwards.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // presenter is inherited from BaseLiveActivity; its update dialog is dismissed before the
        // reference is dropped.
        if (presenter != null) {
            presenter.dismissUpdateDialog();
            presenter = null;
        }
        if (interactionController != null) {
            interactionController.release();
            interactionController = null;
        }
        if (mediaControlView != null) {
            mediaControlView.release2();
            mediaControlView.removeAllViews();
            mediaControlView = null;
        }
        if (rtcVideoManager != null) {
            rtcVideoManager.destroy();
            rtcVideoManager = null;
        }
        if (videoContainer != null) {
            videoContainer.destroy();
            videoContainer = null;
        }
        if (videoStageList != null) {
            videoStageList.destroy();
            videoStageList = null;
        }
        if (mainStageContainer != null) {
            mainStageContainer.removeAllViews();
            mainStageContainer = null;
        }
        if (pptAndPaintView != null) {
            pptAndPaintView.release2();
            pptAndPaintView.removeAllViews();
            pptAndPaintView = null;
        }
        if (mediaControlView != null) {
            mediaControlView.release2();
            mediaControlView.removeAllViews();
            mediaControlView = null;
        }

        countdownText = null;

        if (popMenuContainer != null) {
            popMenuContainer.removeAllViews();
            popMenuContainer = null;
        }
        if (rankListContainer != null) {
            rankListContainer.removeAllViews();
            rankListContainer = null;
        }

        if (settingContainer != null) {
            settingContainer.removeAllViews();
            settingContainer = null;
        }

        if (chatContainer != null) {
            chatContainer.removeAllViews();
            chatContainer = null;
        }

        if (bottomMenu != null) {
            bottomMenu.destroy();
            bottomMenu = null;
        }
        if (floatMenuContainer != null) {
            floatMenuContainer.removeAllViews();
            floatMenuContainer = null;
        }
        // Shared LiveSdk state is reset after the views are released and before the root container
        // is emptied.
        LiveSdk.resetAll();
        if (rootContainer != null) {
            rootContainer.removeAllViews();
            rootContainer = null;
        }
        LogUploader.destroyInstance();
        // System.gc only asks the VM to collect; it does not force a collection.
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume re-checks permissions and restarts the SDK through onPermissionGranted.
        onPermissionGranted();
    }

    /**
     * After DeviceReporter checks for permission changes, media permissions lead to initAndStart
     * while live or init otherwise; unlike scheduleAutoHide this never requests permissions. Event
     * 60127 is posted on every call, with or without permissions.
     */
    @Override
    public void onPermissionGranted() {
        Logger.i("");
        DeviceReporter.INSTANCE.checkPermissionChange();
        if (MediaPermissionHelper.hasMediaPermissions(this)) {
            try {
                if (LiveSdk.dataManager.liveStatus != null && LiveSdk.dataManager.liveStatus.equals(LiveStatus.LIVE_STATUS_START)) {
                    com.sybelio.library.live.sdk.LiveSdk.initAndStart(LiveStudentActivity.this, LiveSdk.dataManager.courseInfo);
                } else {
                    com.sybelio.library.live.sdk.LiveSdk.init(LiveStudentActivity.this, LiveSdk.dataManager.courseInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        EventBus.post(new EventBus.Event(60127));
    }

    /**
     * Shows the vote stored in LiveSdk.dataManager.currentVote, if any. Type value 1 opens a
     * SIGNLE_RIGHT_FOUR_CHOICE panel; values 2 to 5 map to SIGNLE_RIGHT_MULTIPLE_CHOICE,
     * MULTIPLE_CHOICE, NO_RIGHT_CHOICE and NO_RIGHT_CHOICE_MULTI; any other value passes a null
     * realType to the panel.
     */
    private void showCurrentVote() {
        if (LiveSdk.dataManager.currentVote != null) {
            final String question_id = LiveSdk.dataManager.currentVote.question_id;
            final String teacher_id = LiveSdk.dataManager.currentVote.teacher_id;
            // The type is kept as its int value and turned back with VoteType.fromValue at submit
            // time, both for grading and for submitVote.
            final int votetype = LiveSdk.dataManager.currentVote.type.getValue();
            VoteType realType = null;
            if (LiveSdk.dataManager.currentVote.type.getValue() == 1) {
                List<VoteOption> options_array = LiveSdk.dataManager.currentVote.options_array;
                List<String> rightAnswers = new ArrayList<>();
                List<UserStatus> userStatuses = new ArrayList<>();
                for (VoteOption option : options_array) {
                    if (option.is_right != null && option.is_right) {
                        rightAnswers.add(option.option_name);
                    }
                    userStatuses.add(new UserStatus(option.option_name, false));
                }
                liveOverlayPresenter.showVotePanel(userStatuses, VoteType.SIGNLE_RIGHT_FOUR_CHOICE, rightAnswers, new VoteView.OnSubmitListener() {
                    @Override
                    public void onSubmit(List<UserStatus> data) {
                        liveOverlayPresenter.hideVotePanel();
                        List<String> studentAnswers = new ArrayList<>();
                        for (UserStatus sAnswer : data) {
                            if (sAnswer.isMuted()) {
                                studentAnswers.add(sAnswer.getUserId());
                            }
                        }
                        boolean isRight = false;
                        // Grading follows the same rule as the broadcast vote cases in onEvent:
                        // no-right types are never right, and others need an exact match with the
                        // key.
                        if (VoteType.fromValue(votetype) == VoteType.NO_RIGHT_CHOICE_MULTI || VoteType.fromValue(votetype) == VoteType.NO_RIGHT_CHOICE) {
                            isRight = false;
                        } else {
                            isRight = studentAnswers.size() == rightAnswers.size() ? true : false;
                            for (String r : rightAnswers) {
                                isRight = isRight && studentAnswers.contains(r) ? true : false;
                            }
                            if (!isRight) {
                                liveOverlayPresenter.showStatus(60020, false, 0, teacher_id, "", "");
                            }
                        }

                        interactionController.submitVote(question_id, VoteType.fromValue(votetype), isRight, studentAnswers, teacher_id);

                    }
                });
            } else {
                VoteOption option = null;
                final List<UserStatus> userStatuses = new ArrayList<>();
                final List<String> rightAnswers = new ArrayList<>();
                for (VoteOption voteOption : LiveSdk.dataManager.currentVote.options_array) {
                    option = voteOption;
                    if (option.is_right != null && option.is_right) {
                        rightAnswers.add(option.option_name);
                    }
                    userStatuses.add(new UserStatus(option.option_name, false));
                }
                // Values outside 2 to 5 match no case and leave realType null.
                switch (LiveSdk.dataManager.currentVote.type.getValue()) {
                    case 2:
                        realType = VoteType.SIGNLE_RIGHT_MULTIPLE_CHOICE;
                        break;
                    case 3:
                        realType = VoteType.MULTIPLE_CHOICE;
                        break;
                    case 4:
                        realType = VoteType.NO_RIGHT_CHOICE;
                        break;
                    case 5:
                        realType = VoteType.NO_RIGHT_CHOICE_MULTI;
                        break;
                }
                liveOverlayPresenter.showVotePanel(userStatuses, realType, rightAnswers, new VoteView.OnSubmitListener() {
                    @Override
                    public void onSubmit(List<UserStatus> data) {
                        liveOverlayPresenter.hideVotePanel();
                        List<String> studentAnswers = new ArrayList<>();
                        for (UserStatus sAnswer : data) {
                            if (sAnswer.isMuted()) {
                                studentAnswers.add(sAnswer.getUserId());
                            }
                        }
                        boolean isRight = false;
                        if (VoteType.fromValue(votetype) == VoteType.NO_RIGHT_CHOICE_MULTI || VoteType.fromValue(votetype) == VoteType.NO_RIGHT_CHOICE) {
                            isRight = false;
                        } else {

                            isRight = studentAnswers.size() == rightAnswers.size() ? true : false;
                            for (String r : rightAnswers) {
                                isRight = isRight && studentAnswers.contains(r) ? true : false;
                            }
                            if (!isRight) {
                                liveOverlayPresenter.showStatus(60020, false, 0, teacher_id, "", "");
                            }
                        }

                        interactionController.submitVote(question_id, VoteType.fromValue(votetype), isRight, studentAnswers, teacher_id);
                    }
                });
            }

        }
        // Runs outside the null check, so every call clears the stored vote, shown or not.
        LiveSdk.dataManager.currentVote = null;
    }

    @Override
    public void onBackPressed() {
        // Back opens the exit confirmation and does not call super, so the screen does not close
        // directly.
        liveOverlayPresenter.showExitConfirm();
    }
}
