/*
 * Runs replay of a recorded open class. Session data comes from the launch intent and file
 * permission is requested; on grant or refusal alike, a PlaybackEnterer is started, and its
 * success reveals the content views. Player and preview callbacks go to the state and preview
 * views and are also posted as numbered messages to a PlaybackMessageHandler on a private
 * HandlerThread. That handler also times the auto-hiding of the controls through message 10003.
 * Lazily inflated arrows collapse or expand the info panel through the shared ScreenState, and
 * onRelease and onReleaseResources empty the handler, quit the thread and release the widgets and
 * stores.
 */
package com.sybelio.library.live.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sybelio.event.EventBus;
import com.sybelio.j.toast.ToastHelper;
import com.sybelio.library.live.R;
import com.sybelio.library.live.activity.listener.PlaybackEventHandler;
import com.sybelio.library.live.activity.handler.PlaybackMessageHandler;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.core.util.DeviceUtils;
import com.sybelio.library.live.core.util.StringUtils;
import com.sybelio.library.live.db.ChatEntityStore;
import com.sybelio.library.live.db.ChatEntityStoreProvider;
import com.sybelio.library.live.enter.EnterCallback;
import com.sybelio.library.live.enter.PlaybackEnterer;
import com.sybelio.library.live.entity.greendao.ChatDatabaseManager;
import com.sybelio.library.live.model.LiveUserInfo;
import com.sybelio.library.live.model.ScreenState;
import com.sybelio.library.live.model2.LiveType;
import com.sybelio.library.live.model2.Orientation;
import com.sybelio.library.live.permission.runtime.PermissionScene;
import com.sybelio.library.live.permission.runtime.ScenePermissionUtils;
import com.sybelio.library.live.room.LiveManager;
import com.sybelio.library.live.room.callback.EndCallback;
import com.sybelio.library.live.room.callback.RoomPresenter;
import com.sybelio.library.live.room.callback.StartCallback;
import com.sybelio.library.live.room.permission.PermissionPresenter;
import com.sybelio.library.live.widget.Presenter;
import com.sybelio.library.live.widget.base.BasePermissionActivity;
import com.sybelio.library.live.widget.eye.OpenClassEyeProtectionView;
import com.sybelio.library.live.widget.info.OpenClassPlaybackInfoView;
import com.sybelio.library.live.widget.preview.OpenClassPlaybackPreviewView;
import com.sybelio.library.live.widget.preview.PlayerCallback;
import com.sybelio.library.live.widget.preview.PlayerStateListener;
import com.sybelio.library.live.widget.preview.PreviewListener;
import com.sybelio.library.live.widget.recommend.OpenClassRecommendView;
import com.sybelio.library.live.widget.state.OpenClassPlaybackStateView;
import com.sybelio.library.live.widget.tips.OpenClassTipsView;
import com.sybelio.library.live.widget.tips.dialog.ConfirmDialog;

public final class PlaybackOpenClassActivity extends BasePermissionActivity implements EnterCallback, PlayerCallback, PlayerStateListener, PreviewListener {

    private OpenClassPlaybackPreviewView previewView;
    private OpenClassPlaybackStateView stateView;
    private OpenClassPlaybackInfoView infoView;
    private OpenClassRecommendView recommendView;
    private OpenClassTipsView tipsView;
    private OpenClassEyeProtectionView eyeProtectionView;

    private LiveUserInfo playbackData;
    /**
     * Both arrows stay null until their show method first inflates them, which is why the hide
     * methods, startReplayPlayback and onReleaseResources check them for null.
     */
    private View openArrowView, closeArrowView;
    /**
     * Its looper runs messageHandler, so it must be started before startReplayPlayback builds the
     * handler.
     */
    private HandlerThread handlerThread;
    /**
     * Created only in startReplayPlayback and dropped on release, so every use is null-checked and
     * posting before entry or after teardown is silently skipped.
     */
    private PlaybackMessageHandler messageHandler;
    /**
     * In this class it becomes true only in onSuccess when the replay has a nonzero duration;
     * while it is false, the landscape branches of hideStateView and onLoadEnd leave the arrows
     * alone.
     */
    public boolean autoPlayPending;
    /**
     * Shared layout state holding the orientation, the info panel width and the fullscreen flag
     * that records whether the info panel is collapsed; it is wrapped in a RoomPresenter and
     * attached to LiveManager in initViews.
     */
    public ScreenState layoutHelper;

    {
        autoPlayPending = false;
        layoutHelper = new ScreenState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The playback mode, the settings copied from the intent data and the permission presenter
        // are all set before super.onCreate runs, so they are in place before the base class's
        // creation work begins.
        LiveSdk.initConfigs();
        LiveManager.getInstance().reset();
        // Without extras playbackData stays null, and startReplayPlayback later handles that case
        // with a toast and finish.
        if (getIntent().getExtras() != null) {
            playbackData = (LiveUserInfo) getIntent().getExtras().getSerializable(EXTRA_LOGIN_DATA);
        }
        LiveSdk.currentMode = LiveType.OPEN_CLASS_PLAYBACK;
        LiveSdk.liveSettings.copyFrom(playbackData);
        LiveManager.getInstance().attach(new PermissionPresenter(this));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_playback_open_class;
    }

    @Override
    protected void initViews() {
        // Started first so the looper already exists when startReplayPlayback creates the message
        // handler on it.
        handlerThread = new HandlerThread("PlaybackOpenClassActivityHandlerThread");
        handlerThread.start();

        previewView = (OpenClassPlaybackPreviewView) findViewById(R.id.preview_container);
        infoView = (OpenClassPlaybackInfoView) findViewById(R.id.info_container);
        tipsView = (OpenClassTipsView) findViewById(R.id.tips_container);
        stateView = (OpenClassPlaybackStateView) findViewById(R.id.state_container);
        recommendView = (OpenClassRecommendView) findViewById(R.id.recommend_container);
        eyeProtectionView = (OpenClassEyeProtectionView) findViewById(R.id.eye_protection_view);

        // Starts in landscape with offset 0 and the info panel width read from a dimension
        // resource.
        layoutHelper.configure(Orientation.LANDSCAPE, 0, (int) getResources().getDimension(R.dimen.live_open_class_infoview_landscape_width));
        RoomPresenter layoutHelperPresenter = new RoomPresenter(layoutHelper);
        LiveManager.getInstance().attach(layoutHelperPresenter);




        previewView.setPreviewListener(this);
        previewView.setPlaybackListener(this);
        stateView.setPreviewListener(this);

        // The content stays hidden behind the loading indicator until onSuccess makes it visible.
        previewView.setVisibility(View.INVISIBLE);
        infoView.setVisibility(View.INVISIBLE);
        recommendView.setVisibility(View.INVISIBLE);
        stateView.hideControls();





        showLoading("\u6b63\u5728\u83b7\u53d6\u56de\u770b\u6570\u636e,\u8bf7\u7a0d\u7b49...");
    }

    @Override
    protected void refresh() {
        // Asks for the file permission scene; both outcomes continue in startReplayPlayback
        // through onPermissionGranted and onPermissionRefused.
        LiveLog.logInfo("onActivityPremission");
        ScenePermissionUtils.requestPermissions(this, PermissionScene.FILE_IN_ACTIVITY_CREATE);
    }

    /**
     * Restarts the 5000 ms countdown for message 10003. Removing the pending message first means
     * repeated interactions push the deadline back instead of queueing several: calls at t=0 and
     * t=3000 leave a single message due at t=8000.
     */
    public void scheduleAutoHide() {
        if (messageHandler != null) {
            messageHandler.removeMessages(10003);
            messageHandler.sendEmptyMessageDelayed(10003, 5000L);
        }
    }

    /**
     * Drops a pending 10003 so the controls stay up; it does nothing before the handler exists.
     */
    public void cancelAutoHide() {
        if (messageHandler != null) {
            messageHandler.removeMessages(10003);
        }
    }

    /**
     * Uses the same hide path as the visible branch of onLoadEnd, but posts it with runOnUiThread
     * so it can be called from a non-UI thread; it is skipped once the activity is destroyed.
     */
    public void hideStateView() {
        if (!DeviceUtils.isActivityDestroyed(this)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stateView.setVisibility(View.INVISIBLE);

                    // In portrait the preview is told the controls are now invisible; in landscape
                    // both arrows are hidden, but only once a replay with a duration has loaded.
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        previewView.onPlayerStateChanged(View.INVISIBLE);
                    } else if (autoPlayPending) {
                        hideCloseArrow();
                        hideOpenArrow();
                    }
                }
            });
        }
    }

    @Override
    public void onSuccess() {
        // Entry succeeded, so the loading indicator goes away and the hidden content is revealed.
        dismissLoading();
        infoView.setVisibility(View.VISIBLE);
        infoView.refreshChat();
        stateView.clearCache();
        previewView.setVisibility(View.VISIBLE);
        recommendView.refreshAdvert();


        // A zero duration, which includes having no chat store, collapses the info panel and shows
        // no arrows. Any other value sets autoPlayPending, expands the panel and offers the close
        // arrow: a duration of 0 gives fullscreen true and no arrows, while 30000 gives fullscreen
        // false plus the close arrow.
        if (getReplayDuration() == 0) {
            hideCloseArrow();
            hideOpenArrow();
            setInfoCollapsed(true);
        } else {
            autoPlayPending = true;
            setInfoCollapsed(false);
            showCloseArrow();
        }
        stateView.showControls();
        previewView.setLiveInfo(playbackData);
    }

    /**
     * A missing chat store counts as duration 0; showOpenArrow and showCloseArrow use the same
     * check to refuse to show an arrow.
     */
    private static long getReplayDuration() {
        ChatEntityStore chatStore = ChatEntityStoreProvider.getStore();
        return (chatStore != null)
                ? (chatStore.getDuration())
                : 0;
    }

    @Override
    public void onFailure(Exception e) {
        // On failure the loading indicator is dismissed, the activity finishes and a toast is
        // shown.
        dismissLoading();
        finish();
        ToastHelper.makeToast("\u65e0\u6cd5\u8fdb\u884c\u56de\u770b").show();
    }










    /**
     * 文件权限请求结束后（无论是否授予），重置界面并开始进入回看
     */
    private void startReplayPlayback() {
        // Clears the previous chat store and hides the content and both arrows, so a fresh entry
        // starts from the loading state whatever the permission result was.
        ChatEntityStoreProvider.clear();
        // Fires the chat layout's click handling programmatically.
        infoView.chatLayout.performClick();
        resetOrientationLayout();
        previewView.setVisibility(View.INVISIBLE);
        infoView.setVisibility(View.INVISIBLE);
        if (openArrowView != null) {
            openArrowView.setVisibility(View.INVISIBLE);
        }
        if (closeArrowView != null) {
            closeArrowView.setVisibility(View.INVISIBLE);
        }



        // The handler is created just before enterer.start so that callbacks arriving during entry
        // can post messages; null intent data ends the activity instead.
        if (playbackData != null) {
            enterer = new PlaybackEnterer(this, this, playbackData);
            messageHandler = new PlaybackMessageHandler(handlerThread.getLooper(), this);
            enterer.start();
        } else {
            ToastHelper.makeToast("\u56de\u770b\u6570\u636e\u4e0d\u5b8c\u6574\uff0c\u65e0\u6cd5\u8fdb\u884c\u56de\u770b").show();
            finish();
        }
    }


    @Override
    public void onPermissionGranted(PermissionScene scene) {
        // Only the file scene requested in refresh starts playback; other scenes are ignored here.
        if (PermissionScene.FILE_IN_ACTIVITY_CREATE.equals(scene)) {
            startReplayPlayback();
        }
    }

    @Override
    public void onPermissionRefused(PermissionScene scene) {
        // A refusal still proceeds, so playback does not depend on the file permission being
        // granted.
        if (PermissionScene.FILE_IN_ACTIVITY_CREATE.equals(scene)) {
            startReplayPlayback();
        }
    }

    /**
     * 重置为横屏布局
     */
    private void resetOrientationLayout() {
        // The state is updated before StartCallback is dispatched through LiveManager.
        layoutHelper.setOrientation(Orientation.LANDSCAPE);
        LiveManager.getInstance().dispatchTo(new StartCallback());
    }

    /**
     * Passing true collapses the info panel by setting fullscreen, and false expands it; onLoadEnd
     * reads this flag to choose between the open and close arrow.
     */
    public void setInfoCollapsed(boolean collapsed) {
        layoutHelper.setFullscreen(collapsed);
        LiveManager.getInstance().dispatchTo(new EndCallback());
    }


    @Override
    public void onLoadStart() {
        // Cancels the auto-hide timer and flips the requested orientation: portrait becomes
        // landscape, and any other value becomes portrait.
        cancelAutoHide();
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onLoadEnd() {
        // Toggles the controls: visible ones are hidden and hidden ones are shown, and in both
        // cases the 5000 ms auto-hide countdown is restarted at the end.
        if (stateView.getVisibility() == View.VISIBLE) {
            stateView.setVisibility(View.INVISIBLE);
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                previewView.onPlayerStateChanged(View.INVISIBLE);
            } else if (autoPlayPending) {
                hideCloseArrow();
                hideOpenArrow();
            }
        } else {
            stateView.setVisibility(View.VISIBLE);
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                previewView.onPlayerStateChanged(View.VISIBLE);
            } else if (autoPlayPending) {
                // When fullscreen is off, the panel is expanded, so the close arrow is offered;
                // otherwise the open arrow is offered. For example, right after onSuccess with a
                // nonzero duration the panel is expanded, so this branch shows the close arrow.
                if (!layoutHelper.isFullscreen()) {
                    showCloseArrow();
                    hideOpenArrow();
                } else {
                    showOpenArrow();
                    hideCloseArrow();
                }
            }
        }
        scheduleAutoHide();
    }










    /**
     * 退出确认
     */
    public void showExitConfirm() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setContent("\u662f\u5426\u9000\u51fa\u56de\u770b").setShowCancel(true);
        // Confirm dismisses the dialog and finishes the activity; cancel only dismisses it.
        tipsView.confirmTips.show(builder, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                tipsView.confirmTips.dismissDialog();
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
        // Back never leaves directly; it always goes through the exit confirmation.
        showExitConfirm();
    }










    public void showOpenArrow() {
        // Nothing is shown when the replay duration is 0. The first call inflates the arrow and
        // adds it to previewView at its right edge, vertically centred; later calls only make it
        // visible again.
        if (getReplayDuration() != 0) {
            if (openArrowView == null) {
                openArrowView = View.inflate(this, R.layout.open_class_arrow_open_view, null);
                openArrowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping expands the info panel and restarts the auto-hide countdown.
                        setInfoCollapsed(false);
                        scheduleAutoHide();
                    }
                });
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                previewView.addView(openArrowView, layoutParams);
            } else {
                openArrowView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideOpenArrow() {
        if (openArrowView != null) {
            openArrowView.setVisibility(View.INVISIBLE);
        }
    }

    public void showCloseArrow() {
        // Mirrors showOpenArrow, but the arrow is attached to infoView's left edge and its tap
        // collapses the info panel.
        if (getReplayDuration() != 0) {
            if (closeArrowView == null) {
                closeArrowView = View.inflate(this, R.layout.open_class_arrow_close_view, null);
                closeArrowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setInfoCollapsed(true);
                        scheduleAutoHide();
                    }
                });
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                infoView.addView(closeArrowView, layoutParams);
            } else {
                closeArrowView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideCloseArrow() {
        if (closeArrowView != null) {
            closeArrowView.setVisibility(View.INVISIBLE);
        }
    }












    @Override
    protected void onStop() {
        super.onStop();
        // Playback pauses while the activity is stopped and resumes in onStart.
        previewView.pausePlayback();
    }

    @Override
    protected void onStart() {
        super.onStart();
        previewView.resumePlayback();
    }












    @Override
    public void onRelease() {
        DeviceUtils.openExitPage(this);
        // The handler is emptied and dropped before its thread quits; the enterer, chat database,
        // SDK settings, chat store and LiveManager are released after that.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        if (enterer != null) {
            enterer.destroy();
        }
        ChatDatabaseManager.getInstance().release();
        LiveSdk.resetAll();
        ChatEntityStoreProvider.release();
        LiveManager.getInstance().release();
    }

    @Override
    public void onReleaseResources() {
        // Removes the lazily added arrows from their parents, releases each widget, and clears the
        // handler if onRelease has not already done so.
        if (openArrowView != null) {
            previewView.removeView(openArrowView);
        }
        if (closeArrowView != null) {
            infoView.removeView(closeArrowView);
        }

        previewView.release2();
        tipsView.release2();
        infoView.release2();
        stateView.release2();
        eyeProtectionView.release2();
        recommendView.release2();

        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
    }

    @Override
    public Presenter createPresenter() {
        return new PlaybackEventHandler();
    }




















    @Override
    public void onProgressUpdate(long progress, long duration) {
        // Updates the state view, then posts message 1001 with the duration in arg1; the int cast
        // keeps only the low 32 bits, so a duration above Integer.MAX_VALUE would wrap.
        stateView.updateProgress(progress, duration);
        if (messageHandler != null) {
            Message message = messageHandler.obtainMessage();
            message.what = 1001;
            message.arg1 = (int) duration;
            messageHandler.sendMessage(message);
        }
    }

    @Override
    public void onPlayStarted() {
        stateView.onPlayStarted();
    }

    @Override
    public void onPlayStalled() {
        stateView.onPlayStalled();
    }

    @Override
    public void onBufferingChanged(boolean enabled) {
        stateView.onBufferingChanged(enabled);
    }

    @Override
    public void onSeekStart() {
        stateView.onSeekStart();
        // Restarts the auto-hide countdown so the controls stay up while the seek is under way.
        scheduleAutoHide();
    }

    @Override
    public void onSeekEnd() {
        stateView.onSeekEnd();
        if (messageHandler != null) {
            // Messages sent from one thread to the same handler are handled in send order, so 1004
            // is processed before 1002 with arg1 0; event 60143 is then posted on the EventBus.
            messageHandler.sendEmptyMessage(1004);
            Message message = messageHandler.obtainMessage();
            message.what = 1002;
            message.arg1 = 0;
            messageHandler.sendMessage(message);
        }
        EventBus.post(new EventBus.Event(60143));
    }

    @Override
    public void onPlayCompleted() {
        stateView.onPlayCompleted();
        // Sends the same message pair and event as onSeekEnd, after the state view has recorded
        // the completion.
        if (messageHandler != null) {
            messageHandler.sendEmptyMessage(1004);
            Message message = messageHandler.obtainMessage();
            message.what = 1002;
            message.arg1 = 0;
            messageHandler.sendMessage(message);
        }
        EventBus.post(new EventBus.Event(60143));
    }

    @Override
    public void onPlayPaused(boolean buffering) {
        stateView.onPlayPaused(buffering);
        if (messageHandler != null) {
            // Pause sends only 1004, without the 1002 follow-up that seek end and completion send.
            messageHandler.sendEmptyMessage(1004);
        }
    }

    @Override
    public void onPlayError() {
        stateView.onPlayError();
    }

    @Override
    public void onPlayStopped() {
        stateView.onPlayStopped();
        if (messageHandler != null) {
            // Stop also sends only 1004.
            messageHandler.sendEmptyMessage(1004);
        }
    }




























    @Override
    public void onStarted() {
        previewView.onStarted();
    }

    @Override
    public void onStopped() {
        previewView.onStopped();
    }

    @Override
    public void onProgress(long progress, long duration, boolean newMessages) {
        previewView.onProgress(progress, duration, newMessages);
        // Sends 1004 and then 1002 carrying the duration in arg1, cast to int as in
        // onProgressUpdate, then posts event 60143 and restarts auto-hide.
        if (messageHandler != null) {
            messageHandler.sendEmptyMessage(1004);
            Message message = messageHandler.obtainMessage();
            message.what = 1002;
            message.arg1 = (int) duration;
            messageHandler.sendMessage(message);
        }
        EventBus.post(new EventBus.Event(60143));
        scheduleAutoHide();
    }

    @Override
    public void onStatusUpdate(float speedRatio, String speedDesc) {
        previewView.onStatusUpdate(speedRatio, speedDesc);
        // A blank description still updates the preview but shows no toast; otherwise the toast
        // text puts speedDesc between two fixed strings.
        if (StringUtils.isNotBlank(speedDesc)) {
            tipsView.toastController.showMessage("\u5df2\u5207\u6362\u81f3" + speedDesc + "\u500d");
        }
        scheduleAutoHide();
    }
}
