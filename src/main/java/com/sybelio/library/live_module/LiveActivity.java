/*
 * Runs the student's live classroom screen: a PPT or whiteboard area, teacher and student video
 * windows, a chat and rank tab area, and overlays for votes, rewards, voice reading and notices.
 * onCreate restores static session state, builds the views, registers numbered event types on
 * EventBus, connects LiveSocketManager and reshows any unanswered question; onEvent then routes
 * each event type to drawing, dialogs or replies sent through LiveSocketManager. Session data
 * lives in the static LiveSdk.liveSettings and LiveSdk.dataManager holders, which
 * onSaveInstanceState and restoreState copy to and from the Bundle. When courseType equals
 * COURSE_TYPE_PLAYBACK the screen plays an RTMP stream through the StageManager player and offers
 * line switching; other course types show the PPT or board and use the stage hooks. Rotation is
 * handled in place by scheduleRemoteVideo, and speech recorder results come back through the
 * RecordListener methods at the end of the class.
 */
package com.sybelio.library.live_module;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ksyun.media.player.IMediaPlayer;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.event.EventBus;
import com.sybelio.error.DownloadError;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.library.live.model.VolumeInfo;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.utils.LiveLinkHandler;
import com.sybelio.library.live.core.LiveUtils;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.client.SocketConnection;
import com.sybelio.library.live.socket.kodec.BoardPencil;
import com.sybelio.library.live.socket.kodec.ChangeBoard;
import com.sybelio.library.live.socket.kodec.ChangeLiveStatus;
import com.sybelio.library.live.socket.kodec.ChangeMediaStatus;
import com.sybelio.library.live.socket.kodec.ChangePptPage;
import com.sybelio.library.live.socket.kodec.ChatControl;
import com.sybelio.library.live.socket.kodec.Contest;
import com.sybelio.library.live.socket.kodec.CountDown;
import com.sybelio.library.live.socket.kodec.ForbidChat;
import com.sybelio.library.live.socket.kodec.LiveConfig;
import com.sybelio.library.live.socket.kodec.LiveStatus;
import com.sybelio.library.live.socket.kodec.Notice;
import com.sybelio.library.live.socket.kodec.Pencil;
import com.sybelio.library.live.socket.kodec.PptBoardStatus;
import com.sybelio.library.live.socket.kodec.ReadSentenceStop;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.socket.kodec.RewardEveryone;
import com.sybelio.library.live.socket.kodec.RewardIndividual;
import com.sybelio.library.live.socket.kodec.StageP2P;
import com.sybelio.library.live.socket.kodec.VoiceRead;
import com.sybelio.library.live.socket.kodec.VoiceReadReport;
import com.sybelio.library.live.socket.kodec.VoiceReadStop;
import com.sybelio.library.live.socket.kodec.VoteOption;
import com.sybelio.library.live.socket.kodec.VoteType;
import com.sybelio.library.live_module.adapter.LineAdapter;
import com.sybelio.library.live_module.model.VideoMargins;
import com.sybelio.library.live_module.model.VoteOptionItem;
import com.sybelio.library.live_module.helper.CountDownHelper;
import com.sybelio.library.live_module.helper.SafeClickListener;
import com.sybelio.library.live_module.fragment.LiveChatFragment;
import com.sybelio.library.live.fragment.RankMainFragment;
import com.sybelio.library.live.core.ProbabilisticStepper;
import com.sybelio.library.live_module.player.StageManager;
import com.sybelio.library.live_module.view.LiveCommonTab2View;
import com.sybelio.library.live_module.view.LiveDialog;
import com.sybelio.library.live_module.view.LiveEditTextView;
import com.sybelio.library.live_module.view.LiveHeadView;
import com.sybelio.library.live_module.view.LivePPTView;
import com.sybelio.library.live_module.view.TabChangeListener;
import com.sybelio.library.live_module.view.VoiceReadListener;
import com.sybelio.library.live_module.view.VoiceReadView;
import com.sybelio.library.live_module.view.VoteRankDialog;
import com.sybelio.library.live_module.view.VoteView;
import com.sybelio.library.recordengine.RecorderApi;
import com.sybelio.library.recordengine.RecorderFactory;
import com.sybelio.library.recordengine.RecordListener;
import com.sybelio.library.recordengine.RecordConfig;
import com.sybelio.library.recordengine.common.RecordStatus;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import io.agora.rtc.RtcEngine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播页面activity
 */
public class LiveActivity extends AbstractLiveVideoActivity implements View.OnClickListener, LiveCommonTab2View.TabListener, LiveHeadView.HeadListener, TabChangeListener, VoiceReadListener, RecordListener {

    /**
     * Compared with LiveSdk.liveSettings.courseType throughout the class. When equal, the screen
     * plays a stream through StageManager, shows the line switcher, online count and purchase
     * link, and skips showPpt/showBoard and the onStageReady/onStageClosed hooks; any other value
     * takes the stage path instead.
     */
    public static final int COURSE_TYPE_PLAYBACK = 3; //回放课程类型

    /**
     * Handed to LiveSocketManager.INSTANCE.connect in onCreate. This class reads it but does not
     * assign it, so it must hold the connection to use before the activity is created.
     */
    public static SocketConnection socketManager;

    /**
     * Hides the head bar; sent HIDE_HEAD_DELAY after the bar is shown and removed whenever the bar
     * is toggled or the activity pauses.
     */
    private static final int MSG_HIDE_HEAD = 1; //直播间头部隐藏
    /**
     * Posted by startRecognition as the voice answer timeout and removed by setRecording, so
     * stopping early cancels it.
     */
    private static final int MSG_VOICE_RECOGNIZE = 2;   //语音答题超时
    /**
     * Handled by mHandler to clear the tip and put the voice view back into its recording state.
     */
    private static final int MSG_VOICE_QUESTION = 3;
    /**
     * Two seconds: onResume and the paint-area click both schedule MSG_HIDE_HEAD with this delay.
     */
    private static final long HIDE_HEAD_DELAY = 2000l;
    /**
     * Fifteen seconds: the longest a voice answer may record before mHandler forces the recorder
     * to stop.
     */
    private static final long VOICE_DELAY = 15000l;

    //白板页的高度和宽度的比例
    private static final float PPT_WIDTH_HEIGTH_SCALE = 0.75f;

    //EditText
    private LiveEditTextView editTextView;
    //横屏远端视频的蒙板
    private View remoteVideoMask;
    //ppt白板view的蒙板
    private View pptMask;
    //根布局
    private RelativeLayout mRoot;

    //连麦确认弹窗
    private LiveDialog dialog;

    //竖屏情况下 本地视频容器的边距
    private VideoMargins remoteVideoMargins;
    //横屏情况下 远端视频容器的边距
    private VideoMargins mainContainerMargins;
    //横屏情况下 本地视频容器的边距
    private VideoMargins studentContainerMargins;

    /**
     * Rotate button; onClick toggles the requested orientation, and the landscape layout hides it.
     */
    private View switchImageView;
    /**
     * Tab bar; portrait uses its selected index to pick the chat or rank fragment, landscape hides
     * it.
     */
    private LiveCommonTab2View tabView;
    /**
     * Head bar with the course name; its visibility is toggled by clicks on the paint area and
     * auto-hidden by MSG_HIDE_HEAD.
     */
    private LiveHeadView headView;
    /**
     * Holds both the chat and the rank fragment; only one is shown at a time.
     */
    private RelativeLayout tabContentLayout;
    /**
     * Container of the PPT view; it also receives the player view, the black cover, the
     * out-of-class overlay and, in landscape, the vote panel, so each addition is followed by
     * refreshNoticeLayer.
     */
    private RelativeLayout pptContainer;
    /**
     * Read once in onCreate from display metrics. The landscape branch of scheduleRemoteVideo
     * treats screenWidth as the vertical extent and screenHeight as the horizontal one, which
     * matches values captured while in portrait.
     */
    private int screenWidth;
    private int screenHeight;
    private LivePPTView mPptView;
    /**
     * Student (local) video window; createRightContainer hands it to the base class, and
     * scheduleRemoteVideo moves it between orientations.
     */
    private RelativeLayout localVideoContainer;
    /**
     * Teacher (remote) video window; it is swapped for teacherDefaultView when the teacher leaves
     * or the live stops.
     */
    private RelativeLayout remoteVideoContainer;
    /**
     * Question id from the contest event 60053; submitContest sends it only when it is non-null.
     */
    private String questionIdContest;
    private TextView mContestView;
    /**
     * Configuration orientation value, set in initViews and scheduleRemoteVideo; voice,
     * vote-option and notice code uses it to choose portrait or landscape variants.
     */
    private int orientation;
    private AlertDialog mRewardDialog;
    /**
     * Speech recorder created in onCreate with this activity as the RecordListener;
     * startRecognition and setRecording drive it, and results arrive in notifyStop and
     * notifyError.
     */
    private RecorderApi speechEngine;
    /**
     * Owns the voice-read, read-sentence, score, questionnaire and error views; created in
     * onCreate before restorePendingQuestion needs it.
     */
    private VoiceReadView voiceController;
    //当前语音评测的文本
    private String sampleText;
    /**
     * Question id of the current voice read; sent with every reportVoiceRead, both on score and on
     * error.
     */
    private String voiceQuestionId;
    /**
     * Current read-sentence broadcast; submitRecordedAudio reads its question_id and text, so it
     * must be set before an upload completes.
     */
    private ResponseMessage.ReadSentenceStartBroadcast readSentence;
    private int mPptMinScale;
    /**
     * The three animation views and their layouts are re-bound on each showVoteResult;
     * playVoteAnimation and event 60031 read their visibility to tell which stage is playing.
     */
    private ImageView mStartAnimView;
    private ImageView mLoopAnimView;
    private ImageView mEndAnimView;
    private RelativeLayout mLoopLayoutView;
    private TextView mRewardCountView;
    /**
     * Group reward drawn by ProbabilisticStepper from the 60064 range and sent with reportReward
     * when the claim button is clicked.
     */
    private int rewardAmount;
    /**
     * Set when claim success (60031) arrives while the start stage still plays; the loop stage of
     * a group reward waits for it before moving on, and it is reset when the end stage begins.
     */
    private boolean rewardClaimed;
    private TextView mGetRewardView;
    private RelativeLayout mEndLayoutView;
    private ImageView teacherDefaultView;
    /**
     * True once the teacher is seen leaving; the portrait layout hides the teacher window while it
     * is true.
     */
    private boolean teacherLeft;
    /**
     * Set when the teacher enters or the playback teacher list is non-empty, cleared on teacher
     * leave; onRestart replays a playback stream only while it is true.
     */
    private boolean teacherOnline;
    private TextView mNoticeTextLand;
    private RelativeLayout mNoticeLayoutLand;
    private ImageView mNoticeArrowLand;
    private int mRemoteViewWidth;
    /**
     * Line configuration from event 60084; stream_items supplies the RTMP URL at currentLineIndex,
     * and when it is null the URL is built from playUrlPrefix plus liveId.
     */
    private LiveConfig liveConfig;
    /**
     * Passed to submitReadSentence with the uploaded recording URI.
     */
    private String resourceToken;

    /**
     * Runs on the main thread, so its cases may touch views directly; it serves the head auto-hide
     * and the two voice-answer messages.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_HIDE_HEAD:
                    //如果头部布局显示，则隐藏
                    if (headView.getVisibility() == View.VISIBLE) {
                        headView.setVisibility(View.GONE);
                    }
                    break;
                //语音答题超时
                case MSG_VOICE_RECOGNIZE:
                    isRecording = true;
                    setRecording(isRecording);
                    voiceController.setTipText("");
                    voiceController.setRecordState(false);
                    break;

                // Returns the voice view to its ready-to-record state with an empty tip.
                case MSG_VOICE_QUESTION:
                    voiceController.setTipText("");
                    voiceController.setRecordState(true);
                    break;

            }
        }

        ;
    };

    /**
     * Order matters: saved state is written back into LiveSdk first because initViews reads
     * classTime, the mute flags, pptBoardStatus and liveStatus, and restorePendingQuestion runs
     * last because it needs both voiceController and the orientation set by initViews.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null Bundle means the process or activity was recreated, so the static LiveSdk
        // values may be gone and are reloaded from it.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        //设置布局
        setContentView(R.layout.live_main_activity_layout);
        //获取屏幕宽高
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        //初始化布局
        initViews();
        //注册事件
        registerEvents();
        // Playback courses open a playback session on the socket manager before the connection is
        // made.
        if (LiveSdk.liveSettings.courseType == COURSE_TYPE_PLAYBACK) {
            LiveSocketManager.INSTANCE.startPlaybackSession();
        }
        LiveSocketManager.INSTANCE.connect(socketManager);
        voiceController = new VoiceReadView(this);
        // The recorder gets this activity as its listener, so notifyResult, notifyError,
        // notifyPartial, notifyStop and notifyErrorCode below receive its callbacks.
        speechEngine = RecorderFactory.create(this, "Altemex", this);
        //如果存在需要作答的未完成问题
        restorePendingQuestion();
    }

    /**
     * Copies the Bundle written by onSaveInstanceState back into the static LiveSdk holders; a key
     * that does not match the one written there yields null, false or 0 for that value.
     */
    private void restoreState(Bundle savedInstanceState) {
        LiveSdk.socketHostConfig.host = savedInstanceState.getString("sHost");
        LiveSdk.liveSettings.liveId = savedInstanceState.getString("");
        LiveSdk.liveSettings.userId = savedInstanceState.getString("");
        LiveSdk.liveSettings.nickname = savedInstanceState.getString("sNickName");
        LiveSdk.liveSettings.avatarUrl = savedInstanceState.getString("sAvatarUrl");
        LiveSdk.liveSettings.recommendText = savedInstanceState.getString("sRecommendText");
        LiveSdk.liveSettings.recommendUrl = savedInstanceState.getString("sRecommendUrl");
        LiveSdk.dataManager.forbidden = savedInstanceState.getBoolean("sIsForBidden");
        LiveSdk.dataManager.chatDisabled = savedInstanceState.getBoolean("sChatDisabled");
        LiveSdk.dataManager.waitTime = savedInstanceState.getLong("waitTime");
        LiveSdk.dataManager.classTime = savedInstanceState.getString("liveDuration");
        LiveSdk.liveSettings.token = savedInstanceState.getString("token");
        LiveSdk.dataManager.liveStatus = (LiveStatus) savedInstanceState.getSerializable("liveStatus");
        LiveSdk.dataManager.pptBoardStatus = (PptBoardStatus) savedInstanceState.getSerializable("pptBoardStatus");
        LiveSdk.liveSettings.courseType = savedInstanceState.getInt("courseType");
        LiveSdk.liveSettings.roomType = savedInstanceState.getInt("");

        // Lets the socket manager restore its own part of the session from the same Bundle.
        LiveSocketManager.INSTANCE.restoreSession(savedInstanceState);
    }

    //权限弹窗
    private AlertDialog alarmDialog;

    /**
     * setContentView is called after show() because an AlertDialog installs its own layout when
     * first shown, which would replace a view set earlier; the text view's click reaches onClick,
     * which cancels alarmDialog.
     */
    private void showPermissionDialog() {
        View alarmDialogView = LayoutInflater.from(this).inflate(R.layout.live_permission_dialog, null);
        TextView toSetting = (TextView) alarmDialogView.findViewById(R.id.live_tx_permission_click);
        toSetting.setOnClickListener(this);
        alarmDialog = new AlertDialog.Builder(this, R.style.dialog).create();
        alarmDialog.show();
        alarmDialog.setContentView(alarmDialogView);
    }

    /**
     * Picks the on-time or late background and format string from come2ClassReward.is_ontime and
     * fills in reward_count, e.g. a count of 10 is formatted into the chosen string; the button's
     * click reaches onClick, which dismisses mRewardDialog.
     */
    private void showComeToClassReward() {
        View view = LayoutInflater.from(this).inflate(R.layout.live_come_to_class_reward_dialog, null);
        String rewardText;
        if (LiveSdk.dataManager.come2ClassReward.is_ontime) {
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.live_reward_10_bg));
            rewardText = String.format(getResources().getString(R.string.live_is_ontime_come_to_class_reward_num), LiveSdk.dataManager.come2ClassReward.reward_count);
        } else {
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.live_reward_3_bg));
            rewardText = String.format(getResources().getString(R.string.live_is_late_come_to_class_reward_num), LiveSdk.dataManager.come2ClassReward.reward_count);
        }
        TextView rewardNumber = (TextView) view.findViewById(R.id.live_tv_come_to_class_reward_num);
        rewardNumber.setText(rewardText);
        Button claimReward = (Button) view.findViewById(R.id.live_btn_come_to_class_reward);
        claimReward.setOnClickListener(this);
        mRewardDialog = new AlertDialog.Builder(this, R.style.dialog).create();
        mRewardDialog.show();
        mRewardDialog.setContentView(view);
    }

    /**
     * Gives the base class the student window; the true tag is the same value the portrait layout
     * sets, while landscape sets the teacher window's tag to false.
     */
    @Override
    protected ViewGroup createRightContainer() {
        localVideoContainer.setTag(true);
        return localVideoContainer;
    }

    /**
     * Gives the base class the teacher window, tagged true as in the portrait layout.
     */
    @Override
    protected ViewGroup createLeftContainer() {
        remoteVideoContainer.setTag(true);
        return remoteVideoContainer;
    }

    /**
     * Binds views, adds both tab fragments, sizes the PPT area, then chooses the initial PPT or
     * board and the out-of-class overlay from the saved live state; it also starts the wait
     * countdown and may show the arrival-reward and permission dialogs.
     */
    public void initViews() {

        // Logs the video SDK version at startup.
        Log.e("<ding>", "RtcEngine:" + RtcEngine.getSdkVersion());

        headView = (LiveHeadView) findViewById(R.id.live_head_layout);
        //设置接口
        headView.setHeadListener(this);

        pptContainer = (RelativeLayout) findViewById(R.id.live_ppt_paint);

        switchImageView = findViewById(R.id.live_switch_img);
        //添加转屏监听
        switchImageView.setOnClickListener(this);

        tabView = (LiveCommonTab2View) findViewById(R.id.live_common2_tab_layout);


        //设置tab切换监听
        tabView.setTabListener(this);
        //设置初始tab显示下标
        tabView.selectTab(0);
        //添加白板点击监听事件 显示或隐藏白板头部
        findViewById(R.id.live_paint_layout).setOnClickListener(this);

        //倒计时
        mWaitTimeView = (TextView) findViewById(R.id.live_tx_countdown);
        //课程时间
        TextView durationView = (TextView) findViewById(R.id.live_head_duration_time);
        // Class time comes from LiveSdk.dataManager, so restoreState must have run first when the
        // activity is recreated.
        durationView.setText(LiveSdk.dataManager.classTime);
        durationView.setVisibility(View.VISIBLE);

        //开启倒计时
        startLiveCountDown();

        editTextView = (LiveEditTextView) findViewById(R.id.live_chat_input_layout);
        remoteVideoMask = findViewById(R.id.live_video_mask);
        mRoot = (RelativeLayout) findViewById(R.id.live_activity_root);

        pptMask = findViewById(R.id.live_ppt_mask);

        localVideoContainer = (RelativeLayout) findViewById(R.id.live_local_video_container);

        remoteVideoContainer = (RelativeLayout) findViewById(R.id.live_remote_video_container);

        //老师默认背景
        teacherDefaultView = (ImageView) findViewById(R.id.live_teacher_default_video_view);

        tabContentLayout = (RelativeLayout) findViewById(R.id.live_tab_content_layout);

        // Both fragments are added once, chat shown and rank hidden; removeRemoteVideo and
        // scheduleRemoteVideo later only hide and show them. commitAllowingStateLoss lets the
        // commit go through even if state was already saved.
        mChatFragment = new LiveChatFragment();
        mRankFragment = new RankMainFragment();

        getSupportFragmentManager().beginTransaction().add(R.id.live_tab_content_layout, mChatFragment).show(mChatFragment).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(R.id.live_tab_content_layout, mRankFragment).hide(mRankFragment).commitAllowingStateLoss();
        // The PPT area keeps a 4:3 shape: for a 1080-pixel screen width the height is 810 pixels.
        int height = (int) (screenWidth * PPT_WIDTH_HEIGTH_SCALE);
        RelativeLayout.LayoutParams pptContainerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);
        pptContainer.setLayoutParams(pptContainerParams);

        //PPT和云端白板画板
        mPptView = (LivePPTView) findViewById(R.id.live_ppt_paint);
        //editText禁言设置
        editTextView.setForbidden(LiveSdk.dataManager.forbidden);
        editTextView.setChatDisabled(LiveSdk.dataManager.chatDisabled);
        //直播间切换线路
        mSwitchLineView = (ImageView) findViewById(R.id.live_switch_line);
        mSwitchLineView.setOnClickListener(this);
        mChatOnlyTeacherView = (ImageView) findViewById(R.id.live_chat_only_teacher);
        //横屏下的公告部分
        mNoticeTextLand = (TextView) findViewById(R.id.live_tv_notice_land);
        mNoticeLayoutLand = (RelativeLayout) findViewById(R.id.live_rl_notice_land);
        mNoticeArrowLand = (ImageView) findViewById(R.id.live_iv_notice_arrow_land);
        // The line switcher is removed for non-playback courses; for playback it and the
        // teacher-only chat button are given the same width from a dimension resource.
        if (LiveSdk.liveSettings.courseType != COURSE_TYPE_PLAYBACK) {
            mSwitchLineView.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = mSwitchLineView.getLayoutParams();
            layoutParams.width = (int) getResources().getDimension(R.dimen.live_switch_line_popup_margin_bottom);
            mSwitchLineView.setLayoutParams(layoutParams);
            mChatOnlyTeacherView.setLayoutParams(layoutParams);
        }
        // Saved here so restorePendingQuestion and the option builders can choose portrait or
        // landscape variants before any rotation happens.
        orientation = getResources().getConfiguration().orientation;


        // A non-null arrival reward from the session data shows its dialog once at startup.
        if (LiveSdk.dataManager.come2ClassReward != null) {
            showComeToClassReward();
        }

        // The permission hint appears only on the first launch; the flag is cleared right after
        // showing it.
        boolean isFirstAlarm = PreferenceUtils.getBoolean("", "is_first_launch", true);
        if (isFirstAlarm) {
            showPermissionDialog();
            //弹窗处理
            PreferenceUtils.putBoolean("", "is_first_launch", false);
        }

        // For non-playback courses the saved PPT/board state decides the first view; the board
        // case also requests the board content from the server, while playback shows neither.
        if (LiveSdk.dataManager.pptBoardStatus == PptBoardStatus.BOARD_STATUS) {
            if(LiveSdk.liveSettings.courseType != COURSE_TYPE_PLAYBACK){
                //显示云端白板
                mPptView.showBoard();
                refreshNoticeLayer();
                LiveSocketManager.INSTANCE.requestBoard(null, null);
            }
        } else {
            //显示PPT
            if(LiveSdk.liveSettings.courseType != COURSE_TYPE_PLAYBACK){
                mPptView.showPpt();
                refreshNoticeLayer();
            }
        }

        // STOP and NOT_START show the out-of-class overlay and mark the live offline; any other
        // status, including null, counts as online.
        if (LiveSdk.dataManager.liveStatus == LiveStatus.LIVE_STATUS_STOP || LiveSdk.dataManager.liveStatus == LiveStatus.LIVE_STATUS_NOT_START) {

            showExtracurricularView(LiveSdk.dataManager.liveStatus);

            isLiveOnline = false;
        } else {
            isLiveOnline = true;
        }
    }

    /**
     * Reshows at most one unanswered question in a fixed priority: read-sentence, then voice read,
     * then vote. Each shown source is cleared, and voteNoFinish is cleared at the end in every
     * case, so a pending vote is dropped when a sentence or voice read was reshown instead.
     */
    private void restorePendingQuestion() {
        if (LiveSdk.dataManager.sentenceNoFinish != null) {
            readSentence = LiveSdk.dataManager.sentenceNoFinish;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                voiceController.showReadSentence(LiveSdk.dataManager.sentenceNoFinish.text, LiveSdk.dataManager.sentenceNoFinish.max_record_time, this);
            } else {
                voiceController.showReadSentenceLand(LiveSdk.dataManager.sentenceNoFinish.text, LiveSdk.dataManager.sentenceNoFinish.max_record_time, this);
            }
            boolean isFirstLaunch = PreferenceUtils.getBoolean("", "is_first_launch_voice", true);
            if (isFirstLaunch) {
                voiceController.getGuideDialog().show();
                PreferenceUtils.putBoolean("", "is_first_launch_voice", false);
            }
            LiveSdk.dataManager.sentenceNoFinish = null;
        } else if (LiveSdk.dataManager.voiceNoFinish != null) {
            // Clearing isFeedback lets notifyStop process the score of the coming recording.
            isFeedback = false;
            voiceQuestionId = LiveSdk.dataManager.voiceNoFinish.question_id;
            sampleText = LiveSdk.dataManager.voiceNoFinish.sample_text;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                voiceController.showVoiceRead(sampleText, this);
            } else {
                voiceController.showVoiceReadLand(sampleText, this);
            }
            boolean isFirstLaunch = PreferenceUtils.getBoolean("", "is_first_launch_voice", true);
            if (isFirstLaunch) {
                voiceController.getGuideDialog().show();
                PreferenceUtils.putBoolean("", "is_first_launch_voice", false);
            }
            LiveSdk.dataManager.voiceNoFinish = null;
        } else if(LiveSdk.dataManager.voteNoFinish != null){
            // question_id & teacher_id
            questionId = LiveSdk.dataManager.voteNoFinish.question_id;
            teacherId = LiveSdk.dataManager.voteNoFinish.teacher_id;

            // 判断投票类型
            if (LiveSdk.dataManager.voteNoFinish.type.getValue() == 1) {
                List<VoteOption> options = LiveSdk.dataManager.voteNoFinish.options_array;
                List<String> voteRightList = new ArrayList<>();
                List<VoteOptionItem> voteItems = new ArrayList<>();

                // An option counts as right only when is_right is non-null and true; a null flag
                // is treated as wrong.
                for (VoteOption option : options) {
                    if (option.is_right != null && option.is_right) {
                        rightOption = option.option_name;
                        voteRightList.add(option.option_name);
                    }

                    optionList.add(option.option_name);
                    voteItems.add(new VoteOptionItem(option.option_name, false));
                }
                showVote(voteItems, VoteType.SIGNLE_RIGHT_FOUR_CHOICE, voteRightList);
            } else {
                List<VoteOptionItem> voteItems = new ArrayList<>();
                for (VoteOption option : LiveSdk.dataManager.voteNoFinish.options_array) {
                    if (option.is_right != null && option.is_right) {
                        rightList.add(option.option_name);
                    }
                    voteItems.add(new VoteOptionItem(option.option_name, false));
                }
                VoteType voteType;
                switch (LiveSdk.dataManager.voteNoFinish.type.getValue()) {
                    case 2:
                        voteType = VoteType.SIGNLE_RIGHT_MULTIPLE_CHOICE;
                        break;
                    case 3:
                        voteType = VoteType.MULTIPLE_CHOICE;
                        break;
                    case 4:
                        voteType = VoteType.NO_RIGHT_CHOICE;
                        break;
                    case 5:
                        voteType = VoteType.NO_RIGHT_CHOICE_MULTI;
                        break;
                    default:
                        voteType = null;
                        break;
                }
                showVote(voteItems, voteType, rightList);
            }
        }
        LiveSdk.dataManager.voteNoFinish = null;
    }

    /**
     * 切换路线
     *
     * @param view
     */
    private void showLinePopup(View view) {
        View mLinePopView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.live_switch_line_pop_window, null);
        if (liveConfig != null && liveConfig.stream_items != null) {
            final LineAdapter adapter = new LineAdapter(this, liveConfig.stream_items);
            // currentLine is the highlighted row kept across popups; currentLineIndex below is the
            // line the player uses.
            adapter.setSelectedPosition(currentLine);
            lineListView = (ListView) mLinePopView.findViewById(R.id.live_line_listview);
            lineListView.setAdapter(adapter);

            lineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //重新播放所选线路
                    currentLineIndex = position;
                    if (isLiveOnline) {
                        if (liveConfig != null && liveConfig.stream_items != null) {
                            String rtmpUrl = liveConfig.stream_items.get(currentLineIndex).rtmp_play_url;
                            playStream(rtmpUrl);
                        } else {
                            playStream("" + (LiveSdk.urlConfig.playUrlPrefix + LiveSdk.liveSettings.liveId));
                        }
                    }

                    currentLine = position;
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetInvalidated();
                }
            });
            // Focusable false with outside touch enabled lets the popup close on an outside tap
            // without taking focus.
            PopupWindow mPopupWindow = new PopupWindow(mLinePopView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setFocusable(false);
            mPopupWindow.setOutsideTouchable(true);
            //此处一定要添加背景，否则点击外面点不消失
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // Returning false leaves every touch to the popup's normal handling.
            mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Placed at the bottom-left of the root layout using two dimension offsets rather than
            // relative to the clicked view.
            mPopupWindow.showAtLocation(mRoot, Gravity.BOTTOM
                    | Gravity.LEFT, (int) getResources().getDimension(R.dimen.live_switch_line_popup_margin_left), (int) getResources().getDimension(R.dimen.live_switch_line_popup_margin_bottom));
        }
    }

    /**
     * Whether the live is treated as running: set from the saved status in initViews and flipped
     * by updateLiveStatus. Line switching, resume, restart and line configuration replay the
     * stream only while it is true.
     */
    private boolean isLiveOnline;

    /**
     * Plays a line through the shared StageManager player: adds a black cover to the PPT area
     * once, adds the player view centered on top, installs a retry on error, then sets the data
     * source and prepares asynchronously. The given URL is used when liveConfig has stream items,
     * otherwise playUrlPrefix plus liveId.
     */
    private void playStream(final String rtmpUrl) {
        Log.i("buffer", "视频加载开始了");
        StageManager.getInstance().init(this);
        // The black cover is created only once and stays in the container, so later calls reuse
        // it.
        if (blackCoverView == null) {
            blackCoverView = new ImageView(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            blackCoverView.setLayoutParams(params);
            blackCoverView.setBackgroundColor(Color.BLACK);
            pptContainer.addView(blackCoverView);
            pptContainer.bringChildToFront(blackCoverView);
            refreshNoticeLayer();
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        pptContainer.addView(StageManager.getInstance().getPlayer(), params);
        pptContainer.bringChildToFront(StageManager.getInstance().getPlayer());
        refreshNoticeLayer();

        StageManager.getInstance().getPlayer().setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                // Error code -10002 resets the player and replays the same URL through this
                // method; any other error is left to the player's default handling by returning
                // false.
                if (what == -10002) {
                    StageManager.getInstance().reset();
                    playStream(rtmpUrl);
                }
                return false;
            }
        });

        StageManager.getInstance().getPlayer().setVolume(1.0f, 1.0f);

        try {
            if (liveConfig != null && liveConfig.stream_items != null) {
                StageManager.getInstance().getPlayer().setDataSource(rtmpUrl);
            } else {
                StageManager.getInstance().getPlayer().setDataSource("" + (LiveSdk.urlConfig.playUrlPrefix + LiveSdk.liveSettings.liveId));
            }
            //准备播放
            StageManager.getInstance().getPlayer().prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Latest overlay shown over the PPT area when the live is not running;
     * removeExtracurricularView removes only this one.
     */
    private View mExtracurricularView;

    /**
     * Inflates a new overlay on each call and puts it on top of the PPT area. STOP hides the
     * second line, PAUSED shows the teacher-away texts, and other statuses keep the layout's
     * texts; a null status adds nothing.
     */
    private void showExtracurricularView(LiveStatus status) {
        if (status != null) {
            mExtracurricularView = LayoutInflater.from(this).inflate(R.layout.live_extracurricular_view, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mExtracurricularView.setLayoutParams(params);

            TextView headTxt = (TextView) mExtracurricularView.findViewById(R.id.live_tx_extracurricular);
            TextView bodyTxt = (TextView) mExtracurricularView.findViewById(R.id.live_tx_extracurricular_extend);

            if (status == LiveStatus.LIVE_STATUS_STOP) {
                headTxt.setText("");
                bodyTxt.setVisibility(View.GONE);
            }
            if (status == LiveStatus.LIVE_STATUS_PAUSED) {
                headTxt.setText("老师离开一会儿");
                bodyTxt.setText("精彩课程，马上回来");
                bodyTxt.setVisibility(View.VISIBLE);
            }

            pptContainer.addView(mExtracurricularView);
            pptContainer.bringChildToFront(mExtracurricularView);
            refreshNoticeLayer();
        }
    }

    /**
     * Removes the latest overlay if one was ever shown; with none it does nothing.
     */
    private void removeExtracurricularView() {
        if (mExtracurricularView != null) {
            pptContainer.removeView(mExtracurricularView);
        }
    }

    /**
     * Adds one radio button per entry of optionList, with ids 0, 1, 2... in list order. Each gets
     * a right margin except the last one in portrait: with four options in portrait, ids 0 to 3,
     * and only id 3 has margin 0.
     */
    private void addVoteOptions(RadioGroup radioGroup) {
        if (optionList != null) {
            for (int i = 0, selectId = 0; i < optionList.size(); i++) {
                String text = optionList.get(i);
                RadioButton option = new RadioButton(this);
                setupOptionButton(option, text, selectId);

                radioGroup.addView(option);
                //设置选项的外边距
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) option.getLayoutParams();
                int margin = (int) getResources().getDimension(R.dimen.live_vote_radio_button_margin);
                if (orientation == Configuration.ORIENTATION_PORTRAIT && i == optionList.size() - 1) {
                    margin = 0;
                }
                params.setMargins(0, 0, margin, 0);
                option.setLayoutParams(params);
                selectId++;
            }
        }
    }

    /**
     * Styles a radio button for the current orientation and re-checks it if its text equals the
     * previously selected option, so a rebuilt group keeps the choice. A click stores its text as
     * the single entry of selectedList, which submitVote then sends.
     */
    private void setupOptionButton(final RadioButton option, String text, int selectId) {
        if (option != null) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                option.setBackgroundResource(R.drawable.live_vote_background_selector);
            } else {
                option.setBackgroundResource(R.drawable.live_vote_background_landscape_selector);
            }
            if (!TextUtils.isEmpty(selectedOption) && selectedOption.equals(text)) {
                option.setChecked(true);
                voteGroup.check(selectId);
                submitV.setBackgroundResource(R.drawable.live_vote_button_focused_short);
            }
            option.setTextColor(Color.WHITE);
            option.setButtonDrawable(new ColorDrawable(0));
            option.setId(selectId);
            option.setText(text);
            option.setGravity(Gravity.CENTER);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedOption = option.getText().toString();
                    submitV.setBackgroundResource(R.drawable.live_vote_button_focused_short);
                    submitV.setTextColor(Color.parseColor(""));
                    selectedList.clear();
                    selectedList.add(selectedOption);
                }
            });
            ViewGroup.LayoutParams radioParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            option.setLayoutParams(radioParams);

        }
    }

    /**
     * 当前答题的问题编号
     */
    private String questionId;
    /**
     * 当前答题的老师编号
     */
    private String teacherId;
    /**
     * Name of the right option for the single-choice path; submitVote compares the selection with
     * it.
     */
    private String rightOption;
    /**
     * Text of the chosen radio option; cleared by submitVote once the answer is sent.
     */
    private String selectedOption;
    /**
     * Radio group whose check state setupOptionButton restores.
     */
    private RadioGroup voteGroup;
    private LinearLayout voteLayout;
    /**
     * Current vote panel or null; showVote replaces it, removeVote clears it, and
     * onConfigurationChanged rebuilds it from its options, type and answers.
     */
    private VoteView voteView;
    /**
     * Submit button of the radio vote; its background changes once an option is chosen.
     */
    private TextView submitV;
    //设置的选项集合
    private List<String> selectedList = new ArrayList<String>();
    //获取的选项集合
    private List<String> optionList = new ArrayList<String>();
    //获取的正确选项的集合
    private List<String> rightList = new ArrayList<String>();
    /**
     * Full-screen contest dialog; cancelled by submitContest, the contest result event 60034 and
     * event 60075.
     */
    private AlertDialog boatDialog;

    /**
     * Shows the contest dialog at the full display size and starts a 4000 ms CountDownHelper on
     * the contest text view; clicks on that view reach submitContest through onClick.
     */
    private void showContestDialog() {
        LiveLog.logEvent("", "", new String[]{});

        View boat = LayoutInflater.from(this).inflate(R.layout.live_boat, null);
        mContestView = (TextView) boat.findViewById(R.id.live_tx_contest);
        mContestView.setOnClickListener(this);
        boatDialog = new AlertDialog.Builder(this).create();
        boatDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        boatDialog.setContentView(boat, params);
        CountDownHelper downHelper = new CountDownHelper(mContestView, 4000l);
        downHelper.start();
    }

    /**
     * Builds the stage invitation dialog only if none is pending; a second invitation while one is
     * open reshows the earlier dialog with the earlier StageP2P. Declining sends declineStage with
     * the teacher id, accepting calls onStageJoined; both dismiss and clear the field so the next
     * invitation builds a fresh dialog.
     */
    private void showStageConfirm(final StageP2P stageP2P) {
        if (dialog == null) {
            dialog = new LiveDialog(this, R.style.dialog, getResources().getString(R.string.live_stage_confirm), new LiveDialog.DialogListener() {
                @Override
                public void onDialogConfirm(Dialog popDialog, boolean confirm) {
                    if (!confirm) {
                        LiveSocketManager.INSTANCE.declineStage(stageP2P.teacher_id);
                        popDialog.dismiss();
                        dialog = null;
                    } else {
                        onStageJoined(stageP2P);
                        popDialog.dismiss();
                        dialog = null;
                    }
                }
            });
            dialog.setConfirmText("");
            dialog.setContent("");
        }
        dialog.show();
    }


    /**
     * 显示答题结果和奖励动画，type 为触发的事件编号
     */
    private void showVoteResult(int type, boolean isRight, int num, String teacherNickName, String nickName) {
        View voteResultView = LayoutInflater.from(this).inflate(R.layout.live_vote_result, null);
        TextView result = (TextView) voteResultView.findViewById(R.id.live_vote_result_tips);
        mStartAnimView = (ImageView) voteResultView.findViewById(R.id.live_iv_vote_animation_start);
        mLoopAnimView = (ImageView) voteResultView.findViewById(R.id.live_iv_vote_animation_loop);
        mLoopLayoutView = (RelativeLayout) voteResultView.findViewById(R.id.live_fl_vote_animation_loop);
        mEndLayoutView = (RelativeLayout) voteResultView.findViewById(R.id.live_rl_vote_animation_end);
        mEndAnimView = (ImageView) voteResultView.findViewById(R.id.live_iv_vote_animation_end);
        mGetRewardView = (TextView) voteResultView.findViewById(R.id.live_btn_get_reward);
        mRewardCountView = (TextView) voteResultView.findViewById(R.id.live_tx_reward_count);
        // In a landscape request the three animation views share one landscape size and the reward
        // count uses a smaller text size.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            int animationSize = (int) getResources().getDimension(R.dimen.live_animation_landscape_size);

            ViewGroup.LayoutParams startParams = mStartAnimView.getLayoutParams();
            startParams.height = animationSize;
            startParams.width = animationSize;
            mStartAnimView.setLayoutParams(startParams);
            ViewGroup.LayoutParams loopParams = mLoopLayoutView.getLayoutParams();
            loopParams.height = animationSize;
            loopParams.width = animationSize;
            mLoopLayoutView.setLayoutParams(loopParams);
            ViewGroup.LayoutParams endParams = mEndAnimView.getLayoutParams();
            endParams.height = animationSize;
            endParams.width = animationSize;
            mEndAnimView.setLayoutParams(endParams);
            mRewardCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.live_reward_animation_txt_size));
        }
        // A countdown left from an earlier result is cancelled before the new one starts.
        if (mVoteCount != null) {
            mVoteCount.cancel();
        }
        mVoteCount = new CountDownHelper(mGetRewardView, 11000l);
        mVoteCount.start();
        ImageView error = (ImageView) voteResultView.findViewById(R.id.live_iv_error_page);
        mRewardCountView.setText(num + "");
        mStartAnimView.setVisibility(View.VISIBLE);
        // For a right answer the reward timer in the socket manager is cancelled; for a wrong one
        // the start animation is hidden, the error image shown, and a Timer cancels the dialog
        // after 2000 ms.
        if (60020 == type) {
            if (isRight) {
                LiveSocketManager.INSTANCE.cancelRewardTimer();
                result.setVisibility(View.VISIBLE);
                result.setText(getResources().getString(R.string.live_vote_praise_words));
            } else {
                result.setVisibility(View.GONE);
                error.setVisibility(View.VISIBLE);
                mStartAnimView.setVisibility(View.GONE);
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (voteDialog != null && voteDialog.isShowing()) {
                            voteDialog.cancel();
                        }

                    }
                }, 2000l);
            }
        } else if (60064 == type) {
            LiveLog.logEvent("", "", new String[]{});
            mGetRewardView.setVisibility(View.VISIBLE);
            mGetRewardView.setOnClickListener(this);
        } else if (60047 == type) {
            result.setVisibility(View.VISIBLE);
            //老师昵称 + 学生昵称
            result.setText(teacherNickName + "" + nickName);
            LiveLog.logEvent("", "", new String[]{});
        } else if (60069 == type) {
            result.setVisibility(View.VISIBLE);
            //老师昵称 + 学生昵称
            result.setText(teacherNickName + "" + nickName);
        }
        // A still-visible older result dialog is dismissed before the new one is created.
        if (voteDialog != null && voteDialog.isShowing()) {
            voteDialog.dismiss();
        }
        voteDialog = new AlertDialog.Builder(this).create();
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        if (voteDialog != null) {
            voteDialog.show();
            voteDialog.setContentView(voteResultView, params);
        }
        // Starts the start-to-loop-to-end animation chain, which closes the dialog when it
        // finishes.
        playVoteAnimation(mStartAnimView, type);
    }

    /**
     * Current vote-result dialog; the animation chain, the wrong-answer Timer and event 60077
     * close it.
     */
    private AlertDialog voteDialog;

    /**
     * Sends the contest answer only when a contest id is set and the contest view's text equals
     * the given string, then closes the contest dialog and logs the event.
     */
    public void submitContest() {
        if (questionIdContest != null && "".equals(mContestView.getText())) {
            LiveSocketManager.INSTANCE.submitContest(questionIdContest);
            if (boatDialog != null) {
                boatDialog.cancel();
            }
            LiveLog.logEvent("", "", new String[]{});
        }
    }

    /**
     * 语音评测
     */
    //正在录音
    private boolean isRecording;

    //是否为反馈
    private boolean isFeedback = true;

    /**
     * Set once a score has been reported in notifyStop; the score event 60093 shows the score view
     * only after this. Together with isRecording (a recording is in progress) and isFeedback (true
     * tells notifyStop to ignore results), it forms the voice-read state.
     */
    private boolean hasRecordScore;

    /**
     * Arms the 15-second timeout first, then starts the recorder with a fresh config whose
     * reference text is sampleText. Any exception from start is only printed, and the timeout
     * stays armed.
     */
    @Override
    public void startRecognition() {
        try {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_VOICE_RECOGNIZE), VOICE_DELAY);//15秒计时

            RecordConfig requestParam = new RecordConfig();
            requestParam.recordId = "";
            requestParam.coefficient = "1.5";
            requestParam.text = sampleText;

            speechEngine.start(requestParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the flag, stops the recorder and removes the pending timeout; stopping leads the
     * recorder to call notifyStop, which reads the flag stored here.
     */
    @Override
    public void setRecording(boolean isRecording) {
        this.isRecording = isRecording;
        speechEngine.stop();
        mHandler.removeMessages(MSG_VOICE_RECOGNIZE);
    }

    /**
     * 读句子
     *
     * @param resName
     * @param time
     */
    @Override
    public void submitRecordedAudio(final String resName, final long time) {
        LiveSocketManager.INSTANCE.fetchResource(resName, new GetResourcesObserver() {
            @Override
            public void onResourcesCompleted(String key, CompletedResource completedResource) {
                voiceController.progressDialog.close();
                Log.e("<ding>", "" + key + "   completedResource:" + completedResource.getData());
                try {
                    // A reply that is not valid JSON is only printed, leaving the user with no
                    // error view.
                    JSONObject json = new JSONObject(completedResource.getData());
                    int code = json.optInt("code");
                    if (code == 0) {
                        JSONObject data = json.optJSONObject("data");
                        String uri = data.optString("uri");
                        LiveSocketManager.INSTANCE.submitReadSentence(readSentence.question_id, readSentence.text, time, uri, resourceToken, code, "");
                    } else {
                        String message = json.optString("msg");
                        voiceController.showError("",message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResourcesError(String key, DownloadError statusMessage) {
                voiceController.progressDialog.close();
                Log.e("<ding>", "" + key + "   statusMessage:" + statusMessage.getMessage());
                voiceController.showError("",statusMessage.getMessage());
            }

            @Override
            public void onProgress(int progress, String key) {
                Log.e("<ding>", "" + progress + "" + key);
            }
        });
    }

    @Override
    public void onInterfaceClose() {
        showLogoutDialog();
    }

    /**
     * 投票提交按钮
     */
    public void submitVote() {
        LiveLog.logEvent("", "", new String[]{});
        if (selectedList != null && selectedList.size() > 0) {
            if (voteLayout != null) {
                voteLayout.setVisibility(View.GONE);
            }
            boolean isRightOption = rightOption.equals(selectedOption);
            //发送投票的请求
            selectedOption = null;
            LiveSocketManager.INSTANCE.submitVote(questionId, VoteType.SIGNLE_RIGHT_FOUR_CHOICE, isRightOption, selectedList, teacherId);

            if (!isRightOption) {
                showVoteResult(60020, false, 0, "", "");
            }
            // Both option lists are emptied after sending, so the next vote starts from empty
            // lists.
            if (selectedList != null) {
                selectedList.clear();
            }
            if (optionList != null) {
                optionList.clear();
            }

        }
    }

    //抽奖动画AnimationDrawable
    private AnimationDrawable animationDrawable;


    /**
     * Plays one animation stage and, after the sum of its frame durations, moves to the next:
     * start, then loop, then end, then closes the dialog. Ten 50 ms frames give a 500 ms wait
     * before the next stage.
     */
    private void playVoteAnimation(final ImageView animViewGroup, final int type) {
        animationDrawable = (AnimationDrawable) animViewGroup.getDrawable();
        animationDrawable.start();
        int totalDuration = 0;
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            totalDuration += animationDrawable.getDuration(i);
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A closed dialog (voteDialog null) ends the chain.
                if (voteDialog != null) {

                    if (mStartAnimView.getVisibility() == View.VISIBLE) {
                        mStartAnimView.setVisibility(View.GONE);
                        mLoopLayoutView.setVisibility(View.VISIBLE);
                        playVoteAnimation(mLoopAnimView, type);
                    } else if (mLoopLayoutView.getVisibility() == View.VISIBLE) {

                        // For a group reward (type 60064) the loop stage waits until the reward is
                        // claimed; without a claim it schedules nothing more, and a later claim
                        // success in event 60031 moves to the end stage itself.
                        if (!(60064 == type && !rewardClaimed)) {
                            rewardClaimed = false;
                            mLoopLayoutView.setVisibility(View.GONE);
                            mEndLayoutView.setVisibility(View.VISIBLE);
                            mRewardCountView.setVisibility(View.VISIBLE);
                            playVoteAnimation(mEndAnimView, type);
                        }
                    } else if (mEndLayoutView.getVisibility() == View.VISIBLE) {
                        animationDrawable.stop();
                        mEndLayoutView.setVisibility(View.GONE);
                        if (voteDialog != null) {
                            voteDialog.cancel();
                        }
                        voteDialog = null;
                        mVoteCount.cancel();

                    }
                }
            }
        }, totalDuration);
    }

    /**
     * Runs when the layout is ready: restores the initial live state, then pings the server if the
     * user is muted.
     */
    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        //恢复直播间初始状态
        resetLiveState();
        //如果是禁言
        if (LiveSdk.dataManager.forbidden) {
            sendHeartbeat();
        }
    }

    /**
     * For playback courses that are online with a teacher present, the stream is replayed on the
     * current line when the activity restarts, before the framework restart callback runs.
     */
    @Override
    protected void onRestart() {
        if (LiveSdk.liveSettings.courseType == COURSE_TYPE_PLAYBACK && isLiveOnline && teacherOnline) {
            if (liveConfig != null && liveConfig.stream_items != null) {
                String rtmpUrl = liveConfig.stream_items.get(currentLineIndex).rtmp_play_url;
                playStream(rtmpUrl);
            } else {
                playStream("" + (LiveSdk.urlConfig.playUrlPrefix + LiveSdk.liveSettings.liveId));
            }
        }
        super.onRestart();
    }

    /**
     * Restarts the head auto-hide if the head is visible. For non-playback courses that are online
     * it brings the stage back and restarts the heartbeat; then it reports the resume to the
     * analytics agent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //如果headview状态为显示
        if (headView.getVisibility() == View.VISIBLE) {
            //重新开始计时隐藏
            mHandler.removeMessages(MSG_HIDE_HEAD);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_HEAD, HIDE_HEAD_DELAY);
        }
        if (isLiveOnline) {
            if (LiveSdk.liveSettings.courseType != COURSE_TYPE_PLAYBACK) {
                onStageReady();
                LiveSocketManager.INSTANCE.startHeartbeat();
            }
        }
        MobclickAgent.onResume(this);
    }

    /**
     * Cancels the head auto-hide, closes the stage for online non-playback courses, and pauses the
     * player for playback courses. The player is created first when missing so the pause call has
     * an object to act on.
     */
    @Override
    protected void onPause() {
        //手动取消定时器
        mHandler.removeMessages(MSG_HIDE_HEAD);
        super.onPause();

        if (isLiveOnline) {
            if (LiveSdk.liveSettings.courseType != COURSE_TYPE_PLAYBACK) {
                onStageClosed();
            }
        }
        if (StageManager.getInstance().getPlayer() == null) {
            StageManager.getInstance().init(this);
        }
        if (LiveSdk.liveSettings.courseType == COURSE_TYPE_PLAYBACK) {
            StageManager.getInstance().getPlayer().pause();
        }
        MobclickAgent.onPause(this);

    }

    /**
     * Dispatches by view id; apart from the rotate button, several checks run in turn since only
     * one id can match.
     */
    @Override
    public void onClick(View v) {
        // Any requested orientation other than portrait, including unspecified, is switched to
        // portrait; only portrait switches to landscape.
        if (v.getId() == R.id.live_switch_img) {
            //判断当前屏幕状态
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {

            // Tapping the PPT area toggles the head bar; showing it schedules the auto-hide after
            // HIDE_HEAD_DELAY.
            if (v.getId() == R.id.live_paint_layout) {
                //当隐藏消息调用时 取消定时器
                mHandler.removeMessages(MSG_HIDE_HEAD);
                if (headView.getVisibility() == View.VISIBLE) {
                    headView.setVisibility(View.GONE);
                } else {
                    //当显示消息调用时 开启定时器
                    headView.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_HEAD, HIDE_HEAD_DELAY);
                }

            }

            //判断是否为投票确认
            if (v.getId() == R.id.live_tx_submit_vote) {
                submitVote();
            }

            if (v.getId() == R.id.live_tx_contest) {
                submitContest();
            }


            //领取奖励
            if (v.getId() == R.id.live_btn_get_reward) {
                LiveSocketManager.INSTANCE.reportReward(teacherId, rewardAmount);
                mGetRewardView.setVisibility(View.GONE);
                LiveLog.logEvent("", "", new String[]{});
            }
            //关闭权限提示弹窗
            if (v.getId() == R.id.live_tx_permission_click) {
                alarmDialog.cancel();
            }

            //切换路线
            if (v.getId() == R.id.live_switch_line) {
                showLinePopup(v);
            }
            //关闭到课奖励弹窗
            if (v.getId() == R.id.live_btn_come_to_class_reward) {
                if (mRewardDialog != null) {
                    mRewardDialog.dismiss();
                }
            }
        }
    }

    /**
     * Position 0 acts like a back action: landscape returns to portrait, portrait opens the logout
     * dialog; other positions do nothing here.
     */
    @Override
    public void renderRemoteVideo(int position) {
        if (position == 0) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                showLogoutDialog();
            }
        }
    }

    /**
     * Teacher-only chat button; for playback it gets the same width as the line switcher.
     */
    private ImageView mChatOnlyTeacherView;

    /**
     * Handles every event type registered in registerEvents after the base class has seen it. Most
     * cases check the payload type before casting, so a payload of another type is ignored.
     */
    @Override
    public void onEvent(EventBus.Event event) {
        super.onEvent(event);
        switch (event.type) {
            //ppt信息
            case 60002: {
                // PPT information goes straight to the PPT view.
                if (event.data instanceof ResponseMessage.GetPptInfo) {
                    ResponseMessage.GetPptInfo pptInfo = (ResponseMessage.GetPptInfo) event.data;
                    mPptView.setPptInfo(pptInfo);
                }
                break;
            }
            //铅笔列表
            case 60003: {
                // A full pencil list for the PPT is drawn at once.
                if (event.data instanceof ResponseMessage.GetPencilList) {
                    ResponseMessage.GetPencilList pencilList = (ResponseMessage.GetPencilList) event.data;
                    if (pencilList != null) {
                        mPptView.drawPencils(pencilList.pencils);
                    }
                }
                break;
            }
            //ppt 铅笔信息
            case 60005: {
                // A single PPT pencil stroke is wrapped in a one-item list for the same drawing
                // method.
                if (event.data instanceof Pencil) {
                    Pencil pencil = (Pencil) event.data;
                    if (pencil != null) {
                        List<Pencil> penciles = new ArrayList<Pencil>();
                        penciles.add(pencil);
                        mPptView.drawPencils(penciles);
                    }
                }
                break;
            }
            //上台邀请
            case 60008:
                // A stage invitation opens the confirm dialog.
                if (event.data instanceof StageP2P) {
                    showStageConfirm((StageP2P) event.data);
                }
                break;
            //开始倒计时
            case 60009: {
                // Non-zero waits start the countdown for non-playback courses, with one extra
                // second: wait_time 5 gives 6000 ms.
                if (event.data instanceof CountDown) {
                    CountDown countDown = (CountDown) event.data;
                    if (countDown.wait_time != 0 && LiveSdk.liveSettings.courseType != COURSE_TYPE_PLAYBACK) {
                        startWaitCountDown((long) ((countDown.wait_time + 1) * 1000));
                    }
                }
                break;
            }
            // Resets the live state and hides any voice-read view.
            case 60011:
                resetLiveState();
                voiceController.hideVoiceView();
                break;
            // Closes a pending stage invitation dialog.
            case 60015:
                if (event.data instanceof StageP2P && dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                break;
            // 投票结果提示
            case 60020: {
                // A vote reply with a positive reward count shows the right-answer result with
                // that count; replies with zero reward show nothing here.
                if (event.data instanceof ResponseMessage.VoteSubmitRes) {
                    ResponseMessage.VoteSubmitRes broadcast = (ResponseMessage.VoteSubmitRes) event.data;
                    if (broadcast.reward_count > 0) {
                        showVoteResult(60020, true, broadcast.reward_count, "", "");
                        LiveLog.logEvent("", "", (LiveSdk.urlConfig.playUrlPrefix + LiveSdk.liveSettings.liveId), getResources().getString(R.string.live_vote_result_right));
                    }
                } else {
                    if ((int) event.data == 0) {
                    }
                }
                break;
            }
            //直播间课程信息
            case 60028: {
                // Live information sets the course name and applies its status through
                // updateLiveStatus.
                if (event.data instanceof ResponseMessage.GetLiveInfo) {
                    ResponseMessage.GetLiveInfo liveInfo = (ResponseMessage.GetLiveInfo) event.data;
                    headView.setCourseName(liveInfo.course_name);
                    updateLiveStatus(liveInfo.status);
                }
                break;
            }
            //领取奖励结果
            case 60031:
                // A result of 0 means the claim succeeded: the claim button is hidden and the
                // reward timer cancelled. If the start stage is still playing, the flag lets the
                // loop stage continue later; if the loop stage is playing, it jumps straight to
                // the end stage.
                if ((int) event.data == 0) {
                    mGetRewardView.setVisibility(View.INVISIBLE);
                    LiveSocketManager.INSTANCE.cancelRewardTimer();
                    if (mStartAnimView.getVisibility() == View.VISIBLE) {
                        rewardClaimed = true;
                    } else if (mLoopLayoutView.getVisibility() == View.VISIBLE) {
                        mLoopLayoutView.setVisibility(View.GONE);
                        mEndLayoutView.setVisibility(View.VISIBLE);
                        mRewardCountView.setVisibility(View.VISIBLE);
                        playVoteAnimation(mEndAnimView, 60064);
                    }
                    ToastUtils.makeText(getResources().getString(R.string.live_get_reward_success)).show();
                }
                break;
            case 60034: {
                // Contest reply closes the contest dialog and shows a toast.
                if (event.data instanceof ResponseMessage.ContestSubmitRes) {
                    boatDialog.cancel();
                    ToastUtils.makeText(getResources().getString(R.string.live_vote_finish), 1).show();
                }
                break;
            }
            // 学生是否被禁言
            case 60044: {
                // Mute changes apply only when the event's user_id equals this user and an
                // operation is present.
                if (event.data instanceof ForbidChat) {
                    ForbidChat chat = (ForbidChat) event.data;
                    if (chat != null && chat.operation != null && StringUtils.isEqual(chat.user_id, LiveSdk.liveSettings.userId))
                        editTextView.applyForbid(chat);
                }
                break;
            }
            //单选投票开始广播
            case 60046: {
                // Single-choice vote start: stores the question and teacher ids, collects right
                // options into rightOption and a list, appends every option to optionList, and
                // shows a four-choice vote.
                if (event.data instanceof ResponseMessage.VoteStartBroadcast) {
                    ResponseMessage.VoteStartBroadcast broadcast = (ResponseMessage.VoteStartBroadcast) event.data;
                    questionId = broadcast.question_id;
                    teacherId = broadcast.teacher_id;
                    List<VoteOption> options = broadcast.options_array;
                    List<String> voteRightList = new ArrayList<>();
                    List<VoteOptionItem> voteItems = new ArrayList<>();
                    for (VoteOption option : options) {
                        if (option.is_right != null && option.is_right) {
                            rightOption = option.option_name;
                            voteRightList.add(option.option_name);
                        }
                        optionList.add(option.option_name);
                        voteItems.add(new VoteOptionItem(option.option_name, false));
                    }
                    showVote(voteItems, VoteType.SIGNLE_RIGHT_FOUR_CHOICE, voteRightList);
                }
                break;
            }
            // 个人奖励
            case 60047: {
                // The reward timer is cancelled even when the payload is not a RewardIndividual.
                LiveSocketManager.INSTANCE.cancelRewardTimer();
                if (event.data instanceof RewardIndividual) {
                    RewardIndividual broadcast = (RewardIndividual) event.data;
                    showVoteResult(60047, true, broadcast.count, broadcast.teacher_nickname, LiveSdk.liveSettings.nickname);
                }
                break;
            }
            //禁言广播
            case 60051: {
                // Operation 1 disables chat for everyone; any other non-null value enables it.
                if (event.data instanceof ChatControl) {
                    ChatControl chatControl = (ChatControl) event.data;
                    if (chatControl != null) {
                        if (chatControl.operation != null) {
                            editTextView.setChatDisabled(chatControl.operation.intValue() == 1 ? true : false);
                        }
                    }
                }
                break;
            }
            //收到比赛题目
            case 60053: {
                // A contest opens the dialog only when wait_time is non-null and not zero.
                if (event.data instanceof Contest) {
                    //保存问题编号
                    Contest contest = (Contest) event.data;
                    if (contest.wait_time != null && contest.wait_time != 0) {
                        questionIdContest = contest.question_id;
                        showContestDialog();

                    }
                }
                break;
            }
            //台上用户列表
            case 60056: {
                // For non-playback courses an empty stage list replaces the teacher video with the
                // teacher-away image and, in landscape, keeps the teacher window visible; a
                // non-empty list goes to onStageUserList.
                if (LiveSdk.liveSettings.courseType != COURSE_TYPE_PLAYBACK && event.data instanceof ResponseMessage.GetStageUserListRes) {
                    ResponseMessage.GetStageUserListRes userListRes = (ResponseMessage.GetStageUserListRes) event.data;
                    if (userListRes.user_list.isEmpty()) {
                        if (LiveSdk.liveSettings.courseType == COURSE_TYPE_PLAYBACK) {
                            showExtracurricularView(LiveStatus.LIVE_STATUS_PAUSED);
                        } else {
                            remoteVideoContainer.removeAllViews();
                            remoteVideoContainer.addView(teacherDefaultView);
                            teacherDefaultView.setBackgroundResource(R.drawable.live_teacher_leave_icon);
                            // teacherLeft is set here only while the teacher is not known to be
                            // online.
                            if (!teacherOnline) {
                                teacherLeft = true;
                            }
                            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                remoteVideoContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        onStageUserList(userListRes);
                    }
                }
                break;
            }
            //隐藏倒计时
            case 60058:
                // Hides the wait countdown view and cancels the running countdown.
                if (event.data instanceof CountDown && mWaitTimeView != null) {
                    mWaitTimeView.setVisibility(View.GONE);
                    if (mCountDown != null) {
                        mCountDown.cancel();
                    }
                }
                break;
            //直播状态变化
            case 60062:
                if (event.data instanceof ChangeLiveStatus) {
                    updateLiveStatus(((ChangeLiveStatus) event.data).status);
                }
                break;
            //改变ppt页码
            case 60063: {
                // A page change switches the view back to PPT for non-playback courses and applies
                // the page. While offline the out-of-class overlay is brought back above the PPT
                // view.
                if (event.data instanceof ChangePptPage) {
                    ChangePptPage changePptPage = (ChangePptPage) event.data;
                    if (LiveSdk.liveSettings.courseType != COURSE_TYPE_PLAYBACK) {
                        mPptView.showPpt();
                        refreshNoticeLayer();
                        mPptView.setPptPage(changePptPage);
                    }
                }
                if (!isLiveOnline && mExtracurricularView != null) {
                    mPptView.bringChildToFront(mExtracurricularView);
                    refreshNoticeLayer();
                }
                break;
            }
            //群奖励
            case 60064: {
                // Group reward: the amount is drawn between min_reward and max_reward, kept for
                // the claim click, and shown with the claim button.
                if (event.data instanceof RewardEveryone) {
                    RewardEveryone rewardEveryone = (RewardEveryone) event.data;
                    rewardAmount = ProbabilisticStepper.randomStep(rewardEveryone.min_reward, rewardEveryone.max_reward);
                    teacherId = rewardEveryone.teacher_id;
                    showVoteResult(60064, true, rewardAmount, "", "");
                }
                break;
            }
            case 60065: {
                // For non-playback courses: when this user is removed from the stage, onStageLeft
                // runs; when a user of type 3 is added while online, a one-user stage list is
                // built from the notification's size, position, channel and window fields and
                // passed to onStageUserList.
                if (LiveSdk.liveSettings.courseType != COURSE_TYPE_PLAYBACK) {
                    if (event.data instanceof ResponseMessage.StageNotificationRes) {
                        ResponseMessage.StageNotificationRes stageRes = (ResponseMessage.StageNotificationRes) event.data;
                        if (stageRes.operate_type != null && !stageRes.operate_type && StringUtils.isEqual(stageRes.user_id, LiveSdk.liveSettings.userId)) {
                            onStageLeft();
                        } else if (stageRes.operate_type != null && stageRes.operate_type && stageRes.user_type != null && stageRes.user_type == 3) {
                            if (isLiveOnline && LiveSdk.liveSettings.courseType != COURSE_TYPE_PLAYBACK) {
                                ResponseMessage.GetStageUserListRes.Builder grBuilder = new ResponseMessage.GetStageUserListRes.Builder();
                                List<ResponseMessage.StageUser> stageUsers = new ArrayList<>();
                                ResponseMessage.StageUser.Builder builder = new ResponseMessage.StageUser.Builder();
                                builder.height(stageRes.height);
                                builder.width(stageRes.width);
                                builder.channel_user_id(stageRes.channel_user_id);
                                builder.user_type(stageRes.user_type);
                                builder.point(stageRes.point);
                                builder.user_id(stageRes.user_id);
                                builder.window_id(stageRes.window_id);
                                stageUsers.add(builder.build());
                                grBuilder.user_list(stageUsers);
                                onStageUserList(grBuilder.build());
                            }
                        }
                    }
                }
                break;
            }

            //用户进出房间广播
            case 60068: {
                // Only user type 3 entering or leaving the room is handled. Leaving closes the
                // stage, shows the default or away image depending on whether the live has
                // stopped, and for playback pauses the player behind the out-of-class overlay.
                // Entering restarts the heartbeat and, for online playback, removes the overlay
                // and replays the current line.
                if (event.data instanceof ResponseMessage.UserListChangeBroadcast) {
                    ResponseMessage.UserListChangeBroadcast listChangeBroadcast = (ResponseMessage.UserListChangeBroadcast) event.data;
                    if (listChangeBroadcast.user_type == 3 && listChangeBroadcast.change_type == ResponseMessage.UserListChangeBroadcast.ChangeType.LEAVE_ROOM) {
                        onStageClosed();
                        remoteVideoContainer.removeAllViews();
                        remoteVideoContainer.addView(teacherDefaultView);
                        if (LiveSdk.dataManager.liveStatus == LiveStatus.LIVE_STATUS_STOP) {
                            teacherDefaultView.setBackgroundResource(R.drawable.live_teacher_default_icon);
                        } else {
                            teacherDefaultView.setBackgroundResource(R.drawable.live_teacher_leave_icon);
                        }
                        teacherLeft = true;
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && LiveSdk.liveSettings.courseType != COURSE_TYPE_PLAYBACK) {
                            remoteVideoContainer.setVisibility(View.VISIBLE);
                        }
                        teacherOnline = false;
                        if (LiveSdk.liveSettings.courseType == COURSE_TYPE_PLAYBACK) {

                            if (LiveSdk.dataManager.liveStatus != LiveStatus.LIVE_STATUS_STOP) {
                                if (StageManager.getInstance().getPlayer() == null) {
                                    StageManager.getInstance().init(this);
                                }
                                if (isLiveOnline) {
                                    showExtracurricularView(LiveStatus.LIVE_STATUS_PAUSED);
                                } else {
                                    showExtracurricularView(LiveSdk.dataManager.liveStatus);
                                }
                                StageManager.getInstance().getPlayer().pause();

                            }

                        }
                    } else if (listChangeBroadcast.user_type == 3 && listChangeBroadcast.change_type == ResponseMessage.UserListChangeBroadcast.ChangeType.ENTER_ROOM) {
                        LiveSocketManager.INSTANCE.startHeartbeat();
                        teacherLeft = false;
                        teacherOnline = true;
                        if (LiveSdk.liveSettings.courseType == COURSE_TYPE_PLAYBACK) {
                            if (isLiveOnline) {
                                removeExtracurricularView();
                                if (liveConfig != null && liveConfig.stream_items != null) {
                                    String rtmpUrl = liveConfig.stream_items.get(currentLineIndex).rtmp_play_url;
                                    playStream(rtmpUrl);
                                } else {
                                    playStream("" + (LiveSdk.urlConfig.playUrlPrefix + LiveSdk.liveSettings.liveId));
                                }

                            }
                        }
                    }
                }
                break;
            }
            // Only cancels the reward timer; the recipient check leads to no further action here.
            case 60069: {
                LiveSocketManager.INSTANCE.cancelRewardTimer();
                if (event.data instanceof RewardIndividual) {
                    RewardIndividual rewardIndividual = (RewardIndividual) event.data;
                    if (LiveSdk.liveSettings.userId.equals(rewardIndividual.to_user_id)) {
                    }
                }
                break;
            }
            // 投票结果广播
            case 60073: {
                // Vote stop: the rank dialog appears when the rank list is non-empty and the vote
                // type has right answers; the vote panel is removed in every case.
                if (event.data instanceof ResponseMessage.VoteStopBroadcast) {
                    ResponseMessage.VoteStopBroadcast broadcast = (ResponseMessage.VoteStopBroadcast) event.data;
                    List<ResponseMessage.VoteUserRank> voteResult = broadcast.rank_list;
                    VoteType voteType = broadcast.type;
                    if(voteResult.size() > 0 &&voteType != VoteType.NO_RIGHT_CHOICE_MULTI &&voteType != VoteType.NO_RIGHT_CHOICE){
                        VoteRankDialog dialog = new VoteRankDialog(this,voteResult);
                        dialog.showDialog();
                    }
                    removeVote();
                }
                break;
            }
            // Closes the contest dialog if one exists.
            case 60075:
                if (boatDialog != null) {
                    boatDialog.cancel();
                }
                break;
            // Hides the wait countdown view.
            case 60076:
                if (mWaitTimeView != null) {
                    mWaitTimeView.setVisibility(View.GONE);
                }
                break;
            // Closes the vote result dialog if one exists.
            case 60077:
                if (voteDialog != null) {
                    voteDialog.cancel();
                }
                break;

            //音量更新
            case 60079: {
                // Maps volume to seven icons in steps of 36 up to 255: volume 100 falls in 73..108
                // and shows the third icon. A value of 0 or below shows the first icon; a value
                // above 255 leaves the icon unchanged.
                int volume = ((VolumeInfo) event.data).volume;
                if (placeholderView != null) {
                    if (volume <= 36) {
                        placeholderView.setImageResource(R.drawable.live_volume_indcation1);
                    } else if (volume > 36 && volume <= 72) {
                        placeholderView.setImageResource(R.drawable.live_volume_indcation2);
                    } else if (volume > 72 && volume <= 108) {
                        placeholderView.setImageResource(R.drawable.live_volume_indcation3);
                    } else if (volume > 108 && volume <= 144) {
                        placeholderView.setImageResource(R.drawable.live_volume_indcation4);
                    } else if (volume > 144 && volume <= 180) {
                        placeholderView.setImageResource(R.drawable.live_volume_indcation5);
                    } else if (volume > 180 && volume <= 216) {
                        placeholderView.setImageResource(R.drawable.live_volume_indcation6);
                    } else if (volume > 216 && volume <= 255) {
                        placeholderView.setImageResource(R.drawable.live_volume_indcation7);
                    }
                }
                break;
            }

            case 60080:
                if (event.data instanceof ChangeMediaStatus) {
                    ChangeMediaStatus mediaStatus = (ChangeMediaStatus) event.data;

                    switch (mediaStatus.status) {
                        default:
                            break;
                    }

                }
                break;

            //白板铅笔更新
            case 60081: {
                // A single board pencil stroke is wrapped in a one-item list and drawn.
                if (event.data instanceof BoardPencil) {
                    BoardPencil pencil = (BoardPencil) event.data;
                    if (pencil != null) {
                        List<BoardPencil> penciles = new ArrayList<BoardPencil>();
                        penciles.add(pencil);
                        mPptView.drawBoardPencils(penciles);
                    }
                }
                break;
            }

            //切换白板
            case 60082: {
                // For non-playback courses a board change switches to the board view and applies
                // it; while offline the out-of-class overlay is brought back on top.
                if (LiveSdk.liveSettings.courseType != COURSE_TYPE_PLAYBACK) {
                    if (event.data instanceof ChangeBoard) {
                        ChangeBoard changeBoard = (ChangeBoard) event.data;
                        if(LiveSdk.liveSettings.courseType != COURSE_TYPE_PLAYBACK){
                            mPptView.showBoard();
                            mPptView.setBoard(changeBoard);
                        }
                        refreshNoticeLayer();
                    }

                    if (!isLiveOnline && mExtracurricularView != null) {
                        mPptView.bringChildToFront(mExtracurricularView);
                        refreshNoticeLayer();
                    }
                }
                break;
            }

            case 60083: {
                if (LiveSdk.liveSettings.courseType != COURSE_TYPE_PLAYBACK) {
                    // Board pencil reply: the board named by board_id is selected first so the
                    // returned strokes are drawn onto it.
                    if (event.data instanceof ResponseMessage.GetBoardPencilRes) {
                        ResponseMessage.GetBoardPencilRes getBoardPencil = (ResponseMessage.GetBoardPencilRes) event.data;
                        String targetBoardIndex = getBoardPencil.board_id;

                        ChangeBoard.Builder changeBoard = new ChangeBoard.Builder();
                        changeBoard.board_id(targetBoardIndex);
                        mPptView.setBoard(changeBoard.build());
                        mPptView.drawBoardPencils(getBoardPencil.pencils);

                    }
                }
                break;
            }
            //线路配置
            case 60084: {
                // Stores the line configuration; for online playback it plays the current line at
                // once and asks for the online teacher list, whose reply arrives as event 60085.
                if (event.data instanceof LiveConfig) {
                    liveConfig = (LiveConfig) event.data;
                    if (LiveSdk.liveSettings.courseType == COURSE_TYPE_PLAYBACK) {
                        if (isLiveOnline) {
                            if (liveConfig != null && liveConfig.stream_items != null) {
                                String rtmpUrl = liveConfig.stream_items.get(currentLineIndex).rtmp_play_url;
                                playStream(rtmpUrl);
                            } else {
                                playStream("" + (LiveSdk.urlConfig.playUrlPrefix + LiveSdk.liveSettings.liveId));
                            }
                            LiveSocketManager.INSTANCE.getTeacherOnlineList();
                        }
                    }
                }
                break;
            }
            //在线老师列表
            case 60085: {
                // For online playback, an empty teacher list shows the teacher-away overlay and a
                // non-empty one marks the teacher online.
                if (LiveSdk.liveSettings.courseType == COURSE_TYPE_PLAYBACK) {
                    if (isLiveOnline) {
                        if (event.data instanceof ResponseMessage.GetTeacherOnlineList) {
                            ResponseMessage.GetTeacherOnlineList onlineList = (ResponseMessage.GetTeacherOnlineList) event.data;
                            if (onlineList.users.isEmpty()) {
                                showExtracurricularView(LiveStatus.LIVE_STATUS_PAUSED);
                            } else {
                                teacherOnline = true;
                            }
                        }
                    }
                } else {
                    if (isLiveOnline) {
                    }
                }
                break;
            }
            // Notice content arrives through both 60086 and 60090 and is handled the same way.
            case 60086: {
                handleNotice(event);
                break;
            }
            //隐藏公告
            case 60087: {
                mNoticeLayout.setVisibility(View.GONE);
                mNoticeLayoutLand.setVisibility(View.GONE);
                hasNotice = false;
                notice = null;
                break;
            }

            //网络不稳定
            case 60088: {
                // Bad network: shows the tip for the current orientation, hides the online count,
                // and records the state so scheduleRemoteVideo can reapply it after rotation.
                if (getRequestedOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    mBadNetworkTip.setVisibility(View.VISIBLE);
                    if (mBadNetworkTipLand != null) {
                        mBadNetworkTipLand.setVisibility(View.GONE);
                    }
                } else {
                    if (mBadNetworkTipLand != null) {
                        mBadNetworkTipLand.setVisibility(View.VISIBLE);
                    }
                    mBadNetworkTip.setVisibility(View.GONE);
                }
                mOnlineNumText.setVisibility(View.GONE);
                badNetworkShowing = true;
                break;
            }

            //网络恢复
            case 60089: {
                // Network back: hides both tips, restores the online count in portrait, and clears
                // the flag.
                mBadNetworkTip.setVisibility(View.GONE);
                if (mBadNetworkTipLand != null) {
                    mBadNetworkTipLand.setVisibility(View.GONE);
                }
                if (getRequestedOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    mOnlineNumText.setVisibility(View.VISIBLE);
                }
                badNetworkShowing = false;
                break;
            }

            case 60090: {
                handleNotice(event);
                break;
            }
            // Voice-read start arrives through both 60091 and 60095.
            case 60091: {
                handleVoiceRead(event);
                break;
            }
            //语音跟读结束
            case 60092: {
                // Voice-read stop: stops the recorder, hides the voice view and sets isFeedback so
                // a late notifyStop result is ignored.
                if (event.data instanceof VoiceReadStop) {
                    VoiceReadStop readStop = (VoiceReadStop) event.data;
                    voiceQuestionId = readStop.question_id;
                    setRecording(isRecording);
                    voiceController.hideVoiceView();
                    isFeedback = true;
                }
                break;
            }
            // 分数回调
            case 60093: {
                // A positive score is shown only after notifyStop has reported one for this user
                // (hasRecordScore).
                if (event.data instanceof VoiceReadReport) {
                    VoiceReadReport readReport = (VoiceReadReport) event.data;
                    int score = readReport.score;
                    if (score > 0) {
                        if (hasRecordScore) {
                            voiceController.hideVoiceView();
                            voiceController.showScore(score,getRequestedOrientation());
                        }
                    }
                }
                break;
            }
            //投票开始广播
            case 60094: {
                // Multi-type vote start: rightList is cleared first so answers from the previous
                // vote do not carry over, then the broadcast's own type is used.
                rightList.clear();
                if (event.data instanceof ResponseMessage.VoteStartNewBroadcast) {
                    ResponseMessage.VoteStartNewBroadcast broadcast = (ResponseMessage.VoteStartNewBroadcast) event.data;
                    questionId = broadcast.question_id;
                    teacherId = broadcast.teacher_id;
                    List<VoteOptionItem> voteItems = new ArrayList<>();
                    for (VoteOption option : broadcast.options_array) {
                        if (option.is_right != null && option.is_right) {
                            rightList.add(option.option_name);
                        }
                        voteItems.add(new VoteOptionItem(option.option_name, false));
                    }
                    showVote(voteItems, broadcast.type, rightList);
                }
                break;
            }

            case 60095: {
                handleVoiceRead(event);
                break;
            }

            //按类型区分的投票开始广播
            case 60096: {
                // Typed vote start with the same type mapping as restorePendingQuestion: value 1
                // uses the single-choice path, 2 to 5 map to the other types, anything else gives
                // null.
                rightList.clear();
                if (event.data instanceof ResponseMessage.VoteStartBroadcast) {
                    ResponseMessage.VoteStartBroadcast broadcast = (ResponseMessage.VoteStartBroadcast) event.data;
                    questionId = broadcast.question_id;
                    teacherId = broadcast.teacher_id;
                    if (broadcast.type.getValue() == 1) {
                        List<VoteOption> options = broadcast.options_array;
                        List<String> voteRightList = new ArrayList<>();
                        List<VoteOptionItem> voteItems = new ArrayList<>();

                        for (VoteOption option : options) {
                            if (option.is_right != null && option.is_right) {
                                rightOption = option.option_name;
                                voteRightList.add(option.option_name);
                            }

                            optionList.add(option.option_name);
                            voteItems.add(new VoteOptionItem(option.option_name, false));
                        }
                        showVote(voteItems, VoteType.SIGNLE_RIGHT_FOUR_CHOICE, voteRightList);
                    } else {
                        List<VoteOptionItem> voteItems = new ArrayList<>();
                        for (VoteOption option : broadcast.options_array) {
                            if (option.is_right != null && option.is_right) {
                                rightList.add(option.option_name);
                            }
                            voteItems.add(new VoteOptionItem(option.option_name, false));
                        }
                        VoteType voteType;
                        switch (broadcast.type.getValue()) {
                            case 2:
                                voteType = VoteType.SIGNLE_RIGHT_MULTIPLE_CHOICE;
                                break;
                            case 3:
                                voteType = VoteType.MULTIPLE_CHOICE;
                                break;
                            case 4:
                                voteType = VoteType.NO_RIGHT_CHOICE;
                                break;
                            case 5:
                                voteType = VoteType.NO_RIGHT_CHOICE_MULTI;
                                break;
                            default:
                                voteType = null;
                                break;
                        }
                        showVote(voteItems, voteType, rightList);
                    }
                }
                break;
            }

            // Read-sentence start arrives through both 60097 and 60103.
            case 60097: {
                handleReadSentence(event);
                break;
            }
            //读句子结束
            case 60098: {
                // Read-sentence stop ends the sentence view.
                if (event.data instanceof ReadSentenceStop) {
                    voiceController.stopReadSentence();
                }
                break;
            }
            // Error code 0 tells the voice view the report succeeded; other codes are ignored.
            case 60100: {
                if (event.data instanceof Integer) {
                    int errorCode = (int) event.data;
                    if (errorCode == 0) {
                        voiceController.onReportSuccess();
                    }
                }
                break;
            }
            // Turns the voice view's microphone indicator on.
            case 60101:{
                voiceController.onMicOn();
                break;
            }
            // Turns the voice view's microphone indicator off.
            case 60102:{
                voiceController.onMicOff();
                break;
            }
            case 60103:{
                handleReadSentence(event);
                break;
            }
            // 禁言结束时间
            case 60104:{
                // Remaining mute time is the end time minus LiveSdk.liveSettings.date. Under two
                // hours (7,200,000 ms) the text includes the formatted remaining time and message
                // 2 is posted to the input's handler after that delay; e.g. 600,000 ms shows the
                // formatted ten minutes and posts after 600,000 ms. Longer mutes show only the
                // fixed text.
                if (event.data instanceof ResponseMessage.GetForbidChatTimeRes) {
                    ResponseMessage.GetForbidChatTimeRes forbidChatTimeRes = (ResponseMessage.GetForbidChatTimeRes) event.data;
                    long forbidEndTime = forbidChatTimeRes.forbid_chat_end_time - LiveSdk.liveSettings.date;
                    if (forbidEndTime > 0 ) {
                        editTextView.setForbidden(true);
                        if (forbidEndTime < 2 *  3600 * 1000) {
                            editTextView.setForbidText(getResources().getString(R.string.live_chat_forbid) + LiveUtils.formatTime(forbidEndTime) + "");
                            editTextView.getForbidHandler().sendEmptyMessageDelayed(2, forbidEndTime);
                        } else {
                            editTextView.setForbidText(getResources().getString(R.string.live_chat_forbid));
                        }
                    }
                }
                break;
            }
            //问卷
            case 60141:{
                // Questionnaires are shown by the voice view in the current orientation.
                if(event.data instanceof ResponseMessage.QuestionnaireBroadcast){
                    ResponseMessage.QuestionnaireBroadcast broadcast = (ResponseMessage.QuestionnaireBroadcast) event.data;
                    voiceController.showQuestionnaire(orientation,broadcast);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 语音跟读
     *
     * @param event
     */
    private void handleVoiceRead(EventBus.Event event) {
        // Starts a voice read: clears isFeedback so the coming score is processed, stores the
        // question id and sample text used by startRecognition, shows the portrait or landscape
        // view, and shows the guide dialog on first use.
        if (event.data instanceof VoiceRead) {
            isFeedback = false;
            VoiceRead voiceRead = (VoiceRead) event.data;
            voiceQuestionId = voiceRead.question_id;
            sampleText = voiceRead.sample_text;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                voiceController.showVoiceRead(sampleText, this);
            } else {
                voiceController.showVoiceReadLand(sampleText, this);
            }
            boolean isFirstLaunch = PreferenceUtils.getBoolean("", "is_first_launch_voice", true);
            if (isFirstLaunch) {
                voiceController.getGuideDialog().show();
                PreferenceUtils.putBoolean("", "is_first_launch_voice", false);
            }
        }
    }

    /**
     * 读句子
     *
     * @param event
     */
    private void handleReadSentence(EventBus.Event event) {
        // Stores the sentence broadcast for submitRecordedAudio and shows the sentence view with
        // its text and maximum record time; the guide dialog appears on the first voice task.
        if (event.data instanceof ResponseMessage.ReadSentenceStartBroadcast) {
            readSentence = (ResponseMessage.ReadSentenceStartBroadcast) event.data;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                voiceController.showReadSentence(readSentence.text, readSentence.max_record_time, this);
            } else {
                voiceController.showReadSentenceLand(readSentence.text, readSentence.max_record_time, this);
            }
            boolean isFirstLaunch = PreferenceUtils.getBoolean("", "is_first_launch_voice", true);
            if (isFirstLaunch) {
                voiceController.getGuideDialog().show();
                PreferenceUtils.putBoolean("", "is_first_launch_voice", false);
            }
        }
    }


    /**
     * Non-empty notice content is written to both notice bars and shown for the current
     * orientation, with the arrow shown only when a link exists. Empty content hides both bars
     * and, for playback in portrait, shows the online count instead. With a link, both bars open
     * it through the shared link handler.
     */
    private void handleNotice(EventBus.Event event) {
        if (event.data instanceof Notice) {
            notice = (Notice) event.data;
            if (notice != null) {
                if (!StringUtils.isEmpty(notice.notice_content)) {
                    hasNotice = true;
                    mNoticeText.setText(notice.notice_content);
                    mNoticeTextLand.setText(notice.notice_content);
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        mNoticeLayout.setVisibility(View.VISIBLE);
                        if (StringUtils.isEmpty(notice.notice_link)) {
                            mNoticeArrow.setVisibility(View.GONE);
                        } else {
                            mNoticeArrow.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mNoticeLayoutLand.setVisibility(View.VISIBLE);
                        mNoticeLayoutLand.bringToFront();
                        if (StringUtils.isEmpty(notice.notice_link)) {
                            mNoticeArrowLand.setVisibility(View.GONE);
                        } else {
                            mNoticeArrowLand.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    mNoticeLayout.setVisibility(View.GONE);
                    mNoticeLayoutLand.setVisibility(View.GONE);
                    if (LiveSdk.liveSettings.courseType == COURSE_TYPE_PLAYBACK) {
                        if (getRequestedOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                            mOnlineNumText.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (!StringUtils.isEmpty(notice.notice_link)) {
                    mNoticeLayout.setOnClickListener(new SafeClickListener() {
                        @Override
                        public void onSafeClick(View v) {
                            if (LiveLinkHandler.getInstance().linkHandler != null) {
                                LiveLinkHandler.getInstance().linkHandler.openLink(notice.notice_link, LiveActivity.this);
                            }
                        }
                    });
                    mNoticeLayoutLand.setOnClickListener(new SafeClickListener() {
                        @Override
                        public void onSafeClick(View v) {
                            if (LiveLinkHandler.getInstance().linkHandler != null) {
                                LiveLinkHandler.getInstance().linkHandler.openLink(notice.notice_link, LiveActivity.this);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Called after each view added to the PPT area; in a landscape request with a notice present
     * it raises the landscape notice bar over the new view and hides the arrows when the notice
     * has no link.
     */
    private void refreshNoticeLayer() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && hasNotice) {
            mNoticeLayoutLand.bringToFront();
            //公告没有link隐藏掉箭头
            if (StringUtils.isEmpty(notice.notice_link)) {
                mNoticeArrow.setVisibility(View.GONE);
                mNoticeArrowLand.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The count string is parsed as an int, so "120" formats as 120 into the online text; it is
     * shown only in portrait for playback courses and hidden while a notice is shown.
     */
    @Override
    public void showUserCount(String nums) {
        int count = Integer.parseInt(nums);
        String onlineText = String.format(getResources().getString(R.string.live_update_online_num), count);
        if (mOnlineNumText != null) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT && LiveSdk.liveSettings.courseType == COURSE_TYPE_PLAYBACK) {
                mOnlineNumText.setText(onlineText);
                if (hasNotice) {
                    mOnlineNumText.setVisibility(View.GONE);
                } else {
                    mOnlineNumText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Replaces any existing vote panel and places the new one at the bottom of the root layout in
     * portrait or of the PPT area otherwise. On submit it removes the panel, checks the answer,
     * shows the wrong-answer result for types with right answers, and sends submitVote.
     */
    private void showVote(List<VoteOptionItem> voteOptions, final VoteType voteType, final List<String> right) {
        LiveLog.logEvent("", "", new String[]{});
        RelativeLayout.LayoutParams voteParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        voteParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // The old panel is removed from both parents because it may have been added to either one
        // before a rotation.
        if (voteView != null && voteView.getRootView() != null) {
            mRoot.removeView(voteView.getRootView());
            pptContainer.removeView(voteView.getRootView());
        }

        // 生成投票界面
        voteView = createVoteView(voteOptions, voteType, right);

        if (getRequestedOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            mRoot.addView(voteView.getView(), voteParams);
        } else {
            pptContainer.addView(voteView.getView(), voteParams);
        }

        if (voteView != null) {
            voteView.setOnSubmitListener(new VoteView.OnSubmitListener() {
                @Override
                public void onSubmit(List<VoteOptionItem> options) {
                    // 投票完隐藏投票界面
                    removeVote();

                    boolean isRight = true;
                    List<String> selectedOptionList = new ArrayList<>();
                    for (VoteOptionItem option : options) {
                        if (option.isSelected()) {
                            selectedOptionList.add(option.getName());
                        }
                    }

                    // An answer is right only when the number of selected options equals the
                    // number of right ones and each right option is selected: with right [A, C],
                    // selecting A and C is right, selecting only A is wrong.
                    if (selectedOptionList.size() != right.size()) {
                        isRight = false;
                    } else {
                        for (String op : right) {
                            isRight = selectedOptionList.contains(op) ? isRight : false;
                        }
                    }

                    if (!isRight && (voteType == VoteType.MULTIPLE_CHOICE ||
                            voteType == VoteType.SIGNLE_RIGHT_FOUR_CHOICE ||
                            voteType == VoteType.SIGNLE_RIGHT_MULTIPLE_CHOICE)) {
                        // 答错提示
                        showVoteResult(60020, false, 0, "", "");
                    }
                    // 发送投票的请求
                    LiveSocketManager.INSTANCE.submitVote(questionId, voteType, isRight, selectedOptionList, teacherId);

                }
            });
        }
    }

    /**
     * Removes the panel from the parent that matches the current orientation and clears voteView.
     */
    private void removeVote() {
        if (voteView != null && voteView.getRootView() != null) {
            View vv = voteView.getRootView();
            if (getRequestedOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                mRoot.removeView(vv);
            } else {
                pptContainer.removeView(vv);
            }
        }
        voteView = null;
    }

    /**
     * Portrait builds a vertical panel and landscape a horizontal one, with the type, options and
     * right answers given.
     */
    private VoteView createVoteView(List<VoteOptionItem> options, VoteType voteType, List<String> right) {
        VoteView.Builder builder = new VoteView.Builder(this);
        // 设置方向
        if (getRequestedOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            builder.setOrientation(VoteView.Orientation.VERTICAL);
        } else {
            builder.setOrientation(VoteView.Orientation.HORIZONTAL);
        }
        return builder.setType(voteType).setOptions(options).setAnswers(right).build();
    }

    /**
     * Shows the wait view and starts a new countdown on it for the given milliseconds.
     */
    private void startWaitCountDown(long time) {
        if (mWaitTimeView != null) {
            mWaitTimeView.setVisibility(View.VISIBLE);
            mCountDown = new CountDownHelper(mWaitTimeView, time);
            mCountDown.start();
        }
    }

    /**
     * Forwards permission results to the recorder so it can react to the microphone permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        speechEngine.onPermissionResult(requestCode, permissions, grantResults);

    }

    /**
     * Layout is rearranged first, then the input box and line switcher follow the new orientation,
     * and a visible vote panel is rebuilt so it takes the orientation's direction.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 转屏调整视频界面
        scheduleRemoteVideo(newConfig.orientation);

        // 横屏隐藏输入框
        editTextView.setInputVisibility(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);

        mSwitchLineView.setVisibility(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);

        // 刷新投票选项
        if (voteView != null) {
            showVote(voteView.options, voteView.type, voteView.answers);
        }

        LiveLog.logEvent("", "",(LiveSdk.urlConfig.playUrlPrefix + LiveSdk.liveSettings.liveId), orientation == Configuration.ORIENTATION_PORTRAIT ? "" : "");
    }

    /**
     * In landscape the back key returns to portrait; in portrait it opens the logout dialog. Other
     * keys go to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 横屏时返回键先切回竖屏
        if (keyCode == KeyEvent.KEYCODE_BACK && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (keyCode == KeyEvent.KEYCODE_BACK && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            showLogoutDialog();
        } else {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    /**
     * Stops event delivery first, then releases the PPT view, the voice views and the shared
     * player.
     */
    @Override
    protected void onDestroy() {
        unregisterEvents();
        mPptView.release();
        voiceController.release();
        StageManager.getInstance().reset();
        super.onDestroy();
    }

    /**
     * Shows the chat fragment for index 0 and the rank fragment otherwise, adding it if not yet
     * added; the chat input is visible only with chat.
     */
    @Override
    public void removeRemoteVideo(int index) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment hideFragment = (index == 0) ? mRankFragment : mChatFragment;
        Fragment showFragment = (index == 0) ? mChatFragment : mRankFragment;
        if (!showFragment.isAdded()) {
            fragmentTransaction.add(R.id.live_tab_content_layout, showFragment);
        }
        fragmentTransaction.hide(hideFragment).show(showFragment).commitAllowingStateLoss();
        editTextView.setVisibility(index == 0 ? View.VISIBLE : View.GONE);


        String event = (index == 0) ? "" : "";
        LiveLog.logEvent("", "", (LiveSdk.urlConfig.playUrlPrefix + LiveSdk.liveSettings.liveId), event);
    }

    /**
     * Subscribes this activity to each event type onEvent handles. 60051 is unregistered before
     * being registered, and 60013 and 60066 have no case in onEvent, so only the base class sees
     * those two.
     */
    private void registerEvents() {
        EventBus.register(60002, this);
        EventBus.register(60003, this);
        EventBus.register(60005, this);
        EventBus.register(60063, this);
        EventBus.register(60008, this);
        EventBus.register(60065, this);
        EventBus.register(60028, this);
        EventBus.register(60062, this);
        EventBus.register(60044, this);
        EventBus.register(60056, this);
        EventBus.register(60053, this);
        EventBus.register(60034, this);
        EventBus.register(60009, this);
        EventBus.register(60058, this);
        EventBus.register(60046, this);
        EventBus.register(60013, this);
        EventBus.register(60073, this);
        EventBus.unregister(60051, this);
        EventBus.register(60051, this);
        EventBus.register(60011, this);
        EventBus.register(60047, this);
        EventBus.register(60075, this);
        EventBus.register(60076, this);
        EventBus.register(60066, this);
        EventBus.register(60069, this);
        EventBus.register(60064, this);
        EventBus.register(60020, this);
        EventBus.register(60031, this);
        EventBus.register(60077, this);
        EventBus.register(60068, this);
        EventBus.register(60079, this);
        EventBus.register(60015, this);
        EventBus.register(60080, this);
        EventBus.register(60082, this);
        EventBus.register(60081, this);
        EventBus.register(60083, this);
        EventBus.register(60084, this);
        EventBus.register(60085, this);
        EventBus.register(60086, this);
        EventBus.register(60087, this);
        EventBus.register(60088, this);
        EventBus.register(60089, this);
        EventBus.register(60090, this);
        EventBus.register(60091, this);
        EventBus.register(60092, this);
        EventBus.register(60093, this);
        EventBus.register(60094, this);
        EventBus.register(60095, this);
        EventBus.register(60096, this);
        EventBus.register(60097, this);
        EventBus.register(60098, this);
        EventBus.register(60100, this);
        EventBus.register(60101, this);
        EventBus.register(60102, this);
        EventBus.register(60103, this);
        EventBus.register(60104, this);
        EventBus.register(60141, this);
    }

    /**
     * Mirrors registerEvents so the bus stops delivering to this activity once it is destroyed; a
     * type added there must be removed here too.
     */
    private void unregisterEvents() {
        EventBus.unregister(60002, this);
        EventBus.unregister(60003, this);
        EventBus.unregister(60005, this);
        EventBus.unregister(60063, this);
        EventBus.unregister(60008, this);
        EventBus.unregister(60065, this);
        EventBus.unregister(60028, this);
        EventBus.unregister(60062, this);
        EventBus.unregister(60044, this);
        EventBus.unregister(60056, this);
        EventBus.unregister(60053, this);
        EventBus.unregister(60034, this);
        EventBus.unregister(60009, this);
        EventBus.unregister(60058, this);
        EventBus.unregister(60013, this);
        EventBus.unregister(60073, this);
        EventBus.unregister(60051, this);
        EventBus.unregister(60051, this);
        EventBus.unregister(60011, this);
        EventBus.unregister(60047, this);
        EventBus.unregister(60075, this);
        EventBus.unregister(60076, this);
        EventBus.unregister(60066, this);
        EventBus.unregister(60069, this);
        EventBus.unregister(60064, this);
        EventBus.unregister(60020, this);
        EventBus.unregister(60031, this);
        EventBus.unregister(60077, this);
        EventBus.unregister(60068, this);
        EventBus.unregister(60079, this);
        EventBus.unregister(60015, this);
        EventBus.unregister(60080, this);
        EventBus.unregister(60082, this);
        EventBus.unregister(60081, this);
        EventBus.unregister(60083, this);
        EventBus.unregister(60084, this);
        EventBus.unregister(60085, this);
        EventBus.unregister(60046, this);
        EventBus.unregister(60086, this);
        EventBus.unregister(60087, this);
        EventBus.unregister(60088, this);
        EventBus.unregister(60089, this);
        EventBus.unregister(60090, this);
        EventBus.unregister(60091, this);
        EventBus.unregister(60092, this);
        EventBus.unregister(60093, this);
        EventBus.unregister(60094, this);
        EventBus.unregister(60095, this);
        EventBus.unregister(60096, this);
        EventBus.unregister(60097, this);
        EventBus.unregister(60098, this);
        EventBus.unregister(60100, this);
        EventBus.unregister(60101, this);
        EventBus.unregister(60102, this);
        EventBus.unregister(60103, this);
        EventBus.unregister(60104, this);
        EventBus.unregister(60141, this);
    }

    /**
     * Stores the new status and applies it. NOT_START shows the overlay and marks offline; START
     * removes the overlay, shows the teacher window for non-playback, restarts the heartbeat,
     * marks online and plays the stream for playback; STOP closes the stage, shows the overlay and
     * default teacher image, releases the player and marks offline. ONLINE and PAUSED only record
     * the status; null is ignored.
     */
    private void updateLiveStatus(LiveStatus liveStatus) {
        if (liveStatus != null) {
            LiveSdk.dataManager.liveStatus = liveStatus;
            if (liveStatus == LiveStatus.LIVE_STATUS_ONLINE) {

            } else if (liveStatus == LiveStatus.LIVE_STATUS_NOT_START) {
                LiveSdk.dataManager.liveStatus = LiveStatus.LIVE_STATUS_NOT_START;

                showExtracurricularView(liveStatus);

                isLiveOnline = false;
            } else if (liveStatus == LiveStatus.LIVE_STATUS_PAUSED) {

            } else if (liveStatus == LiveStatus.LIVE_STATUS_START) {
                LiveSdk.dataManager.liveStatus = LiveStatus.LIVE_STATUS_START;

                removeExtracurricularView();

                if (LiveSdk.liveSettings.courseType != COURSE_TYPE_PLAYBACK)
                    remoteVideoContainer.setVisibility(View.VISIBLE);

                LiveSocketManager.INSTANCE.startHeartbeat();

                isLiveOnline = true;


                if (LiveSdk.liveSettings.courseType == COURSE_TYPE_PLAYBACK) {
                    if (liveConfig != null && liveConfig.stream_items != null) {
                        String rtmpUrl = liveConfig.stream_items.get(currentLineIndex).rtmp_play_url;
                        playStream(rtmpUrl);
                    } else {
                        playStream("" + (LiveSdk.urlConfig.playUrlPrefix + LiveSdk.liveSettings.liveId));
                    }
                }


            } else if (liveStatus == LiveStatus.LIVE_STATUS_STOP) {

                if (remoteVideoContainer != null) {
                    onStageClosed();
                }

                LiveSdk.dataManager.liveStatus = LiveStatus.LIVE_STATUS_STOP;

                showExtracurricularView(liveStatus);

                remoteVideoContainer.removeAllViews();
                remoteVideoContainer.addView(teacherDefaultView);
                teacherDefaultView.setBackgroundResource(R.drawable.live_teacher_default_icon);

                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && LiveSdk.liveSettings.courseType != COURSE_TYPE_PLAYBACK) {
                    remoteVideoContainer.setVisibility(View.VISIBLE);
                }

                if (StageManager.getInstance().getPlayer() == null) {
                    StageManager.getInstance().init(this);
                }
                StageManager.getInstance().getPlayer().release();

                isLiveOnline = false;
            }
        }
    }

    /**
     * 转屏时重新排布ppt、视频窗口、聊天区和公告
     */
    private void scheduleRemoteVideo(int newOrientation) {
        orientation = newOrientation;
        if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
            LiveUtils.setStatusBarColor(this, R.color.live_color_white);
            mRoot.setBackgroundColor(getResources().getColor(R.color.live_color_white));

            switchImageView.setVisibility(View.VISIBLE);

            tabView.setVisibility(View.VISIBLE);

            // The selected tab decides which fragment and whether the chat input come back in
            // portrait.
            int activeId = tabView.getSelectedTab();

            removeRemoteVideo(activeId);

            RelativeLayout.LayoutParams tabParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.live_tab_2_height));
            tabParams.addRule(RelativeLayout.BELOW, R.id.live_ppt_paint);
            tabView.setLayoutParams(tabParams);


            // Portrait restores the 4:3 PPT area at full width with scale 1.
            int pptHeight = (int) (screenWidth * PPT_WIDTH_HEIGTH_SCALE);
            RelativeLayout.LayoutParams pptContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, pptHeight);
            pptContainer.setLayoutParams(pptContainerParams);

            mPptView.setScale(1.0f);

            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            contentParams.addRule(RelativeLayout.BELOW, R.id.live_common2_tab_layout);
            contentParams.addRule(RelativeLayout.ABOVE, R.id.live_chat_input_layout);
            tabContentLayout.setLayoutParams(contentParams);
            remoteVideoMask.setVisibility(View.GONE);
            pptMask.setVisibility(View.GONE);

            // The student window's landscape margins are saved so the next landscape layout can
            // reapply them.
            RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) localVideoContainer.getLayoutParams();
            remoteVideoMargins = new VideoMargins(localLayoutParams.leftMargin, localLayoutParams.topMargin, localLayoutParams.rightMargin, localLayoutParams.bottomMargin);


            RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.live_video_view_size_width), getResources().getDimensionPixelSize(R.dimen.live_video_view_size_height));

            // Saved landscape margins for the teacher window are reused; without them the window
            // sits at the top right of the tab content.
            if (mainContainerMargins != null && mainContainerMargins.hasMargins()) {
                videoParams.setMargins(mainContainerMargins.left, mainContainerMargins.top, mainContainerMargins.right, mainContainerMargins.bottom);
            } else {
                videoParams.addRule(RelativeLayout.ALIGN_TOP, R.id.live_tab_content_layout);
                videoParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.live_tab_content_layout);
                videoParams.setMargins(0, 0, 0, 0);
            }
            remoteVideoContainer.setLayoutParams(videoParams);
            remoteVideoContainer.setTag(true);

            // The teacher window stays hidden in portrait while the teacher is away or the live is
            // offline.
            if (teacherLeft || !isLiveOnline) {
                remoteVideoContainer.setVisibility(View.GONE);
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.live_video_view_size_width), getResources().getDimensionPixelSize(R.dimen.live_video_view_size_height));

            if (studentContainerMargins != null && studentContainerMargins.hasMargins()) {
                params.setMargins(studentContainerMargins.left, studentContainerMargins.top, studentContainerMargins.right, studentContainerMargins.bottom);
            } else {
                params.setMargins(0, 0, 0, 0);
                params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.live_ppt_paint);
                params.addRule(RelativeLayout.ALIGN_LEFT, R.id.live_ppt_paint);
            }
            localVideoContainer.setLayoutParams(params);
            localVideoContainer.setTag(true);

            RelativeLayout.LayoutParams sendParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.live_chat_send_height));

            sendParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            editTextView.setLayoutParams(sendParams);
            editTextView.setVisibility(activeId == 0 ? View.VISIBLE : View.GONE);
            editTextView.setBackgroundResource(R.drawable.live_chat_input_panel_bg);

            if (LiveSdk.liveSettings.courseType == COURSE_TYPE_PLAYBACK) {
                mOnlineNumText.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(LiveSdk.liveSettings.recommendText))
                    mPurchaseLinkText.setVisibility(View.VISIBLE);
            }

            // In portrait the landscape notice bar is hidden and a stored notice reappears in the
            // portrait bar, hiding the online count.
            mNoticeLayoutLand.setVisibility(View.GONE);
            if (notice != null && !StringUtils.isEmpty(notice.notice_content)) {
                mNoticeText.setText(notice.notice_content);
                mNoticeLayout.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(notice.notice_link)) {
                    mNoticeArrow.setVisibility(View.GONE);
                } else {
                    mNoticeArrow.setVisibility(View.VISIBLE);
                }
                mOnlineNumText.setVisibility(View.GONE);
            }

            if (badNetworkShowing) {
                mBadNetworkTip.setVisibility(View.VISIBLE);
                mBadNetworkTipLand.setVisibility(View.GONE);
                mOnlineNumText.setVisibility(View.GONE);
            }

        } else {
            LiveUtils.setStatusBarColor(this, R.color.live_bg_color_h);
            mRoot.setBackgroundColor(getResources().getColor(R.color.live_bg_color_h));
            // The visible display frame gives the status bar height (outRect.top) that the
            // landscape PPT height must leave free.
            Rect outRect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);

            switchImageView.setVisibility(View.GONE);
            tabView.setVisibility(View.GONE);

            int landMargin = getResources().getDimensionPixelSize(R.dimen.live_ppt_margin_landscape);
            // Landscape fits a 4:3 PPT into the height left after the status bar and two margins,
            // unless that width would squeeze the chat below its minimum. With width 1080, top 60
            // and margin 20, height 980 gives width 1306; if screenHeight 1920 minus a 500 chat
            // minimum and 40 leaves 1380, 1306 fits and is used, otherwise the width is capped and
            // the height becomes width times 0.75.
            int mMaxPptHeight = screenWidth - outRect.top - landMargin * 2;
            int scaledPptWidth = (int) (mMaxPptHeight / PPT_WIDTH_HEIGTH_SCALE);

            int mMaxPptWidth = screenHeight - getResources().getDimensionPixelSize(R.dimen.live_chat_min_width_landscap) - landMargin * 2;
            boolean limitChatWidth = (mMaxPptWidth - scaledPptWidth < 0);

            if (limitChatWidth) {
                mMaxPptHeight = (int) (mMaxPptWidth * PPT_WIDTH_HEIGTH_SCALE);
            } else {
                mMaxPptWidth = scaledPptWidth;
            }
            mPptMinScale = mMaxPptWidth;
            RelativeLayout.LayoutParams pptContainerParams = new RelativeLayout.LayoutParams(mMaxPptWidth, mMaxPptHeight);

            pptContainerParams.setMargins(landMargin, landMargin, landMargin, landMargin);
            pptContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
            pptContainer.setLayoutParams(pptContainerParams);

            // The PPT view is scaled by the new width over the portrait width: 1306 / 1080 is
            // about 1.21.
            float pptWidthScale = (float) mMaxPptWidth / this.screenWidth;

            mPptView.setScale(pptWidthScale);

            RelativeLayout.LayoutParams tabParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            tabParams.addRule(RelativeLayout.RIGHT_OF, R.id.live_ppt_paint);
            tabParams.addRule(RelativeLayout.BELOW, R.id.live_video_mask);
            tabParams.addRule(RelativeLayout.ABOVE, R.id.live_chat_input_layout);
            tabContentLayout.setLayoutParams(tabParams);

            // Landscape has no tab bar, so chat is shown and rank hidden.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (!mChatFragment.isAdded()) {
                fragmentTransaction.add(R.id.live_tab_content_layout, mChatFragment);
            }
            fragmentTransaction.hide(mRankFragment).show(mChatFragment).commitAllowingStateLoss();

            int localMarginH = getResources().getDimensionPixelSize(R.dimen.live_video_margin_h);
            int localMarginV = getResources().getDimensionPixelSize(R.dimen.live_video_margin_v);
            // Current margins of both windows are saved so the portrait layout can put them back.
            RelativeLayout.LayoutParams remoteLayoutParams = (RelativeLayout.LayoutParams) remoteVideoContainer.getLayoutParams();
            mainContainerMargins = new VideoMargins(remoteLayoutParams.leftMargin, remoteLayoutParams.topMargin, remoteLayoutParams.rightMargin,
                    remoteLayoutParams.bottomMargin);
            RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) localVideoContainer.getLayoutParams();
            studentContainerMargins = new VideoMargins(localLayoutParams.leftMargin, localLayoutParams.topMargin, localLayoutParams.rightMargin,
                    localLayoutParams.bottomMargin);

            RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.live_video_view_size_width), getResources().getDimensionPixelSize(R.dimen.live_video_view_size_height));
            if (remoteVideoMargins != null && remoteVideoMargins.hasMargins()) {
                videoParams.setMargins(remoteVideoMargins.left, remoteVideoMargins.top, remoteVideoMargins.right, remoteVideoMargins.bottom);
            } else {
                videoParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.live_ppt_paint);
                videoParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.live_ppt_paint);
                videoParams.setMargins(0, 0, 0, 0);
            }
            localVideoContainer.setLayoutParams(videoParams);
            if (remoteVideoContainer != null) {
                // The teacher window takes the width left beside the PPT after the margins; past
                // the maximum width it is clamped and the side margin recomputed to center it.
                // With 1920, 1306, landMargin 20 and side margin 10, 554 is left; clamped to 400,
                // the margin becomes (1920-1306-400-40)/2 = 87, and the height is 400 × 0.75 =
                // 300.
                int availableWidth = screenHeight - mMaxPptWidth - landMargin * 2 - localMarginH * 2;
                mRemoteViewWidth = availableWidth;
                if (availableWidth > getResources().getDimensionPixelSize(R.dimen.live_video_view_max_size_width)) {
                    availableWidth = getResources().getDimensionPixelSize(R.dimen.live_video_view_max_size_width);
                    localMarginH = (screenHeight - mMaxPptWidth - availableWidth - landMargin * 2) / 2;
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(availableWidth, (int) (availableWidth * PPT_WIDTH_HEIGTH_SCALE));
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.live_ppt_paint);
                layoutParams.setMargins(localMarginH, localMarginV, localMarginH, localMarginV);
                remoteVideoContainer.setLayoutParams(layoutParams);
                remoteVideoContainer.setTag(false);
                remoteVideoContainer.setVisibility(View.VISIBLE);

                remoteVideoMask.setLayoutParams(layoutParams);
                remoteVideoMask.setVisibility(View.VISIBLE);
            }

            pptMask.setVisibility(View.VISIBLE);

            // Playback courses show no teacher window or mask in landscape.
            if (LiveSdk.liveSettings.courseType == COURSE_TYPE_PLAYBACK) {
                remoteVideoContainer.setVisibility(View.GONE);
                remoteVideoMask.setVisibility(View.GONE);
            }

            mOnlineNumText.setVisibility(View.GONE);
            mPurchaseLinkText.setVisibility(View.GONE);

            RelativeLayout.LayoutParams sendParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.live_chat_send_height));
            sendParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            sendParams.addRule(RelativeLayout.RIGHT_OF, R.id.live_ppt_paint);
            editTextView.setLayoutParams(sendParams);
            editTextView.setVisibility(View.VISIBLE);
            editTextView.setBackgroundResource(R.drawable.live_chat_input_panel_bg_h);

            // The landscape bad-network tip is created once, on the first landscape layout, inside
            // the chat extension view; portrait code checks it for null because it may not exist
            // yet.
            if (mBadNetworkTipLand == null) {
                mBadNetworkTipLand = new TextView(this);
                mBadNetworkTipLand.setText("当前网络状态不稳定，断开重连中...");
                mBadNetworkTipLand.setBackgroundResource(R.drawable.live_bad_network_panel_bg);
                ((RelativeLayout) chatExtendView).addView(mBadNetworkTipLand);
                RelativeLayout.LayoutParams badNetLandParam = (RelativeLayout.LayoutParams) mBadNetworkTipLand.getLayoutParams();
                badNetLandParam.setMargins((int) getResources().getDimension(R.dimen.live_bad_network_popup_margin_left_land),
                        (int) getResources().getDimension(
                                R.dimen.live_bad_network_popup_margin_top_land),
                        (int) getResources().getDimension(R.dimen.live_bad_network_popup_margin_right_land), 20);
                badNetLandParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mBadNetworkTipLand.setTextColor(getResources().getColor(R.color.live_font_gray_b));
                mBadNetworkTipLand.setPadding(20, 20, 20, 20);
                mBadNetworkTipLand.setLayoutParams(badNetLandParam);
                mBadNetworkTipLand.setVisibility(View.GONE);

            }

            if (badNetworkShowing) {
                mBadNetworkTipLand.setVisibility(View.VISIBLE);
                mBadNetworkTip.setVisibility(View.GONE);
            }


            // In landscape the portrait notice bar is hidden and a stored notice moves to the
            // landscape bar on top.
            mNoticeLayout.setVisibility(View.GONE);
            if (notice != null && !StringUtils.isEmpty(notice.notice_content)) {
                mNoticeTextLand.setText(notice.notice_content);
                mNoticeLayoutLand.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(notice.notice_link)) {
                    mNoticeArrowLand.setVisibility(View.GONE);
                } else {
                    mNoticeArrowLand.setVisibility(View.VISIBLE);
                }
                mNoticeLayoutLand.bringToFront();
            }

        }
        EventBus.post(new EventBus.Event(60001, Integer.valueOf(newOrientation)));
    }

    /**
     * Clears the static LiveSdk state when the screen is finished, so a later session starts from
     * empty values.
     */
    @Override
    public void finish() {
        LiveSdk.resetAll();
        super.finish();
    }


    //等待剩余时间
    private TextView mWaitTimeView;
    /**
     * Reset view when live again
     */
    private void resetLiveState() {

        LiveSocketManager.INSTANCE.stopHeartbeat();

        if (LiveSdk.liveSettings.courseType != COURSE_TYPE_PLAYBACK) {
            mPptView.reset();
        }

        if (LiveSdk.dataManager.liveStatus != null) {
            if (LiveSdk.dataManager.liveStatus == LiveStatus.LIVE_STATUS_START) {
                LiveSocketManager.INSTANCE.startHeartbeat();
            }
        }

        //直播等待倒计时
        startLiveCountDown();
    }

    /**
     * Pings the server through the socket manager; used after layout when the user is muted.
     */
    private void sendHeartbeat() {
        LiveSocketManager.INSTANCE.pingServer();
    }

    //等待倒计时
    private CountDownHelper mCountDown;
    //奖励领取倒计时
    private CountDownHelper mVoteCount;

    //开始等待倒计时
    private void startLiveCountDown() {
        if (LiveSdk.dataManager.waitTime > 10 && LiveSdk.liveSettings.courseType != COURSE_TYPE_PLAYBACK) {
            startWaitCountDown(LiveSdk.dataManager.waitTime * 1000 + 1000l);
        }
    }

    //聊天区扩展布局
    private View chatExtendView;
    //在线人数
    private TextView mOnlineNumText;
    /**
     * Notice text, arrow and bar inside the chat extension view; bound by
     * setExtendComponentsInChatView.
     */
    private TextView mNoticeText;
    //购买课程
    private TextView mPurchaseLinkText;
    private ImageView mNoticeArrow;
    private RelativeLayout mNoticeLayout;
    /**
     * Last non-empty or empty notice received; cleared by event 60087 and read by the rotation
     * layout.
     */
    private Notice notice;
    /**
     * True while a notice with content is shown; it hides the online count and keeps the landscape
     * notice on top.
     */
    private boolean hasNotice;

    /**
     * Portrait tip bound from the chat view; the landscape one is created lazily in
     * scheduleRemoteVideo.
     */
    private TextView mBadNetworkTip;
    private TextView mBadNetworkTipLand;

    /**
     * Remembers a bad network state so each orientation layout can show the matching tip.
     */
    private boolean badNetworkShowing;


    /**
     * Binds the online count, purchase link, notice and network views from the chat view. It must
     * run before notice, network or rotation handling, which use these views without null checks.
     * For playback courses with recommend text, the purchase link is shown and opens recommendUrl
     * through the link handler.
     */
    public void setExtendComponentsInChatView(View chatView) {
        this.chatExtendView = chatView;
        this.mOnlineNumText = (TextView) chatView.findViewById(R.id.live_tv_online_num);
        this.mPurchaseLinkText = (TextView) chatView.findViewById(R.id.live_tv_purchase_course_link);
        this.mNoticeText = (TextView) chatView.findViewById(R.id.live_tv_notice);
        this.mNoticeArrow = (ImageView) chatView.findViewById(R.id.live_iv_notice_arrow);
        this.mNoticeLayout = (RelativeLayout) chatView.findViewById(R.id.live_rl_notice);
        this.mBadNetworkTip = (TextView) chatView.findViewById(R.id.live_tv_bad_network_tip);

        if (LiveSdk.liveSettings.courseType == COURSE_TYPE_PLAYBACK && !StringUtils.isEmpty(LiveSdk.liveSettings.recommendText)) {
            mPurchaseLinkText.setVisibility(View.VISIBLE);
            mPurchaseLinkText.setText(LiveSdk.liveSettings.recommendText);
        }
        mPurchaseLinkText.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (LiveLinkHandler.getInstance().linkHandler != null) {
                    LiveLinkHandler.getInstance().linkHandler.openLink(LiveSdk.liveSettings.recommendUrl, LiveActivity.this);
                }
            }
        });
    }

    //切换线路
    private ImageView mSwitchLineView;
    //切换线路的listView
    private ListView lineListView;
    //聊天页
    private Fragment mChatFragment;
    //线路列表中选中的位置
    private int currentLine = 0;
    //当前线路下标
    private int currentLineIndex;
    /**
     * Black background placed once behind the player in the PPT area.
     */
    private ImageView blackCoverView;

    //排行榜页
    private Fragment mRankFragment;

    /**
     * Writes the LiveSdk values that restoreState reads back into the static holders after
     * recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("sHost", LiveSdk.socketHostConfig.host);
        outState.putString("", LiveSdk.liveSettings.liveId);
        outState.putString("", LiveSdk.liveSettings.userId);
        outState.putString("sNickName", LiveSdk.liveSettings.nickname);
        outState.putString("sAvatarUrl", LiveSdk.liveSettings.avatarUrl);
        outState.putString("sRecommendText", LiveSdk.liveSettings.recommendText);
        outState.putString("sRecommendUrl", LiveSdk.liveSettings.recommendUrl);
        outState.putBoolean("sIsForBidden", LiveSdk.dataManager.forbidden);
        outState.putBoolean("sChatDisabled", LiveSdk.dataManager.chatDisabled);
        outState.putLong("waitTime", LiveSdk.dataManager.waitTime);
        outState.putString("liveDuration", LiveSdk.dataManager.classTime);
        outState.putString("token", LiveSdk.liveSettings.token);
        outState.putSerializable("liveConfig", liveConfig);
        outState.putSerializable("liveStatus", LiveSdk.dataManager.liveStatus);
        outState.putSerializable("pptBoardStatus", LiveSdk.dataManager.pptBoardStatus);
        outState.putInt("courseType", LiveSdk.liveSettings.courseType);
        outState.putInt("", LiveSdk.liveSettings.roomType);
    }

    /**
     * Only defers to the framework; the session values are restored in onCreate through
     * restoreState.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Intermediate recognition results are only printed.
     */
    @Override
    public void notifyResult(String s) {
        System.out.println("param-------->" + s);
    }

    /**
     * Runs on the UI thread because it updates views. Codes -1001 and -1003 show the microphone
     * permission message, -104 the recording-too-short message, and other codes show the number
     * itself; each error is also reported for the current voice question with a score of 0.
     */
    @Override
    public void notifyError(final String param, final RecordStatus status, final int errorCode) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("errorInfo-------->" + param + "===status======" + status + "==errorCode===="
                        + errorCode);
                String errorInfo = "";

                if(errorCode==-1001 || errorCode == -1003){
                    errorInfo = "麦克风权限未开启";
                    voiceController.showError(errorInfo,"请系统设置中启用");
                    voiceController.setTipText("");
                }
                else if(errorCode == -104){
                    errorInfo = "录音时间过短";
                    voiceController.showError(errorInfo,"");
                    voiceController.setTipText("");
                }
                else {
                    voiceController.showError("",errorCode + "");
                    voiceController.setTipText("");
                }
                LiveSocketManager.INSTANCE.reportVoiceRead(voiceQuestionId, errorCode, errorInfo, 0, "", 0);
            }
        });

    }


    /**
     * Partial results are only printed.
     */
    @Override
    public void notifyPartial(String s) {
        System.out.println("errorCode-------->" + s);
    }

    /**
     * Ignores results while isFeedback is true. Otherwise it reads lines[0].standardScore, so
     * {"lines":[{"standardScore":80}]} gives 80, and reports it with the upload URL only while
     * isRecording is true, then resets the recording state and marks a score as reported.
     * Malformed JSON is only printed.
     */
    @Override
    public void notifyStop(final String localUrl, final String url, final String result, final RecordStatus status) {
        System.out.println("localUrl-------->" + localUrl + "===url======" + url + "==result====" + result);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isFeedback) {
                        return;
                    }
                    JSONObject resultJson = new JSONObject(result);
                    JSONArray jsonArray = resultJson.getJSONArray("lines");
                    JSONObject scoreJson = jsonArray.getJSONObject(0);
                    int score = scoreJson.getInt("standardScore");
                    Log.e("<ding>", "standardScore:" + score);
                    if(isRecording){
                        LiveSocketManager.INSTANCE.reportVoiceRead(voiceQuestionId, 0, "", score, url, 0);
                        isRecording = false;
                        voiceController.setRecordState(false);
                        voiceController.setTipText("");
                        hasRecordScore = true;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Error codes delivered here are only printed; user-facing errors come through notifyError.
     */
    @Override
    public void notifyErrorCode(int i) {
        System.out.println("value-------->" + i);
    }

    @Override
    public void onComplete() {
    }


}
