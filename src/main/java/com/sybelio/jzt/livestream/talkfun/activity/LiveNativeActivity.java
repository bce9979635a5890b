/*
 * The TalkFun live room page on top of BasicHtActivity. onCreate reads the access key, course name
 * and pay address from the extras, shows only the notice tab with a loading message, then enters
 * the room through HtSdk with the slides and video containers the base class bound. The message
 * stays until the SDK reports a video start, or is replaced by the SDK's refusal text.
 * onScreenModeChanged switches between the portrait header and the full-screen title bar and
 * places the buy bar; onClick routes taps to the SDK, to full screen and back, or to the pay page.
 */
package com.sybelio.jzt.livestream.talkfun.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.livestream.talkfun.adapter.FragmentListAdapter;
import com.sybelio.jzt.livestream.talkfun.fragment.NoticeFragment;
import com.sybelio.jzt.livestream.talkfun.util.ScreenStateHelper;
import com.sybelio.jzt.livestream.talkfun.view.FullScreenChatListView;
import com.sybelio.jzt.livestream.talkfun.view.FullScreenInputBarView;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.utils.StringUtils;
import com.talkfun.sdk.HtSdk;
import com.talkfun.sdk.event.OnAccessAuthFailCallback;
import com.talkfun.sdk.event.OnVideoChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The TalkFun live class (same extras as the playback page): slides, video, the notice page and
 * the input bars. The room is entered with the access key; a refused key is shown on the page.
 */
public class LiveNativeActivity extends BasicHtActivity {
    private static final int TAB_CHAT = 0;
    private static final int TAB_QUESTION = 1;
    private static final int TAB_NOTICE = 2;

    TextView chatTab;
    TextView questionTab;
    TextView noticeTab;
    ViewPager viewPager;
    RelativeLayout chatTabLayout;
    RelativeLayout questionTabLayout;
    RelativeLayout noticeTabLayout;
    ImageView chatRedDot;
    ImageView questionRedDot;
    ImageView noticeRedDot;
    TextView changeTip;
    LinearLayout operationContainer;
    ImageView videoVisibleIv;
    RelativeLayout titlebarContainer;
    CommonHeaderView mHeaderView;
    ImageView ivNetWorkChoice;
    FullScreenInputBarView fullScreenInputBarViewClose;
    LinearLayout llBottomMenu;
    RelativeLayout mrlTotalNum;
    TextView tvMemberTotal;
    RelativeLayout mNoticesLayout;
    LinearLayout mNoticesHLayout;
    TextView mtvNotices;
    LinearLayout mRollLayout;
    TextView mtvBuyCourse;
    LinearLayout mllBuyCoursePortial;
    TextView mtvBuyCourseFullScreen;
    LinearLayout mllBuyCourseFullScreen;
    LinearLayout mllNoLive;
    TextView mtvNoLive;
    ImageView mIvNoLive;
    FullScreenChatListView mChatListView;
    LinearLayout mChatLayout;
    FullScreenInputBarView fullScreenInputBarViewOpen;
    RelativeLayout fullOperationContainer;

    private String payUrl;
    private String courseName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty pay address or course name hides both buy bars in onScreenModeChanged.
        String accessKey = getIntent().getStringExtra("live_talkfun_access_key");
        courseName = getIntent().getStringExtra("live_talkfun_class_name");
        payUrl = getIntent().getStringExtra("live_talkfun_class_pay_url");
        // The page starts in portrait, so the screen state is set before updateLayout and
        // onScreenModeChanged read it below.
        ScreenStateHelper.getInstance(this).setPortrait(true);

        List<Fragment> pages = new ArrayList<>();
        pages.add(NoticeFragment.newInstance());
        // Only the notice page is added, so the chat and question tab layouts are hidden to match.
        viewPager.setAdapter(new FragmentListAdapter(this, pages));
        chatTabLayout.setVisibility(View.GONE);
        questionTabLayout.setVisibility(View.GONE);
        // The no-live panel shows the loading title until onVideoStart hides it.
        mllNoLive.setVisibility(View.VISIBLE);
        mtvNoLive.setText(getString(R.string.live_loading_title));
        mHeaderView.setCenterText(courseName);
        // Sizes the slides area at 4:3 of the screen width before the SDK draws into it; e.g. a
        // 1080-pixel-wide screen gives an 810-pixel-high area.
        updateLayout();
        onScreenModeChanged();
        // The SDK draws the slides into pptContainer and the video into videoViewContainer.
        HtSdk.getInstance().initWithAccessKey(pptContainer, videoViewContainer, accessKey, false, new OnAccessAuthFailCallback() {
            @Override
            public void onAccessAuthFail(String msg) {
                // A refused key replaces the loading text with the SDK's message and keeps the
                // panel visible.
                mllNoLive.setVisibility(View.VISIBLE);
                mtvNoLive.setText(msg);
            }
        });
        HtSdk.getInstance().setOnVideoChangeListener(new OnVideoChangeListener() {
            @Override
            public void onVideoStart(int cameraNum) {
                // A video start hides the no-live panel; no callback here shows it again after a
                // stop.
                mllNoLive.setVisibility(View.GONE);
            }

            @Override
            public void onVideoStop(int cameraNum) {
            }

            @Override
            public void onVideoModeChanging(int fromMode, int toMode) {
            }

            @Override
            public void onVideoModeChanged() {
            }

            @Override
            public void onCameraShow() {
            }

            @Override
            public void onCameraHide() {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.ht_live_layout;
    }

    @Override
    public int getTabHeight() {
        // getDimension gives pixels as a float; the cast drops the fraction.
        return (int) getResources().getDimension(R.dimen.tab_height);
    }

    @Override
    public void onScreenModeChanged() {
        // Called from onCreate and, through the base class, after toggleFullScreen or an
        // orientation change, once the screen state is already updated.
        boolean portrait = ScreenStateHelper.getInstance(this).isPortrait();
        mHeaderView.setVisibility(portrait ? View.VISIBLE : View.GONE);
        titlebarContainer.setVisibility(portrait ? View.GONE : View.VISIBLE);
        // The buy bar needs both a pay address and a course name; e.g. in portrait with both set
        // the portrait bar shows and the full-screen one hides, in landscape the reverse.
        boolean buy = !StringUtils.isEmpty(payUrl) && !StringUtils.isEmpty(courseName);
        mtvBuyCourse.setText(courseName);
        mtvBuyCourseFullScreen.setText(courseName);
        mllBuyCoursePortial.setVisibility(buy && portrait ? View.VISIBLE : View.GONE);
        mllBuyCourseFullScreen.setVisibility(buy && !portrait ? View.VISIBLE : View.GONE);
    }

    @Override
    void showControls() {
        // showOperationViews calls this and schedules a five-second auto-hide, which calls
        // hideControls unless the input bar is open.
        operationContainer.setVisibility(View.VISIBLE);
    }

    @Override
    void hideControls() {
        operationContainer.setVisibility(View.GONE);
    }

    void onClick(View v) {
        switch (v.getId()) {
            // Chat and question taps do nothing, as their pages are not in the pager.
            case R.id.chat_tab_layout:
            case R.id.question_tab_layout:
                break;
            case R.id.notice_tab_layout:
                // The notice page is the pager's only page, at position 0.
                viewPager.setCurrentItem(0);
                break;
            case R.id.video_visibility_iv:
                if (HtSdk.getInstance().isVideoShow()) {
                    HtSdk.getInstance().hideVideo();
                } else {
                    HtSdk.getInstance().showVideo();
                }
                // The state is read back from the SDK after the toggle, so the icon follows what
                // the SDK reports.
                videoVisibleIv.setSelected(HtSdk.getInstance().isVideoShow());
                break;
            case R.id.ht_buy_course_btn:
            case R.id.ht_buy_course_btn_full_screen:
                // Both buy buttons open the same pay address read from the extras.
                ParentNavigator.openUrl(this, payUrl);
                break;
            case R.id.fullScreen_iv:
                toggleFullScreen();
                break;
            case R.id.iv_go_back:
                handleBack();
                break;
            case R.id.exchange:
                HtSdk.getInstance().exchangeVideoAndPpt();
                break;
            case R.id.ppt_Layout:
                // A tap on the slides toggles the operation bars; while the input bar is open,
                // hideOperationViews leaves them shown.
                if (isOperationShowing) {
                    hideOperationViews();
                } else {
                    showOperationViews();
                }
                break;
            case R.id.iv_refresh:
                HtSdk.getInstance().reload();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onDestroy() {
        // The base class first cancels the auto-hide and unbinds the views, then the SDK is
        // released.
        super.onDestroy();
        HtSdk.getInstance().release();
    }
}
