/*
 * Plays back a recorded class through the HtSdk singleton and wraps it in portrait and landscape
 * controls, a chat/question tab pager and an optional buy-course banner. onCreate reads the intent
 * extras, builds the views and fragments, initialises the SDK with the access key and registers
 * this activity as its playback, status, video and error listener. SDK callbacks then drive the
 * UI: initSuccess sizes the seek bar, onVideoStatusChange swaps the play/pause icon or starts the
 * next album item, and the video listener hides the loading placeholder. User controls call the
 * SDK and the shared ProgressController, with the playing flag kept in step by the icon helpers.
 * Lifecycle hooks forward to the SDK and the controller, and finish logs the minutes spent.
 */
package com.sybelio.jzt.livestream.talkfun.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talkfun.sdk.HtSdk;
import com.talkfun.sdk.data.PlaybackDataManage;
import com.talkfun.sdk.event.ErrorEvent;
import com.talkfun.sdk.event.OnAccessAuthFailCallback;
import com.talkfun.sdk.event.OnVideoChangeListener;
import com.talkfun.sdk.event.OnVideoStatusChangeListener;
import com.talkfun.sdk.event.PlaybackListener;
import com.talkfun.sdk.module.AlbumItemEntity;
import com.talkfun.sdk.module.PlaybackInfo;
import com.talkfun.utils.ScreenUtils;
import com.sybelio.jzt.R;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.livestream.talkfun.adapter.FragmentListAdapter;
import com.sybelio.jzt.livestream.talkfun.manager.NoticeManager;
import com.sybelio.jzt.livestream.talkfun.dialog.SwitchLineFragment;
import com.sybelio.jzt.livestream.talkfun.util.ScreenStateHelper;
import com.sybelio.jzt.livestream.talkfun.util.ProgressController;
import com.sybelio.jzt.livestream.talkfun.util.ErrorNotifier;
import com.sybelio.jzt.livestream.talkfun.util.TimeFormatter;
import com.sybelio.jzt.livestream.talkfun.fragment.PlaybackAlbumFragment;
import com.sybelio.jzt.livestream.talkfun.fragment.PlaybackChatFragment;
import com.sybelio.jzt.livestream.talkfun.fragment.PlaybackQuestionFragment;
import com.sybelio.jzt.livestream.talkfun.fragment.PlaybackSectionFragment;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PlaybackNativeActivity extends BasicHtActivity implements View.OnTouchListener, ErrorEvent.OnErrorListener,
        OnVideoStatusChangeListener, PlaybackListener, PlaybackSectionFragment.PlaybackSeekListener {
    /**
     * Tab indexes double as ViewPager page positions, so the click handler passes them straight to
     * setCurrentItem and onPageSelected hands the position back to onTabSelected.
     */
    private static final int TAB_CHAT = 0;
    private static final int TAB_QUESTION = 1;
    private static final int TAB_NOTICE = 2;
    private static final int TAB_ALBUM = 3;
    private static final String TAG = PlaybackNativeActivity.class.getName();
    @BindView(R.id.ht_title_layout)
    CommonHeaderView mHeaderView;
    @BindView(R.id.total_duration)
    TextView totalDuration;
    @BindView(R.id.current_duration)
    TextView currentDuration;
    @BindView(R.id.controller_iv)
    ImageView controlIv;
    @BindView(R.id.iv_start_download)
    ImageView ivStartDownload;
    @BindView(R.id.iv_go_back)
    ImageView goBack;
    @BindView(R.id.chat_tab)
    TextView chatTab;
    @BindView(R.id.question_tab)
    TextView questionTab;
    @BindView(R.id.notice_tab)
    TextView sectionTv;
    @BindView(R.id.album_tab)
    TextView albumTab;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.tab_layout)
    ViewGroup tabLayout;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.chat_red_dot)
    ImageView chatRedDot;
    @BindView(R.id.question_red_dot)
    ImageView questionRedDot;
    @BindView(R.id.notice_red_dot)
    ImageView noticeRedDot;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.seek_bar_layout)
    LinearLayout seekbarLayout;
    @BindView(R.id.operation_btn_container)
    LinearLayout operationContainer;
    @BindView(R.id.notice_tab_layout)
    RelativeLayout noticeTabLayout;
    @BindView(R.id.chat_tab_layout)
    RelativeLayout chatTabLayout;
    @BindView(R.id.question_tab_layout)
    RelativeLayout questionTabLayout;
    @BindView(R.id.album_tab_layout)
    RelativeLayout albumLayout;
    @BindView(R.id.ht_buy_course_btn)
    TextView mtvBuyCourse;
    @BindView(R.id.ht_buy_course_btn_full_screen)
    TextView mtvBuyCourseFullScreen;
    @BindView(R.id.ht_buy_course_layout)
    LinearLayout mllBuyCoursePortial;
    @BindView(R.id.ht_buy_course_layout_full_screen)
    LinearLayout mllBuyCourseFullScreen;
    @BindView(R.id.video_visibility_iv)
    ImageView videoVisibleIv;
    @BindView(R.id.ht_no_live_layout)
    LinearLayout mllNoLive;
    @BindView(R.id.ht_no_live_img)
    ImageView mIvNoLive;
    @BindView(R.id.ht_no_live_text)
    TextView mtvNoLive;
    @BindView(R.id.ll_tablayout)
    LinearLayout ll_tablayout;

    private PlaybackAlbumFragment albumFragment;
    private NoticeManager noticeManager;
    private FragmentListAdapter fragmentAdapter;
    private List<Fragment> fragments;
    private long lastTimestamp = 0;
    /**
     * Starts at 0, equal to TAB_CHAT, which matches the first page and the colours set in
     * initViews, so a first selection of page 0 counts as no change.
     */
    private int currentTab;
    private PopupWindow tipPopup;
    private Handler tipHandler;
    private Runnable hideTipTask;
    private TextView tipTextView;
    private SwitchLineFragment switchLineDialog;

    private String courseName;
    private String payUrl;
    private String accessKey;
    private String courseId;
    // 开始上课时间
    private double startTimeMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: readIntentExtras must fill accessKey, payUrl and courseName before
        // initViews uses them, and initViews creates progressController before initListeners
        // attaches it to pptLayout.
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initViews();
        initListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ht_playback_layout;
    }

    private void readIntentExtras() {
        accessKey = getIntent().getStringExtra("live_talkfun_access_key");
        courseName = getIntent().getStringExtra("live_talkfun_class_name");
        payUrl = getIntent().getStringExtra("live_talkfun_class_pay_url");
        courseId = getIntent().getStringExtra("live_talkfun_course_id");
        // 进入网校回放界面打点
        StatisticsLogger.onEvent("m_EXxXlXbF", "o_eWHG1BCq", courseId, "", "回放");
        // 记录开始上课时间
        startTimeMillis = System.currentTimeMillis();
        // Puts the shared screen-state helper into portrait, which matches the portrait banner
        // shown at the end of initViews.
        ScreenStateHelper.getInstance(PlaybackNativeActivity.this).setPortrait(true);
    }

    @Override
    public void onScreenModeChanged() {
        // The header view and the title bar are never visible together: portrait shows the header,
        // landscape shows the title bar.
        boolean portrait = ScreenStateHelper.getInstance(this).isPortrait();
        if (portrait) {
            mHeaderView.setVisibility(View.VISIBLE);
            // 竖屏时隐藏titleBar
            titleBar.setVisibility(View.GONE);
        } else {
            mHeaderView.setVisibility(View.GONE);
            // 横屏时显示titleBar
            titleBar.setVisibility(View.VISIBLE);
        }
        updateBuyCourseVisibility(portrait);
        updateOperationLayout(portrait);
    }

    /**
     * 横竖屏时更新播放，暂停按钮所在布局等组件
     */
    private void updateOperationLayout(boolean isPortrait) {
        // A new LayoutParams object replaces the container's old one on every call, so only the
        // rule and margin set here apply afterwards. ALIGN_PARENT_BOTTOM is added in both modes.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (isPortrait) {
            params.setMargins(0, 0, 0, 0);
        } else {
            // In landscape the container sits 12 dp above the bottom edge; in portrait it sits
            // flush.
            int margin = StringUtils.dip2px(12F);
            params.setMargins(0, 0, 0, margin);
        }
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        operationContainer.setLayoutParams(params);
    }

    /**
     * 横竖屏时更新课程引导的显示与隐藏
     */
    private void updateBuyCourseVisibility(boolean isPortrait) {
        // The banner needs both a pay URL and a course name. If either is empty, both portrait and
        // full-screen banners are hidden whatever the orientation.
        if (StringUtils.isEmpty(payUrl) || StringUtils.isEmpty(courseName)) {
            mllBuyCoursePortial.setVisibility(View.GONE);
            mllBuyCourseFullScreen.setVisibility(View.GONE);
            return;
        }
        mtvBuyCourse.setText(courseName);
        mtvBuyCourseFullScreen.setText(courseName);
        // Both labels get the course name, but only the layout for the current orientation is made
        // visible.
        if (isPortrait) {
            mllBuyCoursePortial.setVisibility(View.VISIBLE);
            mllBuyCourseFullScreen.setVisibility(View.GONE);
        } else {
            mllBuyCoursePortial.setVisibility(View.GONE);
            mllBuyCourseFullScreen.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        // The placeholder stays up with loading text until the video listener's onVideoStart hides
        // it, or until an auth or init failure replaces its text with the error message.
        mllNoLive.setVisibility(View.VISIBLE);
        // 设置加载文字描述
        mtvNoLive.setText(getString(R.string.live_loading_title));
        mIvNoLive.setImageResource(R.drawable.ht_on_live_loading);
        sectionTv.setText(getResources().getString(R.string.session));
        noticeTabLayout.setVisibility(View.GONE);
        // The video container starts invisible and is only shown by initSuccess, onCameraShow or
        // the video toggle.
        videoViewContainer.setVisibility(View.INVISIBLE);

        // These raises put the playback controls and the back button above the containers the SDK
        // draws into.
        operationContainer.bringToFront();
        seekbarLayout.bringToFront();
        goBack.bringToFront();
        updateTabColors(TAB_CHAT);
        hideOperationViews();

        initFragments();
        updateLayout();

        mHeaderView.setButtonsVisibility(View.VISIBLE, View.VISIBLE);
        mHeaderView.setRightImageResource(R.drawable.ht_refresh_btn);
        mHeaderView.setCenterText("示例课堂");
        mHeaderView.setOnHeaderClickListener(new CommonHeaderView.HeaderClickListener() {
            @Override
            public void onHeaderClick(int id) {
                // Id 1 triggers an SDK reload, and id 0 takes the same back path as the hardware
                // back key and the go-back icon.
                if (id == 1) {
                    HtSdk.getInstance().reload();
                } else if (id == 0) {
                    handleBack();
                }
            }
        });
        progressController = new ProgressController(this, seekBar);
        // On auth failure the message goes into the loading placeholder, so it stays visible
        // instead of the loading text.
        HtSdk.getInstance().initWithAccessKey(pptContainer, videoViewContainer, accessKey, true,new OnAccessAuthFailCallback() {
            @Override
            public void onAccessAuthFail(String msg) {
                mtvNoLive.setText(msg);
            }
        });
        //开启过滤问答内容
        HtSdk.getInstance().setFilterQuestionFlag(true);

        updateBuyCourseVisibility(true);
    }

    private void initFragments() {
        // Only the chat and question fragments are built here, at page positions 0 and 1.
        fragments = new ArrayList<Fragment>();

        PlaybackChatFragment chatFragment = PlaybackChatFragment.newInstance("chat_info");
        fragments.add(chatFragment);

        PlaybackQuestionFragment questionFragment = PlaybackQuestionFragment.newInstance("question_info");
        fragments.add(questionFragment);

        fragmentAdapter = new FragmentListAdapter(this, fragments);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setCurrentItem(0);
    }

    private void initListeners() {
        videoViewContainer.setOnTouchListener(this);

        HtSdk.getInstance().setDesktopVideoContainer(desktopVideoContainer);
        // This activity is registered as playback, status and error listener, and the nested class
        // handles video changes. All of these callbacks touch views, so registration comes after
        // initViews has bound and set them up.
        HtSdk.getInstance().setPlaybackListener(this);
        HtSdk.getInstance().setOnVideoStatusChangeListener(this);
        HtSdk.getInstance().setOnVideoChangeListener(new PlaybackVideoChangeListener());
        HtSdk.getInstance().setOnErrorListener(this);

        // progressController is created in initViews, so initListeners must not run before it.
        progressController.attachView(pptLayout);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and tab clicks both end here, because the click handler only changes the
                // ViewPager page.
                onTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Hides the loading placeholder when a video starts. It also shows or hides the video
     * container as the SDK reports the camera appearing or disappearing, so the container follows
     * the stream rather than the user toggle.
     */
    class PlaybackVideoChangeListener implements OnVideoChangeListener {
        @Override
        public void onVideoStart(int cameraNum) {
            mllNoLive.setVisibility(View.GONE);
        }

        @Override
        public void onVideoStop(int cameraNum) {

        }

        @Override
        public void onVideoModeChanging(final int fromMode, final int toMode) {

        }

        @Override
        public void onVideoModeChanged() {
        }

        @Override
        public void onCameraShow() {
            videoViewContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCameraHide() {
            videoViewContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getTabHeight() {
        // getDimension returns pixels as a float, and the cast truncates any fraction.
        return (int) getResources().getDimension(R.dimen.tab_height);
    }

    public void onTabSelected(int current) {
        // Reselecting the current tab does nothing, so tab colours and red dots are only touched
        // on a real change.
        if (isTabChanged(current)) {
            updateTabColors(current);

            switch (current) {
                case TAB_CHAT:
                    // Opening a tab clears its red dot. The album tab has no dot to clear.
                    if (chatRedDot.getVisibility() == View.VISIBLE) {
                        chatRedDot.setVisibility(View.INVISIBLE);
                    }
                    currentTab = TAB_CHAT;
                    break;
                case TAB_QUESTION:
                    if (questionRedDot.getVisibility() == View.VISIBLE) {
                        questionRedDot.setVisibility(View.INVISIBLE);
                    }
                    currentTab = TAB_QUESTION;
                    break;
                case TAB_NOTICE:
                    if (noticeRedDot.getVisibility() == View.VISIBLE) {
                        noticeRedDot.setVisibility(View.INVISIBLE);
                    }
                    currentTab = TAB_NOTICE;
                    noticeManager.refresh();
                    break;
                case TAB_ALBUM:
                    currentTab = TAB_ALBUM;
                    break;
                default:
                    break;
            }
        }
    }

    private boolean isTabChanged(int current) {
        return currentTab != current;
    }

    @OnClick({R.id.tv_speed, R.id.controller_iv, R.id.chat_tab_layout, R.id.question_tab_layout,
            R.id.notice_tab_layout, R.id.album_tab_layout, R.id.fullScreen_iv, R.id.exchange, R.id.iv_refresh, R.id.ppt_Layout, R.id.iv_go_back, R.id.ht_buy_course_btn,
            R.id.ht_buy_course_btn_full_screen, R.id.network_choice_iv, R.id.video_visibility_iv})
    void onClick(View v) {
        // Logs the class name of the clicked view, not its id.
        Log.d(getClass().getName(), v.getClass().getName());
        switch (v.getId()) {
            case R.id.network_choice_iv:
                showSwitchLineDialog();
                break;
            case R.id.fullScreen_iv:
                StatisticsLogger.onEvent("m_kUjlHnIL", "o_KLfaEW78", courseId, "", "回放");
                toggleFullScreen();
                break;
            case R.id.iv_go_back:
                handleBack();
                break;
            case R.id.video_visibility_iv:
                toggleVideoVisibility();
                break;
            case R.id.exchange:
                HtSdk.getInstance().exchangeVideoAndPpt();
                break;
            case R.id.iv_refresh:
                // A manual refresh resets progress and hides video before the SDK reloads.
                // initSuccess then shows the container again.
                progressController.reset();

                videoViewContainer.setVisibility(View.INVISIBLE);
                HtSdk.getInstance().reload();
                break;
            case R.id.ppt_Layout:
                // 300ms 内再次点击视为双击，切换全屏
                if (System.currentTimeMillis() - lastPptClickTime < 300) {
                    toggleFullScreen();
                    break;
                }

                // On a single click the time is stored for the next double-click test, and the
                // operation views toggle between shown and hidden.
                lastPptClickTime = System.currentTimeMillis();
                if (isOperationShowing) {
                    hideOperationViews();
                } else {
                    showOperationViews();
                }
                break;
            case R.id.ht_buy_course_btn_full_screen:
            case R.id.ht_buy_course_btn:
                StatisticsLogger.onEvent("m_kUjlHnIL", "o_5wY9lq2h", courseId, "", "回放");
                // Both banner buttons, portrait and full screen, log the same event and open the
                // same pay URL.
                ParentNavigator.openUrl(this, payUrl);
                break;
            case R.id.tv_speed:
                showSpeedPopup(v);
                break;
            case R.id.controller_iv:
                // The playing flag decides the direction of the toggle. The pause and resume
                // helpers also set it through the icon methods, so it matches the icon after
                // either branch.
                if (playing) {
                    pausePlayback();
                    playing = false;
                } else {
                    resumePlayback();
                    playing = true;
                }
                break;

            case R.id.chat_tab_layout:
                viewPager.setCurrentItem(TAB_CHAT);
                break;
            case R.id.question_tab_layout:
                viewPager.setCurrentItem(TAB_QUESTION);
                break;
            case R.id.notice_tab_layout:
                viewPager.setCurrentItem(TAB_NOTICE);
                break;
            case R.id.album_tab_layout:
                viewPager.setCurrentItem(TAB_ALBUM);
                break;
        }
    }

    private long lastPptClickTime = 0;
    /**
     * Starts true because the play button begins in the playing state. showPlayIcon and
     * showPauseIcon keep it equal to the icon shown.
     */
    private boolean playing = true;

    private void showSpeedPopup(View anchorView) {
        // Auto-hide is cancelled while the popup decides what to do, and every branch that closes
        // the popup calls scheduleAutoHide again.
        cancelAutoHide();
        // A second tap on the speed label closes an open popup instead of opening another one.
        if (speedPopup != null && speedPopup.isShowing()) {
            speedPopup.dismiss();
            speedPopup = null;
            scheduleAutoHide();
        } else {
            // A popup dismissed without clearing the field, for example by a touch outside the
            // modal list, is reused here. Otherwise a new one is built.
            if (speedPopup == null) {
                speedPopup = new ListPopupWindow(this);
                speedPopup.setAdapter(new ArrayAdapter<String>(this, R.layout.ht_speed_popup_window_item, R.id.list_pop_item, speedLabels));
                speedPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Labels and values share an index, so position 3 shows "1.5X" and sets
                        // speed 1.5f.
                        tvSpeed.setText(speedLabels[position]);
                        HtSdk.getInstance().setPlaybackPlaySpeed(speedValues[position]);
                        speedPopup.dismiss();
                        speedPopup = null;

                        scheduleAutoHide();
                    }
                });
                speedPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        scheduleAutoHide();
                    }
                });
                speedPopup.setBackgroundDrawable(null);
            }

            // Worked example at density 1 with a 60 px wide anchor: width 100 and height 150, the
            // vertical offset of -150 lifts the list above the anchor, and the horizontal offset
            // -(100 - 60) / 2 = -20 centres it over the anchor.
            int width = ScreenUtils.dip2px(PlaybackNativeActivity.this, 100);
            int height = ScreenUtils.dip2px(PlaybackNativeActivity.this, 150);
            if (anchorView != null) {
                speedPopup.setAnchorView(anchorView);
                speedPopup.setVerticalOffset(-height);
                speedPopup.setHorizontalOffset(-(width - anchorView.getWidth()) / 2);
            }
            speedPopup.setModal(true);
            speedPopup.setWidth(width);
            speedPopup.setHeight(height);
            speedPopup.show();
        }
    }

    private ListPopupWindow speedPopup;
    /**
     * speedLabels and speedValues must keep the same length and order, because the item click
     * indexes both with one position.
     */
    private final String[] speedLabels = {"0.75X", "1.0X", "1.2X", "1.5X"};
    private final float[] speedValues = {0.75f, 1f, 1.2f, 1.5f};

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //如果速度指示器存在,先关闭它再转换屏幕
        if (speedPopup != null && speedPopup.isShowing()) {
            speedPopup.dismiss();
            // Clearing the field makes the next tap build a fresh popup for the new orientation.
            speedPopup = null;
            scheduleAutoHide();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    void showControls() {
        seekbarLayout.setVisibility(View.VISIBLE);
        operationContainer.setVisibility(View.VISIBLE);
        // The title bar only returns in landscape, matching onScreenModeChanged, which hides it in
        // portrait.
        if (!ScreenStateHelper.getInstance(this).isPortrait()) {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    void hideControls() {
        // The seek bar layout becomes INVISIBLE and keeps its space, while the operation container
        // and title bar become GONE.
        seekbarLayout.setVisibility(View.INVISIBLE);
        operationContainer.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
    }

    private ProgressController progressController;

    private void updateTabColors(int current) {
        // Each of the four tabs is marked selected and drawn black only when its index equals
        // current, so at most one tab is highlighted.
        chatTabLayout.setSelected(current == TAB_CHAT);
        chatTab.setTextColor(current == TAB_CHAT ? getResources().getColor(R.color.black)
                : getResources().getColor(R.color.parent_common_text_title_second_color));

        questionTabLayout.setSelected(current == TAB_QUESTION);
        questionTab.setTextColor(current == TAB_QUESTION ? getResources().getColor(R.color.black)
                : getResources().getColor(R.color.parent_common_text_title_second_color));

        noticeTabLayout.setSelected(current == TAB_NOTICE);
        sectionTv.setTextColor(current == TAB_NOTICE ? getResources().getColor(R.color.black)
                : getResources().getColor(R.color.parent_common_text_title_second_color));

        albumLayout.setSelected(current == TAB_ALBUM);
        albumTab.setTextColor(current == TAB_ALBUM ? getResources().getColor(R.color.black)
                : getResources().getColor(R.color.parent_common_text_title_second_color));
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Any progress change, from the user or not, updates the elapsed-time label, because
            // fromUser is ignored.
            currentDuration.setText(TimeFormatter.format(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Playback seeks only when the drag ends, not on every step of it, using the bar's
            // final progress in the same units as its max.
            int progress = seekBar.getProgress();
            seekTo(progress);
        }
    };

    private void toggleVideoVisibility() {
        // The SDK's own video state decides the direction. The container visibility and the icon's
        // selected state are then set to match it.
        if (HtSdk.getInstance().isVideoShow()) {
            HtSdk.getInstance().hideVideo();
            videoViewContainer.setVisibility(View.INVISIBLE);
            videoVisibleIv.setSelected(false);
        } else {
            HtSdk.getInstance().showVideo();
            videoViewContainer.setVisibility(View.VISIBLE);
            videoVisibleIv.setSelected(true);
        }

        // updateLayout runs only when the screen-state helper reports that a relayout is needed.
        if (ScreenStateHelper.getInstance(this).needsRelayout()) {
            updateLayout();
        }
    }

    public void showSwitchLineDialog() {
        // The dialog is built once and reused, but the line list is fetched from the SDK on every
        // call, so it reflects the current lines.
        if (switchLineDialog == null) {
            switchLineDialog = new SwitchLineFragment(getSupportFragmentManager());
        }

        switchLineDialog.showLines(HtSdk.getInstance().getPlaybackSwitchLines(), new SwitchLineFragment.OnLineSelectListener() {
            @Override
            public void onLineSelected(String lineNum) {
                HtSdk.getInstance().switchPlaybackVideoLine(lineNum);
            }
        });
    }

    @Override
    public void initSuccess() {
        showOperationViews();
        videoViewContainer.setVisibility(View.VISIBLE);
        // The visibility icon starts selected or not according to whether the SDK is showing
        // video.
        videoVisibleIv.setSelected(HtSdk.getInstance().isVideoShow());
        seekBar.setClickable(true);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        String duration = PlaybackInfo.getInstance().getDuration();
        mHeaderView.setCenterText(PlaybackInfo.getInstance().getTitle());
        // Without a duration from PlaybackInfo the bar defaults to a max of 100. Integer.valueOf
        // needs the duration as a plain decimal integer string and throws NumberFormatException on
        // anything else.
        int max = 100;
        if (duration != null) {
            max = Integer.valueOf(duration);
        }
        seekBar.setMax(max);
        // The total label and the seek bar max use the same number, so a finished bar reads the
        // full duration.
        totalDuration.setText(TimeFormatter.format(max));
    }

    @Override
    public void onInitFail(String msg) {
        Log.d(TAG, "onInitFail: " + msg);
        // The failure message appears both in the loading placeholder and through ErrorNotifier.
        mtvNoLive.setText(msg);
        ErrorNotifier.show(this, msg);
    }

    @Override
    public void onConnectNetFail() {
        showNetworkError();
    }

    @Override
    public void onLocalDataLost(String time, boolean recover) {
        // Only unrecoverable losses are reported, with the affected time in the message.
        if (!recover) {
            ErrorNotifier.show(this, "数据丢失:" + time);
        }
    }

    @Override
    public void error(int i, String msg) {
    }

    private void resumePlayback() {
        // Icon, SDK and progress controller change together, so the progress display stops and
        // starts with the video.
        showPauseIcon();
        HtSdk.getInstance().playbackResumeVideo();
        progressController.start();
    }

    private void pausePlayback() {
        showPlayIcon();
        HtSdk.getInstance().playbackPauseVideo();
        progressController.stop();
    }

    private void showPauseIcon() {
        controlIv.setImageResource(R.drawable.ht_vertical_pause_btn);
        // Setting the flag here keeps it correct when the SDK, not a click, changes the play state
        // through onVideoStatusChange.
        playing = true;
    }

    private void showPlayIcon() {
        controlIv.setImageResource(R.drawable.ht_vertical_play_btn);
        playing = false;
    }

    @Override
    public void seekTo(long timeMillis) {
        progressController.seekTo(timeMillis);
    }

    @Override
    public void onVideoStatusChange(int status, String msg) {
        // Status 1 shows the play icon and status 2 shows the pause icon. Status 3 continues with
        // the next album item or replays, and status 4 shows the SDK's message. Other codes are
        // ignored.
        switch (status) {
            case 1:
                showPlayIcon();
                break;

            case 2:
                showPauseIcon();
                break;
            case 3:
                // 轮播回放
                if (PlaybackInfo.getInstance().isAlbum()) {
                    int playIndex = PlaybackInfo.getInstance().getCurrentAlbumIndex();
                    List<AlbumItemEntity> datas = PlaybackDataManage.getInstance().getAlbumList();
                    // Worked example with three album items: index 0 or 1 moves on to 1 or 2, and
                    // index 2 wraps to 0. A one-item album always replays item 0.
                    int nextPlayIndex = 0;
                    if (datas.size() > 1 && playIndex < datas.size() - 1) {
                        nextPlayIndex = ++playIndex;
                    }
                    // Progress is reset before the next item starts. Single replay instead resets
                    // and restarts the controller after calling replayVideo.
                    progressController.reset();
                    HtSdk.getInstance().playAlbum(datas.get(nextPlayIndex));

                    // 普通单一回放
                } else {
                    HtSdk.getInstance().replayVideo();
                    progressController.reset();
                    progressController.start();
                }
                break;
            case 4:
                ErrorNotifier.show(getApplicationContext(), msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // 计算上課时长
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        // Elapsed minutes are kept to at most two decimals: 90000 ms becomes "1.5" and 100000 ms
        // becomes "1.67".
        String time = decimalFormat.format((System.currentTimeMillis() - startTimeMillis) / 60000.0);

        // 退出时进行打点
        StatisticsLogger.onEvent("m_EXxXlXbF", "o_OgOskxtQ", courseId, "", "回放", time);
        super.finish();
    }

    private void showTip(String strTipMsg, View anchor) {
        if (tipPopup == null) {
            tipHandler = new Handler(getMainLooper());

            tipTextView = new TextView(this);
            tipTextView.setTextColor(Color.WHITE);
            tipTextView.setGravity(Gravity.CENTER);

            tipTextView.setPadding(ScreenUtils.dip2px(this, 5), ScreenUtils.dip2px(this, 5),
                    ScreenUtils.dip2px(this, 5), ScreenUtils.dip2px(this, 5));
            tipTextView.setBackgroundResource(R.drawable.ht_downloadpop_bg);
            tipPopup = new PopupWindow(tipTextView, ListPopupWindow.WRAP_CONTENT,
                    ListPopupWindow.WRAP_CONTENT);
            tipPopup.setBackgroundDrawable(new ColorDrawable(0));
            tipPopup.setOutsideTouchable(false);
        }

        tipTextView.setText(strTipMsg);

        if (hideTipTask == null) {
            hideTipTask = new Runnable() {
                @Override
                public void run() {
                    if (tipPopup != null && tipPopup.isShowing()) {
                        tipPopup.dismiss();
                    }
                }
            };
        }

        if (tipHandler != null && !tipPopup.isShowing()) {
            tipPopup.showAsDropDown(anchor);
            tipHandler.removeCallbacks(hideTipTask);
            tipHandler.postDelayed(hideTipTask, 3000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is handled by handleBack, and the key event still goes on to
                // super.onKeyDown.
                handleBack();
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SDK and the progress controller follow the activity lifecycle: both resume here and
        // pause in onPause.
        HtSdk.getInstance().onResume();
        progressController.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HtSdk.getInstance().onPause();
        progressController.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The fragment list is cleared and dropped so the adapter's backing list holds no
        // fragments after destroy.
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }

        if (tipHandler != null) {
            tipHandler.removeCallbacks(hideTipTask);
        }

        // The SDK is released last, after the activity and its pending callbacks are torn down.
        HtSdk.getInstance().release();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
