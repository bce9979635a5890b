/*
 * Shows a live class video in a RelativeLayout, either through a KSYTextureView player fed by a
 * stream URL or through a SurfaceView from RtcEngineManager. While the stream is absent or stalled
 * it overlays status pictures, a waiting page, a loading bar and a frozen screenshot. Callers push
 * class status and teacher or assistant presence into updateLiveStatus, updateLiveStatusSimple,
 * markOnline and markOffline. These set playerRole (teacher or assistant) and call show, which
 * picks a URL and reaches startPlay. Much of the state lives in the shared LiveSdk.dataManager,
 * which this view both reads and writes. A PreviewHandler carries the HTTP DNS result, the delayed
 * reload retry and the scale refit back to the view, and release2 clears it.
 */
package com.sybelio.library.live.widget.preview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.sybelio.library.live.R;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.ElapsedTimeUpdater;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.core.LiveUtils;
import com.sybelio.library.live.core.util.StringUtils;
import com.sybelio.library.live.net.LoadResultListener;
import com.sybelio.library.live.dns.resolver.PlayUrlFetcher;
import com.sybelio.library.live.model.LiveRoomInfo;
import com.sybelio.library.live.model2.ConnectionStatus;
import com.sybelio.library.live.model2.Orientation;
import com.sybelio.library.live.room.LiveRoom;
import com.sybelio.library.live.rtc.RtcEngineManager;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.kodec.LiveStatus;
import com.sybelio.library.live.socket.kodec.StreamItem;
import com.sybelio.library.live.stream.StreamNotifier;
import com.sybelio.library.live.widget.Presenter;
import com.sybelio.library.live.widget.ViewController;
import com.sybelio.library.live.widget.preview.presenter.OpenClassLivePresenter;
import com.sybelio.library.live.widget.preview.track.OpenClassLiveTrackView;
import com.sybelio.library.views.CustomProgressBar;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 上课页的播放器，使用金山云视频播放器，也可播放RTC通道的流
 */
public class OpenClassLivePreviewView extends OpenClassLiveTrackView implements View.OnClickListener,
        ViewController {
    protected static final String TAG = "LivePreview";
    /**
     * Delay in milliseconds before the next automatic reload; scheduleRestart grows it by
     * DEFAULT_DELAY per call, and show, playStream and startPlayInfo put it back to DEFAULT_DELAY.
     */
    private int retryDelay = DEFAULT_DELAY;
    private TextView timeView;
    private TextView onlineCountView;
    private RelativeLayout infoLayout;
    protected RelativeLayout textureLayout;
    protected RelativeLayout previewLayout;
    private ImageView switchScreenView;
    /**
     * The current KSY player, or null; startPlay builds a new one only after releasePlayers, so at
     * most one is attached to textureLayout at a time.
     */
    private KSYTextureView player;
    /**
     * While true, startPlayInfo, startPlay, show and the error listener's retries do nothing;
     * resumePlayback clears it and re-applies the shared status once.
     */
    private boolean isPaused = false;
    private ElapsedTimeUpdater timeHelper;
    /**
     * Created with the field, so it is bound to the looper of the thread that constructs the view;
     * release2 sets it to null.
     */
    private PreviewHandler handler = new PreviewHandler(this);
    private PreviewListener listener;
    private CustomProgressBar loadingBar;
    /**
     * Holds the last frame while the player buffers; it sits in textureLayout only while a KSY
     * player does, since init and releasePlayers remove it and startPlay adds it back above each
     * new player.
     */
    protected ImageView screenshotView;
    /**
     * Status overlay with a picture and a text; updateStatusView and startPlay show it, and the
     * player's prepared, buffering-end and rendering-start callbacks hide it.
     */
    protected RelativeLayout extracurricularLayout;
    protected ImageView extracurricularImage;
    protected TextView extracurricularText;
    // 当前播放的流的索引
    private int streamIndex;
    // 当前播放的角色
    private LiveRoom playerRole;
    // 标记首次进入上课页
    private boolean isFirstStatus = true;
    /**
     * Surface and its room config are both set by startRtcPlayer and used by releasePlayers to
     * stop and unsubscribe that same surface.
     */
    private SurfaceView rtcSurface;
    private LiveRoomInfo rtcConfig;
    /**
     * Last status seen by updateLiveStatus while the assistant feature is on; init sets it to null
     * so the first call never counts as a status change.
     */
    private LiveStatus liveStatus;
    /**学生等待老师上课状态*/
    private TransferPageView transferView;
    public static final String RATIO_4_3 = "4:3";
    public static final String RATIO_16_9 = "16:9";
    public static final String FIT_CENTER = "fit_center";
    /**
     * Chosen when video rendering starts, RATIO_4_3 or FIT_CENTER, and read by updateScaleMode to
     * pick the scaling mode.
     */
    public String fitMode = FIT_CENTER;

    public PreviewListener getListener() {
        return listener;
    }

    public void setListener(PreviewListener listener) {
        this.listener = listener;
    }

    /**
     * Only forwards to the superclass; the view fields are bound in init, not here.
     */
    public OpenClassLivePreviewView(Context context) {
        super(context);
    }

    public OpenClassLivePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenClassLivePreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public OpenClassLivePreviewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Chooses whose stream to play or which waiting view to show for a class status; a null status
     * is ignored. With the assistant feature on, the first non-null status leaves isFirstStatus
     * true and any later different status clears it for good, e.g. NOT_START then START sets it
     * false, while NOT_START twice keeps it true. isFirstStatus only decides how STOP is shown.
     */
    public void updateLiveStatus(LiveStatus liveStatus) {
        if (liveStatus == null) {
            return;
        }
        if (LiveSdk.featureFlags.isAssistantEnabled()) {
            if (!liveStatus.equals(this.liveStatus)) {
                if (this.liveStatus != null) {
                    isFirstStatus = false;
                }
            }
            this.liveStatus = liveStatus;
        }
        // Each non-null status first repaints the video area white, replacing the default color
        // set in init.
        textureLayout.setBackgroundColor(getResources().getColor(R.color.live_white));
        switch (liveStatus) {
            case LIVE_STATUS_NOT_START:
                loadingBar.setVisibility(View.GONE);
                // The assistant is chosen here without checking assistantConnection, but startPlay
                // still requires isPlayable, which for NOT_START needs the assistant online, so an
                // offline assistant yields no player.
                if (LiveSdk.featureFlags.isAssistantEnabled() && LiveSdk.dataManager.assistantInfo.hasAssistant) {
                    playerRole = LiveRoom.ASISTANT_TEACHER;
                    // 播放助教的流
                    hideTransferView();
                    show();
                    return;
                }
                updateStatusView(liveStatus);
                break;
            case LIVE_STATUS_START:
                // Only an explicit OFFLINE or ONLINE teacher state acts; any other value of
                // teacherConnection leaves the view as it was.
                if (ConnectionStatus.OFFLINE.equals(LiveSdk.dataManager.teacherConnection)) {
                    reset();
                    updateStatusView(liveStatus);
                } else if (ConnectionStatus.ONLINE.equals(LiveSdk.dataManager.teacherConnection)) {
                    // 隐藏等待老师上课的界面
                    hideTransferView();
                    // 播放老师的流
                    playerRole = LiveRoom.TEACHERS;
                    show();
                }
                break;
            // A pause only changes the overlay; a player that is already running is not released
            // here.
            case LIVE_STATUS_PAUSED:
                updateStatusView(liveStatus);
                break;
            case LIVE_STATUS_STOP:
                // STOP is also written back to the shared data manager; unlike NOT_START, the
                // assistant is played here only when configured and online.
                if (LiveSdk.featureFlags.isAssistantEnabled()) {
                    LiveSdk.dataManager.liveStatus = LiveStatus.LIVE_STATUS_STOP;
                    // 已下课且助教在线时，播放助教的流
                    if (LiveSdk.dataManager.assistantInfo.hasAssistant && ConnectionStatus.ONLINE.equals(LiveSdk.dataManager.assistantConnection)) {
                        playerRole = LiveRoom.ASISTANT_TEACHER;
                        // 播放助教的流
                        hideTransferView();
                        show();
                        return;
                    }
                }
                // Reached when the assistant feature is off or no online assistant exists: players
                // are torn down, then a class that went through an earlier status change gets the
                // transfer page with the non-first tip and default icon, while a first STOP gets
                // the status overlay.
                reset();
                if (!isFirstStatus && LiveSdk.featureFlags.isAssistantEnabled()) {
                    showTransferView(false, true);
                } else {
                    updateStatusView(liveStatus);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 只处理未开始和已结束状态
     * @param liveStatus 直播状态
     */
    public void updateLiveStatusSimple(LiveStatus liveStatus) {
        // Unlike updateLiveStatus, this never touches isFirstStatus or the stored status, and any
        // status other than NOT_START or STOP only repaints the background.
        if (liveStatus == null) {
            return;
        }
        textureLayout.setBackgroundColor(getResources().getColor(R.color.live_white));
        switch (liveStatus) {
            case LIVE_STATUS_NOT_START:
            case LIVE_STATUS_STOP:
                loadingBar.setVisibility(View.GONE);
                // The overlay is updated before the assistant check, so with the assistant online
                // its loading text stays until the player reports prepared. markOffline reaches
                // here after clearing hasAssistant, so STOP then falls through to reset.
                updateStatusView(liveStatus);
                // 有助教并且助教在线
                if (LiveSdk.dataManager.assistantInfo.hasAssistant && ConnectionStatus.ONLINE.equals(LiveSdk.dataManager.assistantConnection)) {
                    playerRole = LiveRoom.ASISTANT_TEACHER;
                    // 播放助教的流
                    hideTransferView();
                    show();
                    return;
                }
                reset();
                break;
        }
    }

    /**
     * 播放rtc流
     */
    public void startRtcPlayer() {
        // Any KSY player or earlier RTC surface is torn down first so only one video view sits in
        // textureLayout.
        releasePlayers();
        // 播放 rtc通道的流
        rtcConfig = new LiveRoomInfo();
        // Room id and user id are both the channel teacher id as a decimal string; the "" prefix
        // turns the int into a String.
        rtcConfig.setRoomId("" + LiveUtils.unboxIntOrZero(LiveSdk.dataManager.channelInfo.channel_teacher_id));
        rtcConfig.setUserId("" + LiveUtils.unboxIntOrZero(LiveSdk.dataManager.channelInfo.channel_teacher_id));
        // If the engine gives no surface, nothing is attached, subscribed or started and
        // rtcSurface stays null.
        rtcSurface = RtcEngineManager.getInstance().createSurfaceView();
        if (rtcSurface != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            rtcSurface.setLayoutParams(layoutParams);
            textureLayout.addView(rtcSurface);

            // 开始播放流
            RtcEngineManager.getInstance().subscribeStream(rtcConfig, rtcSurface);
            // Subscribe then start with the same config and surface; releasePlayers undoes them in
            // reverse, stop then unsubscribe, before releasing the surface.
            RtcEngineManager.getInstance().startStream(rtcConfig, rtcSurface);
            if (LiveSdk.featureFlags.isDebugLog()) {
                LiveLog.logInfo("PlayLiveTrack RTC播放器启动 !!! ");
            }
        }
    }

    /**
     * Acts only while an RTC surface exists; after releasing it, show reconnects through the KSY
     * URL path, not through startRtcPlayer.
     */
    public void restartRtcPlayer() {
        if (rtcSurface != null) {
            releasePlayers();
            show();
        }
    }

    @Override
    public void init(Context context) {
        // The layout must be inflated before the findViewById calls below, and every view field
        // used later is bound here.
        super.init(context);
        LayoutInflater.from(context).inflate(R.layout.open_class_preview_view, this, true);

        previewLayout = (RelativeLayout) findViewById(R.id.preview_layout);
        textureLayout = (RelativeLayout) findViewById(R.id.kstexture_layout);
        screenshotView = (ImageView) findViewById(R.id.kstexture_screenshot);
        infoLayout = (RelativeLayout) findViewById(R.id.info_layout);
        timeView = (TextView) findViewById(R.id.tv_time);
        onlineCountView = (TextView) findViewById(R.id.user_count);
        switchScreenView = (ImageView) findViewById(R.id.switch_screen);
        transferView = (TransferPageView) findViewById(R.id.transfer_view_container);

        extracurricularLayout = (RelativeLayout) findViewById(R.id.live_extracurricular_layout);
        extracurricularImage = (ImageView) findViewById(R.id.live_tx_extracurricular);
        extracurricularText = (TextView) findViewById(R.id.live_tx_extracurricular_extend);
        loadingBar = (CustomProgressBar) findViewById(R.id.live_loading_progressBar);

        switchScreenView.setOnClickListener(this);
        // A click anywhere on this view reports onLoadEnd to the listener, if one is set.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onLoadEnd();
                }
            }
        });

        // The updater is given timeView; resetToTeachers starts it, reset stops it and release2
        // releases it and drops it.
        timeHelper = new ElapsedTimeUpdater(timeView);
        // The screenshot view starts detached; startPlay adds it over each new player.
        textureLayout.removeView(screenshotView);
        // 设置默认背景
        textureLayout.setBackgroundColor(getResources()
                .getColor(R.color.live_video_default_color));
        liveStatus = null;
    }

    @Override
    public Presenter getPresenter() {
        // Returns a fresh presenter on every call, so callers share no presenter state.
        return new OpenClassLivePresenter();
    }

    /**
     * Starts the timer, makes the teacher the role to play and asks LiveSocketManager for the live
     * config; playback itself is not started here.
     */
    public void resetToTeachers() {
        if (timeHelper != null) {
            timeHelper.start();
        }
        // 指定播放老师的流
        playerRole = LiveRoom.TEACHERS;
        LiveSocketManager.INSTANCE.getLiveConfig();
    }

    /**
     * 释放所有的播放器
     */
    private void releasePlayers() {
        // The pending retry is cancelled and the listeners are cleared before stop and release, so
        // callbacks from the player being destroyed do not reach startPlay or reload on this view.
        // With nothing playing, both branches are skipped and the call does nothing.
        if (player != null) {
            cancelRestart();
            trackQuit();
            player.setOnCompletionListener(null);
            player.setOnInfoListener(null);
            player.setOnPreparedListener(null);
            player.setOnErrorListener(null);
            player.stop();
            player.release();
            textureLayout.removeView(player);
            screenshotView.setImageBitmap(null);
            textureLayout.removeView(screenshotView);
            player = null;
            if (LiveSdk.featureFlags.isDebugLog()) {
                LiveLog.logInfo("PlayLiveTrack 播放器销毁" + "【地址：" + userId + "】 ");
            }
        }
        // The engine instance may be null here; the surface is still detached and dropped either
        // way.
        if (rtcSurface != null) {
            // 释放播放器
            if (RtcEngineManager.getInstance() != null) {
                RtcEngineManager.getInstance().stopStream(rtcConfig, rtcSurface);
                RtcEngineManager.getInstance().unsubscribeStream(rtcConfig, rtcSurface);
                RtcEngineManager.getInstance().releaseSurface(rtcSurface);
            }
            textureLayout.removeView(rtcSurface);
            rtcSurface = null;
            if (LiveSdk.featureFlags.isDebugLog()) {
                LiveLog.logInfo("PlayLiveTrack RTC播放器销毁 !!! ");
            }
        }
    }

    @Override
    public void onStart() {
        // Portrait shows the info bar and uses the portrait height with no margins; landscape
        // hides it and fills the parent while keeping the right margin. The refit is posted rather
        // than called, so updateScaleMode runs on a later turn of the handler's queue.
        RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) previewLayout
                .getLayoutParams();
        if (Orientation.PORTRAIT.equals(layoutData.getOrientation())) {
            infoLayout.setVisibility(View.VISIBLE);
            llParams.setMargins(0, 0, 0, 0);
            llParams.width = LayoutParams.MATCH_PARENT;
            llParams.height = layoutData.getPortraitHeight();
        } else {
            infoLayout.setVisibility(View.GONE);
            llParams.setMargins(0, 0, layoutData.getRightMargin(), 0);
            llParams.width = LayoutParams.MATCH_PARENT;
            llParams.height = LayoutParams.MATCH_PARENT;
        }

        previewLayout.setLayoutParams(llParams);
        handler.sendEmptyMessage(MSG_RESET_FIT);
    }

    /**
     * 调整上课页位置
     */
    @Override
    public void onEnd() {
        // Fills the parent in both cases; only a layout that is not full screen keeps the right
        // margin.
        RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) previewLayout
                .getLayoutParams();
        if (layoutData.isFullScreen()) {
            llParams.setMargins(0, 0, 0, 0);
        } else {
            llParams.setMargins(0, 0, layoutData.getRightMargin(), 0);
        }
        llParams.width = LayoutParams.MATCH_PARENT;
        llParams.height = LayoutParams.MATCH_PARENT;
        previewLayout.setLayoutParams(llParams);
    }

    @Override
    public void onRelease() {

    }

    /**
     * 调整播放器的位置
     */
    public void updateScaleMode() {
        // Skipped unless the scale-adjust feature is on and both layoutData and a player exist;
        // exceptions are printed and dropped. Portrait 4:3 video uses scaling mode 0 with a
        // MATCH_PARENT player and a stretched screenshot. Every other case uses mode 1 and a
        // centered screenshot, then applyVideoScaling resizes the player view and switches to mode
        // 0 once the video size is known.
        if (LiveSdk.featureFlags.isScaleAdjustEnabled()) {
            try {
                if (layoutData != null && player != null) {
                    // 根据当前横屏和竖屏状态，设置播放器的属性
                    if (fitMode.equals(RATIO_4_3)) {
                        // 4:3,竖屏逻辑，横屏逻辑
                        if (layoutData.getOrientation().equals(Orientation.PORTRAIT)) {
                            player.setVideoScalingMode(0);
                            screenshotView
                                    .setScaleType(ImageView.ScaleType.FIT_XY);
                            if (LiveSdk.featureFlags.isScaleAdjustEnabled()) {
                                RelativeLayout.LayoutParams parentParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                                player.setLayoutParams(parentParam);
                            }
                        } else {
                            player.setVideoScalingMode(1);
                            screenshotView
                                    .setScaleType(ImageView.ScaleType.FIT_CENTER);
                            applyVideoScaling();
                        }
                    } else {
                        player.setVideoScalingMode(1);
                        screenshotView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        applyVideoScaling();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reloads the current URL (startPlay stores the URL in userId) and arms the next retry, so a
     * stream that never becomes prepared is retried every few seconds with a growing delay.
     */
    public void reloadPlayer() {
        if (player != null) {
            player.reload(userId, true);
            scheduleRestart();
        }
    }

    /**
     * Records the stream index, tears down any player and shows the overlay for the shared status
     * before starting. A teacher stream starts only when the class status is START; an assistant
     * or unset role starts regardless, still gated by isPlayable inside startPlay.
     */
    public void playStream(int index, StreamItem item) {
        streamIndex = index;
        releasePlayers();
        updateStatusView(LiveSdk.dataManager.liveStatus);
        loadingBar.setVisibility(View.GONE);
        retryDelay = DEFAULT_DELAY;
        if (playerRole != LiveRoom.TEACHERS
                || LiveStatus.LIVE_STATUS_START.equals(LiveSdk.dataManager.liveStatus)) {
            // With HTTP DNS the URL is resolved asynchronously and the result is posted as
            // MSG_SET_SOURCE, so startPlayInfo runs on the handler's thread. For the assistant,
            // "_" and the assistant id are appended to both URL and source, e.g. a URL ending in
            // "/abc" with assistant id 7 ends in "/abc_7".
            if (item.is_http_dns_enabled != null && item.is_http_dns_enabled) {
                trackDnsStart();
                PlayUrlFetcher.fetch(item.rtmp_play_url, item.line_type, new LoadResultListener() {
                    @Override
                    public void onResult(String source, String tag, String url) {
                        if (playerRole == LiveRoom.ASISTANT_TEACHER) {
                            url = url + "_" + LiveSdk.dataManager.assistantInfo.assistantId;
                            source = source + "_" + LiveSdk.dataManager.assistantInfo.assistantId;
                            trackDnsEnd(source, tag);
                        } else {
                            trackDnsEnd(source, tag);
                        }
                        // 界面销毁后不再处理解析结果
                        PreviewHandler previewHandler = handler;
                        if (previewHandler == null) {
                            return;
                        }
                        Message message = previewHandler.obtainMessage();
                        message.obj = new PlayInfo(url, source, tag);
                        message.what = MSG_SET_SOURCE;
                        previewHandler.sendMessage(message);
                    }
                });
            } else if (playerRole == LiveRoom.ASISTANT_TEACHER) {
                String sourceId = item.rtmp_play_url + "_" + LiveSdk.dataManager.assistantInfo.assistantId;
                startPlayInfo(new PlayInfo(sourceId, sourceId, ""));
            } else {
                startPlayInfo(new PlayInfo(item.rtmp_play_url, item.rtmp_play_url, ""));
            }
        }
    }

    /**
     * The overlay is drawn from the status before it is overwritten with PAUSED, so the previous
     * status decides the text.
     */
    public void pausePlayback() {
        if (LiveSdk.featureFlags.isDebugLog()) {
            LiveLog.logInfoWithTag(TAG, "退出或暂停");
        }
        releasePlayers();
        updateStatusView(LiveSdk.dataManager.liveStatus);
        LiveSdk.dataManager.liveStatus = LiveStatus.LIVE_STATUS_PAUSED;
    }

    /**
     * Does nothing unless isPaused is set; then it clears the flag and replays the shared status
     * through updateLiveStatus.
     */
    public void resumePlayback() {
        if (isPaused) {
            isPaused = false;
            if (LiveSdk.featureFlags.isDebugLog()) {
                LiveLog.logInfoWithTag(TAG, "启动或恢复");
            }
            updateLiveStatus(LiveSdk.dataManager.liveStatus);
        }
    }

    /**
     * 助教在线且未开始或已结束，或老师在线且已开始时可以播放
     */
    public boolean isPlayable() {
        // && binds tighter than ||, so this is (assistant online and status STOP or NOT_START) or
        // (teacher online and status START); e.g. teacher online with status STOP gives false
        // unless the assistant is online.
        return ConnectionStatus.ONLINE.equals(LiveSdk.dataManager.assistantConnection) && (LiveStatus.LIVE_STATUS_STOP.equals(LiveSdk.dataManager.liveStatus) || LiveStatus.LIVE_STATUS_NOT_START.equals(LiveSdk.dataManager.liveStatus))
                || ConnectionStatus.ONLINE.equals(LiveSdk.dataManager.teacherConnection) && LiveStatus.LIVE_STATUS_START.equals(LiveSdk.dataManager.liveStatus);
    }

    /**
     * Message codes for PreviewHandler: source ready, delayed reload and scale refit.
     * DEFAULT_DELAY below is in milliseconds, used both as the first delay and as the step added
     * per retry.
     */
    private static final int MSG_SET_SOURCE = 121;
    private static final int MSG_RESTART_PLAY = 232;
    private static final int MSG_RESET_FIT = 233;
    // 重新拉流时间，每次增加默认时间的长度，到45秒的时候，会再次重置为默认时间
    private static final int DEFAULT_DELAY = 3000;

    /**
     * Resets the retry delay and starts playing only when not paused and both url and source are
     * non-null; any exception is printed and dropped.
     */
    private void startPlayInfo(PlayInfo playInfo) {
        try {
            if (!isPaused) {
                retryDelay = DEFAULT_DELAY;
                if (playInfo.url != null && playInfo.source != null) {
                    startPlay(playInfo.url, playInfo.source, playInfo.tag);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Arguments arrive as URL, source and tag: the URL becomes userId and the data source, the
     * source becomes lessonId, and a blank tag becomes an empty roomId. Does nothing when paused
     * or when isPlayable is false; otherwise each call builds a fresh player.
     */
    private void startPlay(String source, String lessonId, String roomId) {
        if (!isPaused && isPlayable()) {
            if (LiveSdk.featureFlags.isDebugLog()) {
                LiveLog.logInfoWithTag(TAG, "开始播放");
            }
            releasePlayers();
            resetTrack();
            this.lessonId = lessonId;
            this.userId = source;
            this.roomId = StringUtils.isNotBlank(roomId) ? roomId : "";

            if (LiveSdk.featureFlags.isDebugLog()) {
                LiveLog.logInfo("PlayLiveTrack 播放器启动" + "【地址：" + this.userId + "】 ");
            }
            // The player is added before the screenshot, so the screenshot draws on top of the
            // video.
            player = new KSYTextureView(getContext());
            textureLayout.addView(player, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
            // 添加截屏小ImageView
            textureLayout.addView(screenshotView);
            screenshotView.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
            // The overlay stays up until the player reports prepared, buffering end or first
            // rendering.
            extracurricularLayout.setVisibility(View.VISIBLE);

            player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                    // Codes -10002 and -1004 rebuild the whole player through startPlay with the
                    // saved userId, lessonId and roomId, while -10004 only reloads the URL on the
                    // current player; both cancel the pending retry first and neither runs while
                    // paused.
                    if ((what == -10002 || what == -1004) && !isPaused) {
                        // 取消上一次的拉流
                        cancelRestart();
                        if (LiveSdk.featureFlags.isDebugLog()) {
                            LiveLog.logInfoWithTag(TAG, "异常重新播放");
                        }
                        startPlay(userId, OpenClassLivePreviewView.this.lessonId, OpenClassLivePreviewView.this.roomId);
                    }
                    if (what == -10004 && !isPaused) {
                        cancelRestart();
                        if (LiveSdk.featureFlags.isDebugLog()) {
                            LiveLog.logInfoWithTag(TAG, "异常重新载入播放");
                        }
                        player.reload(userId, true);
                    }
                    return false;
                }
            });

            player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                    // Once prepared, the overlay goes and the startup retry is cancelled, so the
                    // timeout armed in startPlay does not fire for a stream that prepared in time.
                    extracurricularLayout.setVisibility(View.GONE);
                    cancelRestart();
                }
            });

            player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                    switch (what) {
                        case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                            if (LiveSdk.featureFlags.isDebugLog()) {
                                LiveLog.logInfoWithTag(TAG, "开始缓冲数据, 卡顿开始");
                            }
                            // The loading bar and last-frame screenshot appear only when
                            // trackBufferStart returns true; buffering end hides them only when
                            // trackBufferFinish returns true.
                            if (trackBufferStart()) {
                                loadingBar.setVisibility(View.VISIBLE);
                                Bitmap bitmap = player.getScreenShot();
                                screenshotView.setImageBitmap(bitmap);
                                screenshotView.setVisibility(View.VISIBLE);
                            }
                            break;

                        case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                            if (LiveSdk.featureFlags.isDebugLog()) {
                                LiveLog.logInfoWithTag(TAG, "数据缓冲完毕，卡顿结束");
                            }
                            if (trackBufferFinish()) {
                                loadingBar.setVisibility(View.GONE);
                                screenshotView.setVisibility(View.GONE);
                                if (extracurricularLayout.getVisibility() != View.GONE) {
                                    extracurricularLayout.setVisibility(View.GONE);
                                }
                            }
                            break;
                        case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                            loadingBar.setVisibility(View.GONE);
                            screenshotView.setVisibility(View.GONE);
                            if (LiveSdk.featureFlags.isDebugLog()) {
                                LiveLog.logInfoWithTag(TAG, "视频尺寸：" + "width" + iMediaPlayer.getVideoWidth() + " height" + iMediaPlayer.getVideoHeight());
                            }
                            // Tests for 4:3 with a 0.02 tolerance: 640x480 gives 480/640 = 0.75
                            // and picks RATIO_4_3, while 1280x720 gives 0.5625 and picks
                            // FIT_CENTER; a zero width or height also picks FIT_CENTER.
                            if (iMediaPlayer.getVideoWidth() != 0 && iMediaPlayer.getVideoHeight() != 0
                                    && (Math.abs(((iMediaPlayer.getVideoHeight() * 1.0f) / (iMediaPlayer.getVideoWidth() * 1.0f)) - 0.75) < 0.02f)) {
                                fitMode = RATIO_4_3;
                            } else {
                                fitMode = FIT_CENTER;
                            }
                            // The refit is posted through the handler rather than run inside the
                            // player callback.
                            handler.sendEmptyMessage(MSG_RESET_FIT);

                            if (extracurricularLayout.getVisibility() != View.GONE) {
                                extracurricularLayout.setVisibility(View.GONE);
                            }
                            trackFirstScreen();
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            // 设置外放音量
            player.setVolume(1, 1);
            // An IOException from setDataSource skips every step below, including arming the retry
            // and prepareAsync, and leaves the new player attached but not prepared.
            try {
                player.setDataSource(source);
                showWillPlay();
                trackLoadingStart();
                player.setBufferTimeMax(5.0f);
                // 设置播放超时的重刷处理
                scheduleRestart();
                // The retry armed just before this fires after retryDelay unless onPrepared or an
                // error cancels it, and the handler then reloads the stream.
                player.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 调整播放器布局位置
     */
    public void applyVideoScaling() {
        // Fits the player view inside textureLayout keeping the video ratio: a video wider than
        // the container takes its full width and a scaled height, otherwise its full height and a
        // scaled width, then it is centered. E.g. 1280x720 in a 1080x810 container has ratio 1.78
        // over 1.33, so the view is 1080 by 720*1080/1280 = 607. A container of size 0 gives a 0
        // by 0 view; exceptions are printed and dropped.
        if (LiveSdk.featureFlags.isScaleAdjustEnabled()) {
            try {
                int videoWidth = player.getVideoWidth();
                int videoHeight = player.getVideoHeight();
                if (videoWidth != 0 && videoHeight != 0 && layoutData != null && player != null) {
                    float videoRatio;
                    float containerRatio;
                    float width;
                    float height;
                    player.setVideoScalingMode(0);
                    width = textureLayout.getWidth() * 1.0f;
                    height = textureLayout.getHeight() * 1.0f;
                    videoRatio = videoWidth * 1.0f / videoHeight;
                    containerRatio = width / height;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) player.getLayoutParams();
                    if (videoRatio > containerRatio) {
                        layoutParams.width = (int) width;
                        layoutParams.height = (int) (videoHeight * width / videoWidth);
                    } else {
                        layoutParams.height = (int) height;
                        layoutParams.width = (int) (videoWidth * height / videoHeight);
                    }
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    player.setLayoutParams(layoutParams);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts one delayed MSG_RESTART_PLAY, then grows the delay: 3000, 6000, up to 45000 ms; the
     * call after that finds 48000, resets it to 3000 and the cycle restarts. The attached PlayInfo
     * is built from the current userId, lessonId and roomId.
     */
    public void scheduleRestart() {
        if (LiveSdk.featureFlags.isDebugLog()) {
            LiveLog.logInfoWithTag(TAG, "START MSG_PLAY_VIDEO_RESTART DELAYED");
        }
        Message msg = handler.obtainMessage();
        msg.obj = new PlayInfo(userId, lessonId, roomId);
        msg.what = MSG_RESTART_PLAY;
        if (retryDelay > 45000) {
            retryDelay = DEFAULT_DELAY;
        }
        handler.sendMessageDelayed(msg, retryDelay);
        retryDelay += DEFAULT_DELAY;
    }

    /**
     * Removes every pending MSG_RESTART_PLAY; retryDelay is left unchanged.
     */
    public void cancelRestart() {
        if (LiveSdk.featureFlags.isDebugLog()) {
            LiveLog.logInfoWithTag(TAG, "STOP MSG_PLAY_VIDEO_RESTART DELAYED");
        }
        handler.removeMessages(MSG_RESTART_PLAY);
    }

    @Override
    public void show() {
        // Plays the configured stream at streamIndex when the shared stream list is non-empty,
        // otherwise builds a URL from the play prefix and live id, adding "_" and the assistant id
        // for the assistant role. streamIndex starts at 0 and only playStream changes it, so it
        // must stay a valid index into that list.
        if (!isPaused) {
            retryDelay = DEFAULT_DELAY;

            // 根据消息里面的流地址显示
            if (LiveSdk.dataManager.streamConfig != null && LiveSdk.dataManager.streamConfig.stream_items != null && LiveSdk.dataManager.streamConfig.stream_items.size() > 0) {
                playStream(streamIndex, LiveSdk.dataManager.streamConfig.stream_items.get(streamIndex));
            }
            // 原先的url
            else {
                if (playerRole == LiveRoom.ASISTANT_TEACHER) {
                    String sourceId = LiveSdk.urlConfig.playUrlPrefix + LiveSdk.liveSettings.liveId + "_" + LiveSdk.dataManager.assistantInfo.assistantId;
                    startPlayInfo(new PlayInfo(sourceId, sourceId, ""));
                } else {
                    String sourceId = LiveSdk.urlConfig.playUrlPrefix + LiveSdk.liveSettings.liveId;
                    startPlayInfo(new PlayInfo(sourceId, sourceId, ""));
                }
            }
        }
    }

    public void setInfoVisibility(int visibility) {
        infoLayout.setVisibility(visibility);
    }

    @Override
    public void reset() {
        // Hides the loading bar and screenshot, stops the timer and tears down both player kinds;
        // the overlay and transfer page are left as they are.
        loadingBar.setVisibility(View.GONE);
        screenshotView.setVisibility(View.GONE);
        if (this.timeHelper != null) {
            this.timeHelper.stop();
        }
        if (LiveSdk.featureFlags.isDebugLog()) {
            LiveLog.logInfoWithTag(TAG, "停止");
        }
        releasePlayers();
    }

    @Override
    public void release2() {
        // releasePlayers runs while the handler still exists, since cancelRestart uses it; only
        // then are its messages removed and the field dropped. After this, methods that post to
        // the handler, such as scheduleRestart, must not be called, and the HTTP DNS callback
        // discards late results.
        super.release2();
        if (LiveSdk.featureFlags.isDebugLog()) {
            LiveLog.logInfoWithTag(TAG, "销毁");
        }
        releasePlayers();
        if (this.timeHelper != null) {
            this.timeHelper.release();
            this.timeHelper = null;
        }
        // 手动置空
        playerRole = null;
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        if (this.listener != null) {
            this.listener = null;
        }
        if (this.switchScreenView != null) {
            switchScreenView.setOnClickListener(null);
        }
        setOnClickListener(null);
    }

    public void setOnlineCount(int count) {
        // Writes the count after a fixed label, replacing the previous text.
        onlineCountView.setText("在线人数：" + count);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: the switch-screen button reports onLoadStart and the preview
        // layout reports onLoadEnd; nothing happens without a listener.
        if (listener != null) {
            if (view.getId() == R.id.switch_screen) {
                listener.onLoadStart();
            }
            if (view.getId() == R.id.preview_layout) {
                listener.onLoadEnd();
            }
        }
    }

    /**
     * Routes each message to the view held in its weak reference and ignores the message once that
     * reference has been cleared.
     */
    private class PreviewHandler extends Handler {
        private WeakReference<OpenClassLivePreviewView> viewRef;

        public PreviewHandler(OpenClassLivePreviewView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OpenClassLivePreviewView view = viewRef.get();
            if (view != null) {
                switch (msg.what) {
                    case MSG_RESTART_PLAY:
                        if (LiveSdk.featureFlags.isDebugLog()) {
                            LiveLog.logInfo("MSG_PLAY_VIDEO_RESTART");
                        }
                        // The reload uses the view's current URL rather than the attached
                        // PlayInfo; with stream notify on, StreamNotifier's observers are told as
                        // well.
                        PlayInfo playInfo = (PlayInfo) msg.obj;
                        view.reloadPlayer();
                        if (LiveSdk.featureFlags.isStreamNotifyEnabled()) {
                            StreamNotifier.getInstance().notifyObservers();
                        }
                        break;
                    // Delivers the HTTP DNS result to startPlayInfo on the handler's thread.
                    case MSG_SET_SOURCE:
                        view.startPlayInfo((PlayInfo) msg.obj);
                        break;
                    case MSG_RESET_FIT:
                        if (LiveSdk.featureFlags.isDebugLog()) {
                            LiveLog.logInfo("MSG_PLAY_VIDEO_RESET_FIT_TYPE");
                        }
                        view.updateScaleMode();
                        break;
                }
            }
        }
    }

    /**
     * Shows the overlay, then picks text and picture from the status and the shared connection
     * states, checked in order. STOP and NOT_START show loading text while the assistant is
     * online, else an end text with the not-playing layout or a starting-soon text with the
     * will-play layout. PAUSED or a teacher offline gives the not-playing layout; a teacher online
     * gives loading text; any other case hides picture and text while the overlay stays visible.
     */
    private void updateStatusView(LiveStatus status) {
        if (status == null) {
            return;
        }
        if (LiveSdk.featureFlags.isDebugLog()) {
            LiveLog.logInfoWithTag(TAG, "status :" + status.name());
        }
        extracurricularLayout.setVisibility(View.VISIBLE);
        extracurricularImage.setVisibility(View.VISIBLE);
        extracurricularText.setVisibility(View.VISIBLE);

        if (status == LiveStatus.LIVE_STATUS_STOP) {
            if (ConnectionStatus.ONLINE.equals(LiveSdk.dataManager.assistantConnection)) {
                extracurricularText.setText("视频正在加载中…");
            } else {
                extracurricularText.setText("课程已结束");
                showNotPlay();
            }
        } else if (status == LiveStatus.LIVE_STATUS_NOT_START) {
            if (ConnectionStatus.ONLINE.equals(LiveSdk.dataManager.assistantConnection)) {
                extracurricularText.setText("视频正在加载中…");
            } else {
                extracurricularText.setText("课程即将开始");
                showWillPlay();
            }
        } else if (status == LiveStatus.LIVE_STATUS_PAUSED) {
            extracurricularText.setText("老师离开一会儿，精彩课程马上回来");
            showNotPlay();
        } else if (ConnectionStatus.OFFLINE.equals(LiveSdk.dataManager.teacherConnection)) {
            extracurricularText.setText("老师离开一会儿，精彩课程马上回来");
            showNotPlay();
        } else if (ConnectionStatus.ONLINE.equals(LiveSdk.dataManager.teacherConnection)) {
            extracurricularText.setText("视频正在加载中…");
        } else {
            extracurricularImage.setVisibility(View.INVISIBLE);
            extracurricularText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both wrappers only forward to their layout methods.
     */
    private void showWillPlay() {
        layoutWillPlay();
    }

    private void showNotPlay() {
        layoutNotPlay();
    }

    /**
     * Sizes the overlay picture and text for the will-play state. It clears CENTER_HORIZONTAL (a
     * rule value of 0 removes it), centers the picture and zeroes the margins and padding, because
     * layoutNotPlay edits the same LayoutParams and padding.
     */
    private void layoutWillPlay() {
        int will_play_image_width = (int) getResources().getDimension(R.dimen.live_open_class_video_load_portrait_image_width);
        int will_play_image_height = (int) getResources().getDimension(R.dimen.live_open_class_video_load_portrait_image_height);
        int will_play_text_height = (int) getResources().getDimension(R.dimen.live_open_class_video_load_text_height);
        int will_play_text_margin_top = (int) getResources().getDimension(R.dimen.live_open_class_video_load_portrait_text_margin_top);

        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) extracurricularImage.getLayoutParams();
        imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageLayoutParams.setMargins(0, 0, 0, 0);
        imageLayoutParams.width = will_play_image_width;
        imageLayoutParams.height = will_play_image_height;
        extracurricularImage.setPadding(0, 0, 0, 0);
        extracurricularImage.setLayoutParams(imageLayoutParams);
        extracurricularImage.setImageResource(R.drawable.open_class_video_will_play);

        RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) extracurricularText.getLayoutParams();
        textLayoutParams.setMargins(0, will_play_text_margin_top, 0, 0);
        textLayoutParams.height = will_play_text_height;
        extracurricularText.setLayoutParams(textLayoutParams);
    }

    /**
     * Centers the picture, sets its size and a left padding, and moves the text down; picture
     * margins are not touched, so they stay as layoutWillPlay or the layout file left them.
     */
    private void layoutNotPlay() {
        int not_play_image_width = (int) getResources().getDimension(R.dimen.live_open_class_video_notplay_portrait_image_width);
        int not_play_image_padding_left = (int) getResources().getDimension(R.dimen.live_open_class_video_notplay_portrait_image_margin_left);
        int not_play_image_height = (int) getResources().getDimension(R.dimen.live_open_class_video_notplay_portrait_image_height);
        int not_play_text_height = (int) getResources().getDimension(R.dimen.live_open_class_video_load_text_height);
        int not_play_text_margin_top = (int) getResources().getDimension(R.dimen.live_open_class_video_notplay_portrait_text_margin_top);

        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) extracurricularImage.getLayoutParams();
        imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageLayoutParams.width = not_play_image_width;
        imageLayoutParams.height = not_play_image_height;
        extracurricularImage.setPadding(not_play_image_padding_left, 0, 0, 0);
        extracurricularImage.setLayoutParams(imageLayoutParams);
        extracurricularImage.setImageResource(R.drawable.open_class_video_not_play);

        RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) extracurricularText.getLayoutParams();
        textLayoutParams.setMargins(0, not_play_text_margin_top, 0, 0);
        textLayoutParams.height = not_play_text_height;
        extracurricularText.setLayoutParams(textLayoutParams);
    }

    /**
     * Carries a URL, a source and a tag between the playback steps; startPlayInfo hands them to
     * startPlay in that order, and the tag becomes roomId.
     */
    public static class PlayInfo {
        public String url;
        public String source;
        // roomId
        public String tag;

        public PlayInfo(String url, String source, String tag) {
            this.url = url;
            this.source = source;
            this.tag = tag;
        }
    }

    // 等待老师上课
    public void showTransferView(boolean isFirstDisplay, boolean isDefaultIcon) {
        // isFirstDisplay picks the class-start tip over the other tip, and isDefaultIcon picks the
        // default transfer icon over the other icon.
        transferView.setVisibility(View.VISIBLE);
        if (isFirstDisplay) {
            transferView.showTip("同学们请坐好，开始上课喽！");
        } else {
            transferView.showTip("辅导老师马上就来喽！");
        }
        if (isDefaultIcon) {
            transferView.setIconResource(R.drawable.iv_transfer_view);
        } else {
            transferView.setIconResource(R.drawable.switch_woman_teacher);
        }
    }

    public void hideTransferView() {
        transferView.setVisibility(View.GONE);
    }

    /**
     * 标记助教在线
     */
    public void markOnline() {
        // The shared assistant state is set before updateLiveStatusSimple reads it, so for
        // NOT_START or STOP with an assistant configured the assistant stream starts.
        LiveSdk.dataManager.assistantConnection = ConnectionStatus.ONLINE;
        updateLiveStatusSimple(LiveSdk.dataManager.liveStatus);
    }

    public void checkAssistantStart() {
        // With no assistant configured, the first-display waiting tip and the non-default icon are
        // shown; otherwise nothing changes.
        if (!LiveSdk.dataManager.assistantInfo.hasAssistant) {
            // 无助教时显示等待上课提示
            showTransferView(true, false);
        }
    }

    /**
     * 标记助教离线
     */
    public void markOffline() {
        // Records the assistant as offline and leaves a started class alone. Before class, players
        // are reset and the waiting page appears; after class, hasAssistant is cleared so
        // updateLiveStatusSimple tears the player down instead of replaying the assistant. Other
        // statuses such as PAUSED change nothing further.
        LiveSdk.dataManager.assistantConnection = ConnectionStatus.OFFLINE;
        if (LiveSdk.dataManager.liveStatus != LiveStatus.LIVE_STATUS_START) {
            if (LiveSdk.dataManager.liveStatus == LiveStatus.LIVE_STATUS_NOT_START) {
                reset();
                showTransferView(true, false);
            } else if (LiveSdk.dataManager.liveStatus == LiveStatus.LIVE_STATUS_STOP) {
                LiveSdk.dataManager.assistantInfo.hasAssistant = false;
                updateLiveStatusSimple(LiveSdk.dataManager.liveStatus);
            }
        }
    }

}
