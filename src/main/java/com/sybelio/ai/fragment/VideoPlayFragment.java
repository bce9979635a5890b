/*
 * Plays a single video in an AiVideoPlayerView and shows a cover image when there is no url. The
 * caller sets the url and cover through setVideoSource or setVideoUrl, then calls startPlayback.
 * startPlayback prefers a local path from AiConstants.stringCache. The stopped flag is shared by
 * startPlayback, the lifecycle callbacks and the player callback: onResume restarts and onPause
 * halts the shared PlayerManager player only while it is false. A player failure on a cached local
 * path deletes that cache file and entry and replays the remote url.
 */
package com.sybelio.ai.fragment;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.ai.router.AiConstants;
import com.sybelio.ai.view.AiVideoPlayerView;
import com.sybelio.log.Logger;
import com.sybelio.download.CacheResource;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.exoplayer.PlayerCallback;
import com.sybelio.exoplayer.PlayerManager;
import com.sybelio.j.toast.ToastHelper;

import java.util.Iterator;

/**
 * 视频播放Fragment
 */
public class VideoPlayFragment extends AiQuestionFragment {
    public static String KEY_PLAY_URL = "key_play_url";
    public static String KEY_PLAY_NAME = "key_play_name";
    public static String KEY_PLAY_TRACK_ID = "key_play_track_id";
    public static String KEY_PLAY_HEADER = "key_play_header";

    protected View contentView;
    protected AiVideoPlayerView playerView;
    protected Logger logger = new Logger(getClass().getSimpleName());
    public String videoName = "";

    protected String extraInfo = "";
    protected String videoUrl = "";
    protected String trackId = "";
    protected String playName = "";
    protected String header = "";
    /**
     * Starts true and becomes false only when startPlayback has a non-empty url; markStopped sets
     * it back.
     */
    protected boolean stopped = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.sybelio.jzt.R.layout.fragment_ai_video_play, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Below API 16 only the toast appears and playerView stays null, which is why onResume,
        // onPause and playFallback check it for null.
        if (Build.VERSION.SDK_INT < 16) {
            ToastHelper.makeToast(getResources().getText(com.sybelio.jzt.R.string.exoplayer_status_error_no_info).toString()).show();
        } else {
            playerView = (AiVideoPlayerView) view.findViewById(com.sybelio.jzt.R.id.jc_player);
            playerView.initView();
            playerView.setPlayerCallback(new PlayerEventListener());
        }
    }

    protected void startPlayback() {
        if (TextUtils.isEmpty(videoUrl)) {
            playFallback();
        } else {
            stopped = false;
            // The current time in milliseconds as text, so each start gets a new id.
            trackId = "" + System.currentTimeMillis();
            // Prefer an already downloaded local copy of the video
            if (AiConstants.stringCache.containsKey(videoUrl) && !TextUtils.isEmpty(AiConstants.stringCache.get(videoUrl))) {
                // videoUrl now holds the local path, and the failure handler relies on this to map
                // a failing path back to its remote key.
                videoUrl = AiConstants.stringCache.get(videoUrl);
                logger.e("local video path:" + videoUrl);
            }
            playerView.setUp(videoUrl, 2, extraInfo);
            playerView.setCoverUrl(header);
            playerView.startVideo();
        }
    }

    protected void stopPlayer() {
        // The player is shared through the PlayerManager singleton, so it is paused only if this
        // fragment started playback and has not been marked stopped.
        if (PlayerManager.getInstance().player != null && !stopped) {
            PlayerManager.getInstance().player.setPlaying(false);
        }
    }

    protected void setVideoUrl(String videoUrl) {
        // A null header leaves playFallback with no cover to show.
        setVideoSource(videoUrl, null);
    }

    protected void setVideoSource(String videoUrl, String videoHeaderImageUrl) {
        this.videoUrl = videoUrl;
        header = videoHeaderImageUrl;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!stopped && playerView != null) {
            playerView.startVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.e("Video Play ", "onPause");
        // Pausing is skipped when the activity is finishing, since onDestroy then releases every
        // player anyway.
        if (!getActivity().isFinishing()) {
            if (playerView != null) {
                if (!stopped) {
                    if (PlayerManager.getInstance().player != null) {
                        PlayerManager.getInstance().player.setPlaying(false);
                    }
                    playerView.setUiState(5);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.d("onDestroy");
        // This releases every video, not just this fragment's player.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * 标记播放已经被停止
     */
    public void markStopped(String reason) {
        stopped = true;
    }

    /**
     * 没有视频地址时调用
     */
    public void playFallback() {
        // The cover is shown only when a header url is set and the player view was created.
        if (!TextUtils.isEmpty(header) && playerView != null) {
            playerView.showCover(header);
        }
        logger.d("empty:" + videoUrl);
    }


    private class PlayerEventListener implements PlayerCallback {
        @Override
        public void onPlayerEvent(int event, String extra, int code, Object... objects) {
            // Event 6 only logs its extra and marks playback stopped; events other than 6 and 105
            // are ignored.
            if (event == 6) {
                logger.d(extra);
                markStopped(extra);
            } else if (event == 105) {
                // A failing extra that is a cached local path triggers a reverse lookup of its
                // remote url. The cached file and its entry are dropped and the remote url is
                // played. Any other failure marks playback stopped, as its end does.
                if (AiConstants.stringCache.containsValue(extra)) {
                    // Find the remote url whose cached file failed, drop the cache and play it again
                    Iterator<String> it = AiConstants.stringCache.keySet().iterator();
                    // key is reset to null on each mismatch, so it is non-null after the loop only
                    // on a match. For example, with cache {A→p1, B→p2} and extra p2, A misses and
                    // sets key to null, then B matches and breaks, leaving key as B.
                    String key = null;
                    while (it.hasNext()) {
                        key = it.next();
                        if (AiConstants.stringCache.get(key).equals(extra)) {
                            break;
                        } else {
                            key = null;
                        }
                    }
                    if (key != null) {
                        // The remote url replaces the failed local path, so startPlayback streams
                        // it again.
                        videoUrl = key;
                        CacheResource.getInstance().getCacheFile(videoUrl).delete();
                        // The entry must be removed before startPlayback, or its cache check would
                        // swap back to the deleted local path and fail again.
                        AiConstants.stringCache.remove(videoUrl);
                        startPlayback();
                    }
                } else {
                    markStopped(extra);
                }
            }
        }
    }
}
