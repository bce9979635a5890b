/*
 * Runs the open-class live room screen. onCreate resets the shared SDK state, reads the user info
 * from the intent and sizes the shared ScreenState, and initViews binds the child panels and shows
 * a loading indicator. The room is first entered when the file-permission scene is granted, which
 * creates a LiveRoomEnterer whose onSuccess or onFailure ends the loading state. Layout changes
 * are written into layoutState and pushed out by dispatching StartCallback, EndCallback or
 * ReleaseCallback through LiveManager, and a handler hides the overlay five seconds after the last
 * interaction. finish() tears down the session, the views, the socket and the SDK singletons in
 * one pass.
 */
package com.sybelio.library.live.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.sybelio.event.EventBus;
import com.sybelio.j.toast.ToastHelper;
import com.sybelio.library.live.R;
import com.sybelio.library.live.activity.listener.LiveOpenClassEventHandler;
import com.sybelio.library.live.db.ChatEntityStoreProvider;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.core.LiveLogReporter;
import com.sybelio.library.live.core.LiveUtils;
import com.sybelio.library.live.core.WeakHandler;
import com.sybelio.library.live.core.util.DeviceUtils;
import com.sybelio.library.live.enter.EnterCallback;
import com.sybelio.library.live.enter.LiveRoomEnterer;
import com.sybelio.library.live.model.LiveUserInfo;
import com.sybelio.library.live.model.ScreenState;
import com.sybelio.library.live.model2.LiveType;
import com.sybelio.library.live.model2.Orientation;
import com.sybelio.library.live.model2.TrackEvent;
import com.sybelio.library.live.permission.runtime.PermissionScene;
import com.sybelio.library.live.permission.runtime.ScenePermissionUtils;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.library.live.net.RequestHelper;
import com.sybelio.library.live.room.LiveManager;
import com.sybelio.library.live.room.callback.EndCallback;
import com.sybelio.library.live.room.callback.ReleaseCallback;
import com.sybelio.library.live.room.callback.RoomPresenter;
import com.sybelio.library.live.room.callback.StartCallback;
import com.sybelio.library.live.room.permission.PermissionPresenter;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.kodec.LeaveReason;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.socket.kodec.StreamItem;
import com.sybelio.library.live.widget.Presenter;
import com.sybelio.library.live.widget.base.BasePermissionActivity;
import com.sybelio.library.live.widget.eye.OpenClassEyeProtectionView;
import com.sybelio.library.live.widget.info.OpenClassLiveInfoView;
import com.sybelio.library.live.widget.input.OpenClassInputView;
import com.sybelio.library.live.widget.notice.OpenClassNoticeView;
import com.sybelio.library.live.widget.preview.OpenClassLivePreviewView;
import com.sybelio.library.live.widget.preview.PreviewListener;
import com.sybelio.library.live.widget.recommend.OpenClassRecommendView;
import com.sybelio.library.live.widget.state.OpenClassLiveStateView;
import com.sybelio.library.live.widget.tips.OpenClassTipsView;
import com.sybelio.library.live.widget.tips.TipsListener;
import com.sybelio.library.live.widget.tips.dialog.ConfirmDialog;

/**
 * 公开课直播
 */
public final class LiveOpenClassActivity extends BasePermissionActivity implements EnterCallback, OpenClassLiveInfoView.InfoCallback, PreviewListener, TipsListener {

    /**
     * Code of the delayed hide message; resetAutoHideTimer and cancelAutoHide remove by this code
     * before posting, so at most one hide is pending at a time.
     */
    private static final int MSG_AUTO_HIDE = 101;

    private RelativeLayout rootContainer;
    private OpenClassLivePreviewView previewView;
    public OpenClassLiveInfoView infoView;
    private OpenClassLiveStateView stateView;
    public OpenClassTipsView tipsView;
    private OpenClassEyeProtectionView eyeProtectionView;
    private OpenClassNoticeView noticeView;
    public OpenClassRecommendView recommendView;
    private OpenClassInputView inputView;

    /**
     * Stays null until the FILE_IN_ACTIVITY_CREATE permission is granted; onStart and
     * onNetworkRestored use its null-ness to choose between the CREATE and RESUME permission
     * scenes, and finish() destroys and nulls it.
     */
    private LiveRoomEnterer roomSession;
    private LiveUserInfo liveData;
    private View openArrowView;
    private View closeArrowView;

    /**
     * Set true in initViews and cleared in onSuccess; the network handlers act only while it is
     * false, that is after room entry succeeded.
     */
    private boolean viewsReady = false;

    private long lastStartTime = 0;
    /**
     * Shared with the RoomPresenter attached in onCreate; the methods below mutate it and then
     * dispatch a callback so presenters read the new state.
     */
    public ScreenState layoutState = new ScreenState();
    /**
     * Nulled in finish(), which is why every timer method checks it for null first.
     */
    private DelayedHideHandler uiHandler = new DelayedHideHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LiveSdk.initConfigs();
        LiveManager.getInstance().reset();
        if (getIntent().getExtras() != null) {
            // liveData stays null when the intent carries no extras; onPermissionGranted then
            // shows a toast and finishes instead of entering the room.
            liveData = (LiveUserInfo) getIntent().getExtras().getSerializable(EXTRA_LOGIN_DATA);
        }
        LiveSdk.currentMode = LiveType.OPEN_CLASS_LIVE;
        LiveSdk.liveSettings.setUserInfo(liveData);

        super.onCreate(savedInstanceState);

        com.sybelio.library.live.sdk.LiveSdk.pause();

        //init layout state
        Display display = getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);

        // The second value is three quarters of the shorter screen side: a 1080x1920 screen gives
        // (int)(1080 * 0.75) = 810. The orientation comes from the requested orientation, not the
        // current configuration.
        layoutState.configure(
                getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? Orientation.PORTRAIT : Orientation.LANDSCAPE,
                (int) (Math.min(screenSize.x, screenSize.y) * 0.75),
                (int) getResources().getDimension(R.dimen.live_open_class_infoview_landscape_width)
        );

        // The presenter receives the same layoutState instance, so later setters here are visible
        // to it without re-attaching.
        LiveManager.getInstance().attach(new RoomPresenter(layoutState));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_open_class;
    }

    @Override
    protected void initViews() {

        viewsReady = true;

        LiveLog.logInfo(getClass().getSimpleName() + " initView");
        rootContainer = findViewById(R.id.root_container);
        inputView = findViewById(R.id.input_container);
        previewView = findViewById(R.id.preview_container);
        infoView = findViewById(R.id.info_container);
        tipsView = findViewById(R.id.tips_container);
        stateView = findViewById(R.id.state_container);
        eyeProtectionView = findViewById(R.id.eye_protection_view);
        recommendView = findViewById(R.id.recommend_container);
        noticeView = findViewById(R.id.notice_view);

        // Attached only after the views are bound, since it receives this activity.
        LiveManager.getInstance().attach(new PermissionPresenter(this));

        tipsView.setListener(this);
        previewView.setListener(this);
        infoView.setCallback(this);

        recommendView.refreshAdvert();

        // The loading indicator stays until onSuccess or onFailure dismisses it.
        showLoading("正在请求加入房间,请稍等...");
    }

    @Override
    public void onLayoutReady() {
        // Uses the same StartCallback dispatch as an orientation change, so presenters lay out
        // from layoutState once the layout is measured.
        LiveManager.getInstance().dispatchTo(new StartCallback());
    }

    @Override
    protected void refresh() {

    }

    @Override
    public void onSuccess() {
        // Clearing this enables onNetworkBroken and onNetworkRestored.
        viewsReady = false;
        dismissLoading();

        noticeView.refreshNotice();

        infoView.showChatTabAndRefresh();
        previewView.resetToTeachers();
        stateView.resetTitle();

        ResponseMessage.Come2ClassReward come2ClassReward = LiveSdk.dataManager.come2ClassReward;

        // A null reward_count counts as zero, so no tip is shown. Example: is_ontime true with a
        // count of 5 formats the on-time string with 5; otherwise the late string is used.
        if (come2ClassReward != null && LiveUtils.unboxIntOrZero(come2ClassReward.reward_count) > 0) {
            String tips;
            if (come2ClassReward.is_ontime) {
                tips = String.format(getResources().getString(R.string.live_is_ontime_come_to_class_reward_num), come2ClassReward.reward_count);
            } else {
                tips = String.format(getResources().getString(R.string.live_is_late_come_to_class_reward_num), come2ClassReward.reward_count);
            }
            tipsView.rewardTips.showRewardWithText(
                    60126,
                    come2ClassReward.reward_count,
                    "",
                    "",
                    "",
                    tips
            );
            // Cleared so the same reward tip is not shown again on a later successful entry, such
            // as after a reconnect.
            LiveSdk.dataManager.come2ClassReward = null;
        }
    }

    @Override
    public void onFailure(Exception e) {
        dismissLoading();
        ToastHelper.makeToast(e.getMessage()).show();
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On a return to the foreground an existing session is replaced by a new enterer that
        // resumes, then the RESUME scene is requested; on the first start only the CREATE scene is
        // requested, and its grant creates and starts the session.
        if (roomSession != null) {
            if (liveData != null) {
                lastStartTime = System.currentTimeMillis();
                roomSession = new LiveRoomEnterer(this, this, liveData);
                roomSession.resume();
            }
            ScenePermissionUtils.requestPermissions(this, PermissionScene.FILE_IN_ACTIVITY_RESUME);
        } else {
            ScenePermissionUtils.requestPermissions(this, PermissionScene.FILE_IN_ACTIVITY_CREATE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Playback, the session and data sync are stopped here; onStart rebuilds the session on
        // return.
        previewView.pausePlayback();
        tipsView.clearStageTips();

        if (roomSession != null) {
            roomSession.cancel();
        }

        LiveSdk.stopDataSync();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPermissionGranted(PermissionScene scene) {
        if (PermissionScene.ALL_IN_ACCEPT_STAGE.equals(scene)) {
            EventBus.post(new EventBus.Event(60164));

        } else if (PermissionScene.AUDIO_IN_VOICE_READ.equals(scene) || PermissionScene.AUDIO_IN_VOICE_SCORE.equals(scene)) {
            // nothing to do for voice permissions here
        } else if (PermissionScene.ALL_IN_FOURCE_STAGE.equals(scene)) {
            // The pending stage is cleared before initAndPlay, so a second grant of this scene
            // does not start playback again.
            if (LiveSdk.dataManager.hasPendingStage()) {
                LiveSdk.dataManager.clearPendingStage();
                com.sybelio.library.live.sdk.LiveSdk.initAndPlay(this, LiveSdk.dataManager.courseInfo);
            }

        } else if (PermissionScene.FILE_IN_ACTIVITY_CREATE.equals(scene)) {
            // The chat store is cleared before the first room entry so chat from an earlier room
            // is not shown.
            ChatEntityStoreProvider.clear();

            lastStartTime = System.currentTimeMillis();
            if (liveData != null) {
                roomSession = new LiveRoomEnterer(this, this, liveData);
                roomSession.start();
            } else {
                ToastHelper.makeToast("直播数据不完整，无法观看直播").show();
                finish();
            }
        }
    }

    @Override
    public void onPermissionRefused(PermissionScene scene) {
        // Only a refused CREATE scene closes the activity; refused stage scenes only show a toast
        // and the room stays open.
        if (PermissionScene.FILE_IN_ACTIVITY_CREATE.equals(scene)) {
            ToastHelper.makeToast("发现您未同意部分权限，无法观看直播").show();
            finish();
        }
        if (PermissionScene.ALL_IN_ACCEPT_STAGE.equals(scene)) {
            ToastHelper.makeToast("发现您未同意部分权限，无法上台直播").show();
        }
        if (PermissionScene.ALL_IN_FOURCE_STAGE.equals(scene)) {
            ToastHelper.makeToast("发现您未同意部分权限，无法上台直播").show();
        }
    }

    /**
     * Called by the auto-hide message; hides the overlay the same way as the first branch of
     * onLoadEnd, except that mirroring is turned off here instead of on.
     */
    public void showInfoPanel() {
        layoutState.setMirrored(false);

        notifyPanelChanged();
        stateView.setVisibility(View.INVISIBLE);
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            previewView.setInfoVisibility(View.INVISIBLE);
        } else {
            removeCloseArrow();
            removeOpenArrow();
        }
    }

    /**
     * Any message it receives triggers showInfoPanel, whatever its code.
     */
    private static class DelayedHideHandler extends WeakHandler<LiveOpenClassActivity> {
        public DelayedHideHandler(LiveOpenClassActivity ref) {
            super(ref);
        }

        @Override
        public void onMessage(Message msg, LiveOpenClassActivity ref) {
            ref.showInfoPanel();
        }
    }

    /**
     * Removing before posting moves the deadline: a call at t=0 and another at t=3000 ms hide the
     * overlay at t=8000 ms, not at t=5000 ms.
     */
    public void resetAutoHideTimer() {
        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_AUTO_HIDE);
            uiHandler.sendEmptyMessageDelayed(MSG_AUTO_HIDE, 5000L);
        }
    }

    public void cancelAutoHide() {
        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_AUTO_HIDE);
        }
    }

    /**
     * Drops the pending room info and disables chat until onNetworkRestored turns chat back on.
     */
    public void onNetworkBroken() {
        if (!viewsReady) {
            tipsView.toastController.showToast("断网重连中", false);
            infoView.setChatEnabled(false);

            LiveSdk.dataManager.pendingRoomInfo = null;
        }
    }

    /**
     * Re-enters the room by the same rule as onStart: resume an existing session, or request the
     * CREATE scene when none exists yet.
     */
    public void onNetworkRestored() {
        if (!viewsReady) {
            tipsView.toastController.dismissToast();
            infoView.setChatEnabled(true);

            if (roomSession != null) {
                if (liveData != null) {
                    lastStartTime = System.currentTimeMillis();
                    roomSession = new LiveRoomEnterer(this, this, liveData);
                    roomSession.resume();
                }

                ScenePermissionUtils.requestPermissions(this, PermissionScene.FILE_IN_ACTIVITY_RESUME);
            } else {
                ScenePermissionUtils.requestPermissions(this, PermissionScene.FILE_IN_ACTIVITY_CREATE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Orientation toOrientation = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? Orientation.PORTRAIT : Orientation.LANDSCAPE;

        // Portrait removes both arrows and clears fullscreen in layoutState, and on tablets also
        // the window flag; landscape shows only the close arrow and leaves the fullscreen state as
        // it was.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            removeCloseArrow();
            removeOpenArrow();

            if (DeviceUtils.isTablet(this)) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            layoutState.setFullscreen(false);
        } else {
            showCloseArrow();
            removeOpenArrow();

            if (DeviceUtils.isTablet(this)) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        // Orientation is stored before StartCallback is dispatched so presenters lay out for the
        // new orientation.
        layoutState.setOrientation(toOrientation);

        LiveManager.getInstance().dispatchTo(new StartCallback());

        LiveLogReporter.logEvent(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? TrackEvent.HALF_SCREEN_CLICK : TrackEvent.FULL_SCREEN_CLICK);
        StatisticsLogger.logEvent("m_tPaX5lQp",
                "o_5RIaH6Ir", LiveSdk.liveSettings.roomId,
                newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? "竖屏" : "横屏");

        // Rotation counts as interaction, so the hide countdown restarts.
        resetAutoHideTimer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;

        // Back key presses are always consumed here and never reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBackPressed();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }


    /**
     * The open arrow passes false and the close arrow true; the value is stored as the fullscreen
     * flag and pushed out with EndCallback.
     */
    public void setEyeProtection(boolean isFullscreen) {
        layoutState.setFullscreen(isFullscreen);
        LiveManager.getInstance().dispatchTo(new EndCallback());
        resetAutoHideTimer();
    }


    /**
     * Swaps the requested orientation; the timer cancelled here is restarted by
     * onConfigurationChanged once the rotation is applied.
     */
    @Override
    public void onLoadStart() {
        cancelAutoHide();

        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void notifyPanelChanged() {
        LiveManager.getInstance().dispatchTo(new ReleaseCallback());
    }

    /**
     * Toggles the overlay based on stateView: if it is visible the overlay is hidden with
     * mirroring on; otherwise it is shown, and in landscape the open arrow appears when fullscreen
     * and the close arrow when not.
     */
    @Override
    public void onLoadEnd() {
        if (stateView.getVisibility() == View.VISIBLE) {
            layoutState.setMirrored(true);
            notifyPanelChanged();

            stateView.setVisibility(View.INVISIBLE);
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                previewView.setInfoVisibility(View.INVISIBLE);
            } else {

                removeCloseArrow();
                removeOpenArrow();
            }
        } else {
            stateView.setVisibility(View.VISIBLE);
            layoutState.setMirrored(false);
            notifyPanelChanged();

            if (layoutState.getOrientation().equals(Orientation.PORTRAIT)) {
                previewView.setInfoVisibility(View.VISIBLE);
            } else {
                if (layoutState.isFullscreen()) {
                    showOpenArrow();

                    removeCloseArrow();
                } else {
                    showCloseArrow();
                    removeOpenArrow();
                }
            }

            resetAutoHideTimer();
        }
    }

    /**
     * roomSession and uiHandler are nulled after cleanup so a repeated call skips them; the SDK is
     * destroyed and then resumed, which pairs with the pause in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        DeviceUtils.openExitPage(this);
        com.bumptech.glide.Glide.with(this).pauseRequests();
        com.bumptech.glide.Glide.with(this).onDestroy();

        if (roomSession != null) {
            roomSession.destroy();
            roomSession = null;
        }

        if (uiHandler != null) {
            // Passing null removes every pending message, including a queued auto-hide.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

        LiveSocketManager.INSTANCE.flushSocket();

        previewView.release2();
        infoView.release2();
        stateView.release2();
        tipsView.release2();
        noticeView.release2();
        eyeProtectionView.release2();
        recommendView.release2();
        inputView.release2();

        if (presenter != null) {
            presenter.stop();
            presenter = null;
        }

        if (com.sybelio.library.live.sdk.LiveSdk.getSdk() != null) {
            com.sybelio.library.live.sdk.LiveSdk.getSdk().stop();
        }

        LiveManager.getInstance().release();
        com.sybelio.library.live.sdk.LiveSdk.destroy();
        com.sybelio.library.live.sdk.LiveSdk.resume();
        LiveSdk.resetAll();

        ChatEntityStoreProvider.release();
        LiveSocketManager.INSTANCE.destroy();
        RequestHelper.reset();

        System.gc();
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onReleaseResources() {

    }

    @Override
    public Presenter createPresenter() {
        return new LiveOpenClassEventHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void showExitDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);

        builder.setContent("是否退出直播间").setShowCancel(true);

        // On confirm the socket leaves with a null reason before finish() tears everything down;
        // cancel only closes the dialog.
        tipsView.confirmTips.show(builder, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                tipsView.confirmTips.dismissDialog();
                LiveSocketManager.INSTANCE.leave((LeaveReason) null);
                finish();
            }

            @Override
            public void onCancel() {
                tipsView.confirmTips.dismissDialog();
            }
        });
    }

    @Override
    public void handleBackPressed() {
        // In landscape, back rotates to portrait instead of offering to exit.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {

            showExitDialog();
        }
    }

    /**
     * Removes any existing open arrow first, so at most one is attached, at the right edge of the
     * preview; tapping it clears fullscreen.
     */
    public void showOpenArrow() {
        removeOpenArrow();

        openArrowView = View.inflate(this, R.layout.open_class_arrow_open_view, null);
        openArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEyeProtection(false);
                resetAutoHideTimer();
                LiveLogReporter.logEvent(TrackEvent.CHAT_TAB_VISI);
            }
        });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        previewView.addView(openArrowView, lp);
    }

    public void removeOpenArrow() {
        if (openArrowView != null) {
            openArrowView.setOnClickListener(null);
            previewView.removeView(openArrowView);
            openArrowView = null;
        }
    }

    /**
     * Removes any existing close arrow first, so at most one is attached, at the left edge of the
     * info panel; tapping it sets fullscreen.
     */
    public void showCloseArrow() {
        removeCloseArrow();

        closeArrowView = View.inflate(this, R.layout.open_class_arrow_close_view, null);

        closeArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEyeProtection(true);
                resetAutoHideTimer();
                LiveLogReporter.logEvent(TrackEvent.CHAT_TAB_HIDE);
            }
        });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        infoView.addView(closeArrowView, lp);
    }

    public void removeCloseArrow() {
        if (closeArrowView != null) {
            closeArrowView.setOnClickListener(null);
            infoView.removeView(closeArrowView);
            closeArrowView = null;
        }
    }

    @Override
    public void onStreamItem(int index, StreamItem item) {
        // The zero-based route index is reported one-based: index 0 is logged as "1".
        LiveLogReporter.logEventWithId(TrackEvent.ROUTE_SWITCH, "" + (index + 1));
        if (previewView != null) {
            previewView.playStream(index, item);
        }
    }

    @Override
    public void onReset() {
        inputView.reset();
    }

    @Override
    public void onChatMessage(String msg) {
        sendChatMessage(msg);
    }

    private long lastSendTime = 0;

    /**
     * The message is trimmed, throttled to one send per 3000 ms and limited to 150 characters.
     * Example: a send at t=10000 ms blocks one at t=12500 ms. lastSendTime is updated only on a
     * successful send, so a rejected long message does not start the cooldown.
     */
    public boolean sendChatMessage(String message) {
        boolean sent = false;
        message = message.trim();
        if (System.currentTimeMillis() - lastSendTime < 3000) {
            ToastHelper.makeToast(R.string.live_send_fast).show();
        } else {
            if (message.length() > 150) {
                ToastHelper.makeToast(R.string.live_send_to_long).show();
            } else {
                lastSendTime = System.currentTimeMillis();
                // chat message event
                EventBus.send(new EventBus.Event(60000, message));
                infoView.setChatInput("");

                clearInputText();
                inputView.clearText();

                sent = true;
            }
        }
        return sent;
    }

    @Override
    public void onTipsEvent() {
        // Moves the text typed in inputView into the chat input of infoView and empties inputView.
        infoView.setChatInput(inputView.getText());
        inputView.clearText();
    }

    public void clearInputText() {
        inputView.setInputText("");
    }
}
