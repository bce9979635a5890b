/*
 * Plays a video named by the "VideoUrl" extra in a FullScreenVideoView with a seek bar, a
 * play/pause button and drag gestures. Subclasses must call setContentView and set the video size
 * and the controls flag before super.onCreate, because onCreate looks up the views and passes the
 * size on at once. Horizontal drags seek by a share of the duration proportional to the share of
 * the width dragged; vertical drags change music volume or brightness three times faster, relative
 * to the height. Listener, handler and timer-task objects receive this activity and call back into
 * its package-visible methods. showControls reveals both bars and schedules ControlsHideTask after
 * five seconds; onDestroy clears pending handler work and that timer.
 */
package com.galveren.flippedjxb.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galveren.flippedjxb.media.BrightnessHelper;
import com.galveren.flippedjxb.media.VolumeOverlay;
import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.util.ScreenMetrics;
import com.galveren.flippedjxb.view.FullScreenVideoView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimeZone;

/**
 * 视频播放控制类，进度、音量、亮度控制等操作
 */
public class VideoActivity extends Activity implements View.OnClickListener{

    FullScreenVideoView videoView;
    View topLayout;//顶部布局
    View bottomLayout;//底部布局
    SeekBar progressBar;//视频进度条
    TextView playTime;//进度条左边的当前时间
    ImageView playButton;//播放暂停按钮
    TextView totalTime;//进度条右边的总时间
    private AudioManager audioManager; //系统音频管理器
    @SuppressLint("HandlerLeak")
    Handler handler = new VideoHandler(this);
    Runnable progressRunnable = new ProgressRunnable(this);
    Timer idleTimer;
    int unusedCounter;
    float touchStartX;
    float touchStartY;
    /**
     * Gates showControls; it defaults to false, so the bars only appear when a subclass enables
     * them.
     */
    private boolean controlsVisible;//控制器是否可用
    private Timer hideTimer;//隐藏控制器的计时器
    /**
     * Denominator of the seek math, so it must be set to a nonzero value before any drag.
     */
    float videoWidth;//显示宽度
    private float videoHeight;//显示高度
    private VolumeOverlay volumeOverlay;//音量提示信息
    int lastPosition;
    int lastVolume;
    /**
     * 18 dp converted to pixels for this screen's density.
     */
    int paddingPx;
    private String videoUrl; //视频路径

    /**
     * 设置视频显示的宽
     *
     * @param videoWidth
     */
    public void setVideoWidth(float videoWidth) {
        // Only has effect when called before super.onCreate, which passes the value to the view.
        this.videoWidth = videoWidth;
    }

    /**
     * 设置视频显示的高
     *
     * @param videoHeight
     */
    public void setVideoHeight(float videoHeight) {
        this.videoHeight = videoHeight;
    }

    /**
     * 设置控制器是否可用
     *
     * @param enabled
     */
    public void setControlsEnabled(boolean enabled) {
        controlsVisible = enabled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Expects content already set by a subclass; otherwise every findViewById below returns
        // null.
        super.onCreate(savedInstanceState);

        //视频的路径
        videoUrl = getIntent().getStringExtra("VideoUrl");

        volumeOverlay = new VolumeOverlay(this);//初始化音量提示信息

        videoView = (FullScreenVideoView) findViewById(R.id.videoview);
        playTime = (TextView) findViewById(R.id.play_time);
        playButton = (ImageView) findViewById(R.id.play_btn);
        progressBar = (SeekBar) findViewById(R.id.seekbar);
        totalTime = (TextView) findViewById(R.id.total_time);
        topLayout= findViewById(R.id.top_layout);
        bottomLayout=findViewById(R.id.bottom_layout);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE); //系统声音管理 audioManager
        paddingPx = ScreenMetrics.dpToPx(this, 18.0F);
        // The cast drops the fractional part, e.g. 1079.6 becomes 1079.
        videoView.setVideoWidth((int) videoWidth);
        videoView.setVideoHeight((int) videoHeight);
        playButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(seekListener); //seekBark监听
        initVideo();
        ((ImageView) findViewById(R.id.img_video_back)).setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused here; nothing in this class restarts it on resume.
        videoView.pause();
    }

    final void seekBackward(float deltaX) {
        // This local shadows the field of the same name, which is left unchanged. Example: a 100
        // px drag on a 1000 px width of a 60000 ms video gives delta 6000, i.e. six seconds back,
        // with no floor at zero here.
        int lastPosition = videoView.getCurrentPosition();
        int delta = (int) (deltaX / videoWidth * videoView.getDuration());
        videoView.seekTo(lastPosition - delta);
        progressBar.setProgress(lastPosition - delta);
        playTime.setText(formatTime(lastPosition - delta));
    }

    final void seekForward(float deltaX) {
        int lastPosition = videoView.getCurrentPosition();
        // Same proportion as seekBackward but added; there is no clamp to the duration here.
        int delta = (int) (deltaX / videoWidth * videoView.getDuration());
        videoView.seekTo(lastPosition + delta);
        progressBar.setProgress(lastPosition + delta);
        playTime.setText(formatTime(lastPosition + delta));
    }

    final void decreaseVolume(float deltaY) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Example: a 200 px drag on a 1000 px height with max 15 gives 200/1000*15*3 = 9 steps;
        // the result is floored at 0 below.
        int delta = (int) (deltaY / videoHeight * max * 3);
        int vol = Math.max(lastVolume - delta, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
        // Converts steps to a percentage for the overlay, e.g. 9 of 15 becomes 60.
        vol = vol * 100 / max;
        volumeOverlay.show(vol);
    }

    final void increaseVolume(float deltaY) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int delta = (int) (deltaY / videoHeight * max * 3);
        // Capped at the stream maximum so the volume cannot overshoot.
        int vol = Math.min(lastVolume + delta, max);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
        vol = vol * 100 / max;
        volumeOverlay.show(vol);
    }

    final void decreaseBrightness(float deltaY) {
        // Uses a 0-255 scale, e.g. 100 px on a 1000 px height gives 76; no clamping happens in
        // this method.
        int delta = (int) (deltaY / videoHeight * 255 * 3);
        int newValue = BrightnessHelper.getBrightness(this) - delta;
        BrightnessHelper.setBrightness(this, newValue);
    }

    final void increaseBrightness(float deltaY) {
        int delta = (int) (deltaY / videoHeight * 255 * 3);
        int newValue = BrightnessHelper.getBrightness(this) + delta;
        BrightnessHelper.setBrightness(this, newValue);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(0);
            // A null token removes every pending message and runnable, so nothing reaches the
            // destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
        if (hideTimer != null) {
            // Stops a pending ControlsHideTask from firing after destroy.
            hideTimer.cancel();
        }
    }

    private void initVideo() {
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.requestFocus();
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        // touchListener is a field initializer and runs when the object is built, so it is already
        // set despite being declared further down.
        videoView.setOnTouchListener(touchListener);
    }

    final void showControls() {
        if (controlsVisible) {
            topLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);

            // Replacing the old timer restarts the countdown, e.g. taps at 0 s and 3 s hide the
            // bars at 8 s.
            if (hideTimer != null) {
                hideTimer.cancel();
            }
            hideTimer = new Timer();
            hideTimer.schedule(new ControlsHideTask(this), 5000);
        }
    }

    private View.OnTouchListener touchListener = new VideoTouchListener(this);

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekListener(this);

    @SuppressLint("SimpleDateFormat")
    String formatTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        // UTC keeps the local offset out, so milliseconds format as elapsed time: 75000 gives
        // "01:15", while 3725000 gives "02:05" because hours are dropped.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }
    boolean playing=true;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 返回 点击事件
        if (id == R.id.img_video_back) {
            finish();
        // 播放暂停 点击事件
        } else if (id == R.id.play_btn) {
            // Decides from the view's own state, so a pause made in onPause is seen correctly
            // here.
            if (videoView.isPlaying()) {
                videoView.pause();
                playButton.setImageResource(R.drawable.ienglish_video_btn_down);
            } else {
                videoView.start();
                playButton.setImageResource(R.drawable.ienglish_video_btn_on);
            }
        }
    }
}
