/*
 * Shows a playable recording of an open class. It builds a request URL from the supplied
 * LiveUserInfo, creates a KSYTextureView inside textureLayout and drives it through the player's
 * error, prepared, seek, completion and info callbacks. Those callbacks and the public controls
 * share resumePosition, userPaused, pausedByHost, buffering, prepared and playbackCompleted, which
 * decide whether a rebuilt player seeks or starts from zero. A PlaybackHandler posts two messages:
 * a delayed MSG_PLAY_VIDEO watchdog that rebuilds the player through show() unless a callback
 * cancels it, and a repeating MSG_CHECK_PROGRESS that feeds progress to the PlayerStateListener.
 * setLiveInfo must run before show(), because the URL is read from liveInfo.
 */
package com.sybelio.library.live.widget.preview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.sybelio.library.live.R;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.ElapsedTimeUpdater;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.core.util.StringUtils;
import com.sybelio.library.live.net.http.HttpClient;
import com.sybelio.library.live.model.LiveUserInfo;
import com.sybelio.library.live.socket.kodec.LiveStatus;
import com.sybelio.library.live.stream.StreamNotifier;
import com.sybelio.library.live.widget.Presenter;
import com.sybelio.library.live.widget.ViewController;
import com.sybelio.library.live.widget.preview.presenter.OpenClassPlaybackPresenter;
import com.sybelio.library.live.widget.preview.track.OpenClassPlaybackTrackView;
import com.sybelio.library.views.CustomProgressBar;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 公开课回看预览视图
 */
public class OpenClassPlaybackPreviewView extends OpenClassPlaybackTrackView
        implements View.OnClickListener, ViewController, PlayerCallback {

    /**
     * previewLayout is the clickable root whose margins onStart adjusts. textureLayout hosts the
     * player and, stacked above it, screenshotView, which shows a frozen frame while the player
     * buffers.
     */
    protected RelativeLayout previewLayout;
    protected RelativeLayout textureLayout;
    protected ImageView screenshotView;

    //外部传入的直播信息
    protected LiveUserInfo liveInfo;

    /**
     * Delay before the MSG_PLAY_VIDEO watchdog fires. A prepare, seek or buffering stall that has
     * not finished within 10000 ms leads to a full rebuild through show().
     */
    private static final int PLAY_VIDEO_DELAY_MS = 10000; //播放超时
    private static final int PLAY_VIDEO_RETRY_DELAY_MS = 10000;
    private static final int MSG_PLAY_VIDEO = 121;
    private static final int MSG_CHECK_PROGRESS = 122;
    private KSYTextureView player;
    /**
     * Position in ms to seek to once the next player is prepared; -1 means none is pending, and
     * then onPrepared starts from the beginning. It is set on errors, stalls, saveResumePosition
     * and user seeks, and cleared on seek completion, buffering end and completion.
     */
    public long resumePosition = -1;
    /**
     * Numeric speed applied to every new player in startPlayback, so a chosen speed survives
     * rebuilds.
     */
    public float playbackSpeed2 = 1.0f;
    /**
     * Set true as soon as prepareAsync has been issued, not when onPrepared arrives. releasePlayer
     * clears it, which also ends the MSG_CHECK_PROGRESS loop.
     */
    public boolean prepared = false;
    public boolean playbackCompleted = false;
    public boolean buffering = false;
    /**
     * userPaused marks a pause from the user's own toggle and blocks host-driven resume and error
     * rebuilds. pausedByHost marks a pause from pausePlayback and is the only state resumePlayback
     * acts on.
     */
    public boolean userPaused = false;
    public boolean pausedByHost = false;
    /**
     * Handler holding the view weakly, so a message that arrives after the view is gone is
     * dropped.
     */
    private PlaybackHandler messageHandler = new PlaybackHandler(this);
    private ElapsedTimeUpdater playbackController;
    protected CustomProgressBar loadingProgressBar;
    protected TextView playButton;
    protected RelativeLayout extracurricularLayout;
    protected ImageView extracurricularImage;
    protected TextView extracurricularText;

    private PreviewListener previewListener;

    public PreviewListener getPreviewListener() {
        return previewListener;
    }

    public void setPreviewListener(PreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    public void setPlaybackListener(PlayerStateListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    private PlayerStateListener playbackListener;

    public OpenClassPlaybackPreviewView(Context context) {
        super(context);
    }

    public OpenClassPlaybackPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenClassPlaybackPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OpenClassPlaybackPreviewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onEnd() {

    }

    /**
     * Makes the preview fill its parent. Outside full-screen mode the right margin from layoutData
     * is kept free.
     */
    @Override
    public void onStart() {
        RelativeLayout.LayoutParams previewLayoutParams = (RelativeLayout.LayoutParams) previewLayout.getLayoutParams();
        if (layoutData.isFullScreen()) {
            previewLayoutParams.setMargins(0, 0, 0, 0);
        } else {
            previewLayoutParams.setMargins(0, 0, layoutData.getRightMargin(), 0);
        }
        previewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        previewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        previewLayout.setLayoutParams(previewLayoutParams);
    }

    @Override
    public void onRelease() {

    }

    /**
     * Maps a status pushed from outside to the overlay. START begins loading with show(). STOP
     * writes the shared status, releases the player through reset() and shows the ended overlay.
     * NOT_START writes the shared status and shows the upcoming overlay. START does not write
     * LiveSdk.dataManager.liveStatus here; setLiveInfo does that before calling in.
     */
    public void updateLiveStatus(LiveStatus status) {
        if (status == null) {
            return;
        }

        switch (status) {
            case LIVE_STATUS_START:
                show();
                showStatusOverlay(status);
                break;
            case LIVE_STATUS_STOP:
                LiveSdk.dataManager.liveStatus = LiveStatus.LIVE_STATUS_STOP;
                reset();
                showStatusOverlay(status);
                break;
            case LIVE_STATUS_NOT_START:
                LiveSdk.dataManager.liveStatus = LiveStatus.LIVE_STATUS_NOT_START;
                showStatusOverlay(status);
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the layout without attaching it, then adds it as a child and wires clicks. When the
     * shared status is already STOP or NOT_START, the matching overlay is shown at once.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        LayoutInflater inflater = LayoutInflater.from(context);

        View contentView = inflater.inflate(R.layout.open_class_playback_preview_view, this, false);
        previewLayout = (RelativeLayout) contentView.findViewById(R.id.preview_layout);
        textureLayout = (RelativeLayout) contentView.findViewById(R.id.kstexture_layout);
        screenshotView = (ImageView) contentView.findViewById(R.id.kstexture_screenshot);
        extracurricularLayout = (RelativeLayout) contentView.findViewById(R.id.live_extracurricular_layout);
        extracurricularImage = (ImageView) contentView.findViewById(R.id.live_tx_extracurricular);
        extracurricularText = (TextView) contentView.findViewById(R.id.live_tx_extracurricular_extend);
        playButton = (TextView) contentView.findViewById(R.id.live_tx_play_btn);
        loadingProgressBar = (CustomProgressBar) contentView.findViewById(R.id.live_loading_progressBar);
        addView(contentView);
        // screenshotView is detached here so that startPlayback can add it back after the player,
        // which puts it on top of the video.
        textureLayout.removeView(screenshotView);
        previewLayout.setOnClickListener(this);
        playButton.setOnClickListener(this);
        if (playbackController != null) {
            playbackController.start();
        }
        if (LiveSdk.dataManager.liveStatus == LiveStatus.LIVE_STATUS_STOP || LiveSdk.dataManager.liveStatus == LiveStatus.LIVE_STATUS_NOT_START) {
            LiveStatus liveStatus = LiveSdk.dataManager.liveStatus;
            showStatusOverlay(liveStatus);
        }
    }

    @Override
    public Presenter getPresenter() {
        return new OpenClassPlaybackPresenter();
    }

    private class PlaybackHandler extends Handler {
        private WeakReference<OpenClassPlaybackPreviewView> viewRef;

        public PlaybackHandler(OpenClassPlaybackPreviewView previewView) {
            viewRef = new WeakReference<>(previewView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OpenClassPlaybackPreviewView view = viewRef.get();
            if (view == null) {
                return;
            }
            OpenClassPlaybackPreviewView previewView = view;
            switch (msg.what) {
                // The watchdog fired because nothing cancelled it in time, so the player is
                // rebuilt with a fresh URL. A pending resumePosition makes the new player seek
                // back.
                case MSG_PLAY_VIDEO:
                    previewView.show();

                    if (LiveSdk.Debug.isStreamNotifyEnabled()) {
                        StreamNotifier.getInstance().notifyObservers();
                    }
                    break;
                // Reports progress and re-posts itself every 900 ms. The second check ends the
                // loop if prepared was cleared during reporting.
                case MSG_CHECK_PROGRESS:
                    if (prepared) {
                        previewView.reportProgress();
                        if (prepared) {
                            sendEmptyMessageDelayed(MSG_CHECK_PROGRESS, 900);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Pause requested by the host rather than the user. It is ignored when the user already paused
     * or playback completed, so resumePlayback later only undoes pauses that this method made.
     */
    public void pausePlayback() {
        if (!userPaused && !playbackCompleted) {
            pausedByHost = true;
            if (player != null) {
                trackPlayPause(false, player.getCurrentPosition());
                player.pause();
            }
        }
    }


    //被动恢复播放
    public void resumePlayback() {
        //如果之前已停止播放, 则不继续; 如果用户手动暂停, 则不继续
        if (!userPaused && pausedByHost && !playbackCompleted) {
            // Clearing the flag first turns a second resumePlayback call into a no-op.
            pausedByHost = false;
            if (player != null) {
                trackPlaybackResume(player.getCurrentPosition());
                //5.0及以上直接继续播放; 5.0以下重新加载视频
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    player.start();
                } else {
                    show();
                }
            }
        }
    }

    /**
     * Stores the viewer identity used to build the playback URL, then starts loading at once by
     * pushing START through updateLiveStatus.
     */
    public void setLiveInfo(LiveUserInfo liveInfo) {
        this.liveInfo = liveInfo;
        LiveSdk.dataManager.liveStatus = LiveStatus.LIVE_STATUS_START;
        updateLiveStatus(LiveSdk.dataManager.liveStatus);
    }

    /**
     * Tears down the current player. It ends the progress loop, tells the listener that playback
     * stopped, records the quit position, and removes both the player and screenshotView so the
     * next startPlayback can add them again in order. With no player, only the flag, message and
     * listener steps run.
     */
    private void releasePlayer() {
        prepared = false;

        if (messageHandler.hasMessages(MSG_CHECK_PROGRESS)) {
            messageHandler.removeMessages(MSG_CHECK_PROGRESS);
        }

        //释放播放器
        if (playbackListener != null) {
            playbackListener.onPlayStopped();
        }
        if (player != null) {
            trackQuit(player.getCurrentPosition());
            player.release();

            textureLayout.removeView(player);
            textureLayout.removeView(screenshotView);
            player = null;
        }
    }

    /**
     * Posts the MSG_PLAY_VIDEO watchdog carrying the current classId; cancelPlayVideo removes it.
     * A second call adds another pending message rather than replacing the first.
     */
    public void schedulePlayVideo() {
        if (LiveSdk.Debug.isLogEnabled()) {
            LiveLog.logInfo("START MSG_PLAY_VIDEO DELAYED");
        }
        Message msg = messageHandler.obtainMessage();
        msg.obj = classId;
        msg.what = MSG_PLAY_VIDEO;
        messageHandler.sendMessageDelayed(msg, PLAY_VIDEO_DELAY_MS);
    }

    /**
     * Posts the same watchdog message with the same delay as schedulePlayVideo. It is used when a
     * buffering stall begins.
     */
    public void schedulePlayVideoRetry() {
        if (LiveSdk.Debug.isLogEnabled()) {
            LiveLog.logInfo("START MSG_PLAY_VIDEO DELAYED");
        }
        Message msg = messageHandler.obtainMessage();
        msg.obj = classId;
        msg.what = MSG_PLAY_VIDEO;
        messageHandler.sendMessageDelayed(msg, PLAY_VIDEO_DELAY_MS);
    }

    /**
     * Removes every pending MSG_PLAY_VIDEO. It is called once a prepare, seek or buffering stall
     * finishes in time.
     */
    public void cancelPlayVideo() {
        if (messageHandler.hasMessages(MSG_PLAY_VIDEO)) {
            if (LiveSdk.Debug.isLogEnabled()) {
                LiveLog.logInfo("STOP MSG_PLAY_VIDEO DELAYED");
            }
            messageHandler.removeMessages(MSG_PLAY_VIDEO);
        }
    }

    /**
     * Sends duration and position in ms to the listener only while the player is actually playing
     * and not buffering; a zero duration is skipped. Player exceptions are caught and printed, so
     * the 900 ms loop keeps running.
     */
    public void reportProgress() {
        try {
            if (player != null && prepared && !buffering && player.isPlaying()) {
                long duration = player.getDuration();
                long current = player.getCurrentPosition();
                if (duration != 0 && playbackListener != null) {
                    playbackListener.onProgressUpdate(duration, current);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh player for uri, and the order matters. The old player is released first, and
     * every listener is attached before setDataSource and prepareAsync. The watchdog is posted
     * just before prepare, so a stuck load leads to a rebuild.
     */
    private void startPlayback(String uri) {
        releasePlayer();

        if (LiveSdk.Debug.isUrlLogEnabled()) {
            LiveLog.logInfoWithTag("Playback URL", uri);
        }
        // classId holds the full playback URL, and the watchdog messages carry it.
        classId = uri;

        //直播回看播放逻辑
        player = new KSYTextureView(getContext());
        textureLayout.addView(player, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Re-added after the player so that it draws above the video. It stays hidden until a
        // stall.
        textureLayout.addView(screenshotView);
        screenshotView.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.GONE);
        // The loading overlay stays up until onPrepared hides it.
        this.extracurricularLayout.setVisibility(View.VISIBLE);
        playbackCompleted = false;

        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                if (playbackListener != null) {
                    playbackListener.onPlayError();
                }
                // For error codes -10002 and -1004 the whole player is rebuilt through show(). The
                // first saved position is kept, so the new player seeks back to it. Nothing
                // happens while userPaused is true.
                if (what == -10002 || what == -1004) {
                    if (!userPaused) {
                        if (resumePosition == -1) {
                            resumePosition = player.getCurrentPosition();
                        }
                        if (LiveSdk.Debug.isLogEnabled()) {
                            Log.e("----LOG---", "异常重新播放");
                        }
                        show();
                    }
                }

                // For -10004 the same player reloads the same uri instead of being rebuilt.
                if (what == -10004) {
                    if (!userPaused) {
                        if (resumePosition == -1) {
                            resumePosition = player.getCurrentPosition();
                        }
                        if (LiveSdk.Debug.isLogEnabled()) {
                            Log.e("----LOG---", "异常重新载入播放");
                        }
                        player.reload(uri, false);
                    }
                }
                return false;
            }
        });

        // Once prepared, the loading overlay is hidden, the progress loop starts and the load
        // watchdog is cancelled. With a saved position, a new watchdog covers the seek and
        // playback starts only in onSeekComplete; otherwise it starts right away.
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                if (playbackListener != null) {
                    playbackListener.onPlayStarted();
                }
                extracurricularLayout.setVisibility(View.GONE);
                messageHandler.sendEmptyMessage(MSG_CHECK_PROGRESS);
                cancelPlayVideo();

                if (resumePosition != -1) {
                    schedulePlayVideo();
                    player.seekTo(resumePosition, true);
                } else {
                    iMediaPlayer.start();
                }
            }
        });

        // A seek has finished: the pending position is consumed, the seek watchdog is cancelled
        // and playback starts.
        player.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                resumePosition = -1;
                cancelPlayVideo();
                mp.start();
                trackSeekEnd(player.getCurrentPosition());
                if (playbackListener != null) {
                    playbackListener.onPlayStarted();
                }
            }
        });

        // Natural end of the video. Marking completion makes pausePlayback and resumePlayback
        // ignore it and lets the play button restart from scratch through show().
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                playbackCompleted = true;
                resumePosition = -1;
                trackQuit(player.getCurrentPosition());
                playButton.setVisibility(View.VISIBLE);
                if (playbackListener != null) {
                    playbackListener.onPlayStopped();
                }
            }
        });

        final long startTimestamp = System.currentTimeMillis();
        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        //视频开始显示
                        trackFirstScreen();
                        // The first frame has been drawn, so the video size is known and the view
                        // can be resized to it.
                        fitVideoToLayout();
                        loadingProgressBar.setVisibility(View.GONE);
                        screenshotView.setVisibility(View.GONE);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        //缓冲数据，卡顿开始
                        if (LiveSdk.Debug.isLogEnabled()) {
                            Log.d("PlaybackTrack", "开始缓冲数据, 卡顿开始");
                        }
                        buffering = true;
                        if (playbackListener != null) {
                            playbackListener.onPlayStalled();
                        }
                        // trackBufferStart decides whether this stall warrants a rebuild. If it
                        // does, the position is saved and a watchdog is posted, and buffering end
                        // cancels that watchdog if data arrives within the delay.
                        if (trackBufferStart(player.getCurrentPosition())) {
                            resumePosition = player.getCurrentPosition();
                            schedulePlayVideoRetry();
                        }
                        loadingProgressBar.setVisibility(View.VISIBLE);
                        // The last frame is shown over the texture while the spinner runs.
                        Bitmap screenshot = player.getScreenShot();
                        screenshotView.setImageBitmap(screenshot);
                        screenshotView.setVisibility(View.VISIBLE);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        //数据缓冲完毕，卡顿结束
                        if (LiveSdk.Debug.isLogEnabled()) {
                            Log.d("PlaybackTrack", "数据缓冲完毕，卡顿结束");
                        }
                        buffering = false;
                        if (playbackListener != null) {
                            playbackListener.onBufferingChanged(false);
                        }
                        // Buffering recovered in time, so the rebuild is cancelled and the saved
                        // position dropped.
                        cancelPlayVideo();
                        resumePosition = -1;
                        trackBufferFinish(player.getCurrentPosition());
                        loadingProgressBar.setVisibility(View.GONE);
                        screenshotView.setVisibility(View.GONE);

                        if (extracurricularLayout.getVisibility() != View.GONE) {
                            extracurricularLayout.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        player.setVolume(1.0f, 1.0f);
        player.setSpeed(playbackSpeed2);

        // If setDataSource throws IOException, the rest of the block is skipped: no watchdog is
        // posted, no prepare runs and prepared stays false.
        try {
            player.setDataSource(classId);
            if (playbackListener != null) {
                playbackListener.onPlayStalled();
            }
            trackLoadingStart();
            schedulePlayVideo();
            player.prepareAsync();
            prepared = true;
            userPaused = false;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resizes the player view to the video's aspect ratio and centres it in textureLayout, only
     * when the debug flag allows. Example: with a 1080×720 container (ratio 1.5) and a 1920×1080
     * video (ratio about 1.78), the video is wider, so width becomes 1080 and height becomes
     * 1080*1080/1920 = 607. A taller video fills the height instead. A zero video size returns
     * early, and exceptions are printed.
     */
    public void fitVideoToLayout() {
        if (!LiveSdk.Debug.isFitVideoEnabled()) {
            return;
        }
        try {
            int videoWidth = player.getVideoWidth();
            int videoHeight = player.getVideoHeight();
            if (videoWidth == 0 || videoHeight == 0) {
                return;
            }

            if (layoutData != null && player != null) {
                player.setVideoScalingMode(0);
                int containerWidth = textureLayout.getWidth();
                int containerHeight = textureLayout.getHeight();
                float containerRatio = 1.0f * containerWidth / containerHeight;
                float videoRatio = 1.0f * videoWidth / videoHeight;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) player.getLayoutParams();

                if (videoRatio > containerRatio) {
                    layoutParams.width = containerWidth;
                    layoutParams.height = (int) (videoHeight * containerWidth / (float) videoWidth);
                } else {
                    layoutParams.height = containerHeight;
                    layoutParams.width = (int) (videoWidth * containerHeight / (float) videoHeight);
                }
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                player.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the playback URL from liveInfo, an optional CDN and an expiry, then starts a new
     * player on it. liveInfo must be non-null. Every rebuild path goes through here, so each
     * rebuild gets a fresh expiry.
     */
    @Override
    public void show() {
        Map<String, Object> params = new HashMap<>();
        params.put("live_id", liveInfo.getLiveId());
        params.put("uid", liveInfo.getUserId());
        params.put("token", liveInfo.getToken());
        if (StringUtils.isNotBlank(LiveSdk.logManager.cdn)) {
            params.put("cdn", LiveSdk.logManager.cdn);
        }

        //六小时后过期, 单位秒
        long expireTime = System.currentTimeMillis() + 21600000L;
        // Example: a clock of 1,000,000,000,000 ms plus 21,600,000 gives 1,000,021,600,000 ms,
        // which is sent as 1,000,021,600 seconds.
        params.put("expire_time", expireTime / 1000L);
        startPlayback(LiveSdk.urlConfig.playbackUrl + "?" + HttpClient.encodeParams(params));
    }

    public void onPlayerStateChanged(int state) {

    }

    /**
     * Stops playback and frees the player but leaves the handler usable, so show() can run again
     * later.
     */
    @Override
    public void reset() {
        if (playbackController != null) {
            playbackController.stop();
        }
        screenshotView.setVisibility(View.GONE);
        releasePlayer();
    }

    /**
     * Final teardown. After the player is released, removeCallbacksAndMessages(null) drops every
     * pending watchdog and progress message, so none of them fires on this view afterwards.
     */
    @Override
    public void release2() {
        super.release2();
        releasePlayer();
        messageHandler.removeCallbacksAndMessages(null);

        if (playbackController != null) {
            playbackController.release();
            playbackController = null;
        }
    }

    /**
     * All clicks, including the play button, are ignored while no PreviewListener is set.
     */
    @Override
    public void onClick(View view) {
        if (previewListener != null) {
            if (view.getId() == R.id.switch_screen) {
                previewListener.onLoadStart();
            }

            if (view.getId() == R.id.preview_layout) {
                previewListener.onLoadEnd();
            }

            if (view.getId() == R.id.live_tx_play_btn) {
                playButton.setVisibility(INVISIBLE);
                userPaused = false;
                // After completion, the play button rebuilds playback from zero and reports
                // progress (-1, 0) to the listener. Otherwise the paused player resumes in place.
                if (playbackCompleted) {
                    show();
                    if (playbackListener != null) {
                        playbackListener.onPlayCompleted();
                    }

                    if (playbackListener != null) {
                        playbackListener.onProgressUpdate(-1, 0);
                    }
                } else if (player != null) {
                    trackPlaybackResume(player.getCurrentPosition());
                    player.start();
                    if (playbackListener != null) {
                        playbackListener.onSeekEnd();
                    }
                }
            }
        }
    }

    /**
     * STOP and NOT_START show only the image in the not-play layout; their text is set but hidden.
     * START shows both the image and the loading text in the loading layout.
     */
    private void showStatusOverlay(LiveStatus status) {
        if (status == null) {
            return;
        }
        if (LiveSdk.Debug.isLogEnabled()) {
            Log.e("status", "status :" + status.name());
        }
        extracurricularLayout.setVisibility(VISIBLE);
        if (status == LiveStatus.LIVE_STATUS_STOP) {
            extracurricularText.setText("回看已结束");
            showNotPlayStyle();
            extracurricularImage.setVisibility(VISIBLE);
            extracurricularText.setVisibility(GONE);
        } else if (status == LiveStatus.LIVE_STATUS_NOT_START) {
            extracurricularText.setText("回看即将开始");
            showNotPlayStyle();
            extracurricularImage.setVisibility(VISIBLE);
            extracurricularText.setVisibility(GONE);
        } else if (status == LiveStatus.LIVE_STATUS_START) {
            extracurricularText.setText("视频正在加载中…");
            showLoadingStyle();
            extracurricularImage.setVisibility(VISIBLE);
            extracurricularText.setVisibility(VISIBLE);
        }
    }

    private void showLoadingStyle() {
        applyLoadingLayout();
    }

    private void showNotPlayStyle() {
        applyNotPlayLayout();
    }

    private void applyLoadingLayout() {
        int landscape_image_width = (int) getResources().getDimension(R.dimen.live_open_class_video_load_landscape_image_width);
        int landscape_image_height = (int) getResources().getDimension(R.dimen.live_open_class_video_load_landscape_image_height);
        int text_height = (int) getResources().getDimension(R.dimen.live_open_class_video_load_text_height);
        int landscape_image_margin_top = (int) getResources().getDimension(R.dimen.live_open_class_video_load_landscape_image_margin_top);
        int landscape_text_margin_top = (int) getResources().getDimension(R.dimen.live_open_class_video_load_portrait_text_margin_top);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) extracurricularImage.getLayoutParams();
        // addRule(CENTER_IN_PARENT, 0) removes the centring, so the image sits centred
        // horizontally at a fixed top margin.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.setMargins(0, landscape_image_margin_top, 0, 0);
        params.width = landscape_image_width;
        params.height = landscape_image_height;
        extracurricularImage.setPadding(0, 0, 0, 0);
        extracurricularImage.setLayoutParams(params);
        extracurricularImage.setImageResource(R.drawable.open_class_video_will_play);

        RelativeLayout.LayoutParams LayoutParams = (RelativeLayout.LayoutParams) extracurricularText.getLayoutParams();
        LayoutParams.setMargins(landscape_text_margin_top, 0, 0, 0);
        LayoutParams.height = text_height;
        extracurricularText.setLayoutParams(LayoutParams);
    }

    /**
     * Same structure as applyLoadingLayout, but with the not-play dimensions, a left padding on
     * the image and a different drawable.
     */
    private void applyNotPlayLayout() {
        int landscape_image_width = (int) getResources().getDimension(R.dimen.live_open_class_video_notplay_landscape_image_width);
        int landscape_image_margin_left = (int) getResources().getDimension(R.dimen.live_open_class_video_notplay_landscape_image_margin_left);
        int landscape_image_height = (int) getResources().getDimension(R.dimen.live_open_class_video_notplay_landscape_image_height);
        int text_height = (int) getResources().getDimension(R.dimen.live_open_class_video_load_text_height);
        int landscape_image_margin_top = (int) getResources().getDimension(R.dimen.live_open_class_video_notplay_landscape_image_margin_top);
        int landscape_text_margin_top = (int) getResources().getDimension(R.dimen.live_open_class_video_notplay_landscape_text_margin_top);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) extracurricularImage.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.setMargins(0, landscape_image_margin_top, 0, 0);
        params.width = landscape_image_width;
        params.height = landscape_image_height;
        extracurricularImage.setPadding(landscape_image_margin_left, 0, 0, 0);
        extracurricularImage.setLayoutParams(params);
        extracurricularImage.setImageResource(R.drawable.open_class_video_not_play);

        RelativeLayout.LayoutParams LayoutParams = (RelativeLayout.LayoutParams) extracurricularText.getLayoutParams();
        LayoutParams.setMargins(landscape_text_margin_top, 0, 0, 0);
        LayoutParams.height = text_height;
        extracurricularText.setLayoutParams(LayoutParams);
    }

    /**
     * Play/pause toggle driven from the controls. While playing, it pauses as a user pause and
     * shows the play button. Otherwise it clears userPaused, either rebuilds after completion or
     * resumes in place, and hides the play button.
     */
    @Override
    public void onStarted() {
        if (player != null && player.isPlaying()) {
            //暂停流程
            userPaused = true;
            trackPlayPause(false, player.getCurrentPosition());
            player.pause();
            playButton.setVisibility(View.VISIBLE);
            if (playbackListener != null) {
                playbackListener.onPlayPaused(true);
            }
        } else {
            //继续播放流程
            userPaused = false;
            if (playbackCompleted) {
                show();
                if (playbackListener != null) {
                    playbackListener.onPlayCompleted();
                }
            } else if (player != null) {
                trackPlaybackResume(player.getCurrentPosition());
                player.start();
                if (playbackListener != null) {
                    playbackListener.onPlayStarted();
                }
            }
            playButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * Pauses without setting userPaused, so host resume and error rebuilds still apply. The
     * listener gets onPlayPaused(false) even when nothing was playing.
     */
    @Override
    public void onStopped() {
        if (player != null && player.isPlaying()) {
            //暂停流程
            player.pause();
            trackPlayPause(true, player.getCurrentPosition());
        }
        if (playbackListener != null) {
            playbackListener.onPlayPaused(false);
        }
    }

    /**
     * Saves the current position so the next onPrepared seeks there; a rebuild through show()
     * makes use of it.
     */
    public void saveResumePosition() {
        if (player != null) {
            resumePosition = player.getCurrentPosition();
        }
    }

    /**
     * Seek from the progress control. resumePosition is set to the target, so if the watchdog
     * fires before onSeekComplete, the rebuilt player seeks to the same place.
     */
    @Override
    public void onProgress(long total, long progress, boolean fromUser) {
        playButton.setVisibility(INVISIBLE);
        if (player != null) {
            resumePosition = progress;
            trackSeekStart();
            schedulePlayVideo();
            player.seekTo(progress, true);
        }
        if (playbackListener != null) {
            playbackListener.onPlayStarted();
        }
    }

    /**
     * Stores both the label (the inherited playbackSpeed) and the value. The value is applied to
     * the current player now and reused by later players.
     */
    @Override
    public void onStatusUpdate(float currentSpeed, String currentSpeedName) {
        playbackSpeed = currentSpeedName;
        playbackSpeed2 = currentSpeed;

        if (player != null) {
            player.setSpeed(currentSpeed);
        }
    }
}
