/*
 * Wraps the shared player for a page's playlist: setVideoList stores the list and the full-screen
 * choice, setUp and playUrl start a video, and the callback installed by setPlayerCallback tracks
 * play state, forwards every event to the page's callback and, on auto-completion, advances
 * through playNext. The id set by setVideoId is what playNext looks up, so it must name the video
 * playing for the list to continue. setFolderTitle must come before setVideoInfo for the folder to
 * appear in the title.
 */
package com.sybelio.jzt.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.exoplayer.PlayerCallback;
import com.sybelio.jzt.video.model.VideoItem;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * The player above a web page that plays the page's playlist (CommonWebViewFragment). It shows the
 * folder and video title, plays the list's next video when one ends and then reports
 * EVENT_VIDEO_CHANGED (20003) to its player callback.
 */
public class ParentWebViewAndVideoPlayView extends JCVideoPlayer {

    public static final int EVENT_VIDEO_CHANGED = 20003;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_IDLE = 0;

    /** State of the player that changed last (shared by all instances). */
    public static int currentState = STATE_IDLE;

    /**
     * This player's own state; currentState above mirrors whichever instance changed last.
     */
    public int playState = STATE_IDLE;

    private String videoId = "";
    private String videoType = "";
    private String folderTitle = "";
    private List<VideoItem> videoList;
    private boolean fullScreenList;
    private PlayerCallback pageCallback;
    private final TextView titleView;

    public ParentWebViewAndVideoPlayView(Context context) {
        this(context, null);
    }

    public ParentWebViewAndVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        addView(titleView, new LayoutParams(-1, -2, Gravity.TOP));
    }

    /**
     * The page's callback is kept and a wrapper installed instead. The wrapper updates play state
     * before forwarding, and forwards before calling playNext, so the page sees the completion
     * event ahead of EVENT_VIDEO_CHANGED.
     */
    @Override
    public void setPlayerCallback(PlayerCallback callback) {
        pageCallback = callback;
        super.setPlayerCallback(new PlayerCallback() {
            @Override
            public void onPlayerEvent(int what, String url, int value, Object... extras) {
                if (what == ON_PLAY || what == ON_RESUME) {
                    setPlayState(STATE_PLAYING);
                } else if (what == ON_PAUSE) {
                    setPlayState(STATE_PAUSED);
                } else if (what == ON_AUTO_COMPLETE || what == ON_ERROR) {
                    setPlayState(STATE_IDLE);
                }
                if (pageCallback != null) {
                    pageCallback.onPlayerEvent(what, url, value, extras);
                }
                if (what == ON_AUTO_COMPLETE) {
                    playNext();
                }
            }
        });
    }

    private void setPlayState(int state) {
        playState = state;
        currentState = state;
    }

    private void playNext() {
        if (videoList == null) {
            return;
        }
        // Stops before the last item since it has no successor: with list [a, b, c], current b
        // plays c, while current c or an id not in the list plays nothing.
        for (int i = 0; i < videoList.size() - 1; i++) {
            if (StringUtils.isEqual(videoList.get(i).videoId, videoId)) {
                VideoItem next = videoList.get(i + 1);
                // The id is moved on first so the next completion continues from this video.
                setVideoId(next.videoId);
                setVideoInfo(next.videoType, next.title);
                playUrl(next.videoUrl);
                if (pageCallback != null) {
                    pageCallback.onPlayerEvent(EVENT_VIDEO_CHANGED, next.videoUrl, 0);
                }
                return;
            }
        }
    }

    /**
     * A list set as full-screen overrides the requested screen mode, including playUrl's
     * SCREEN_NORMAL.
     */
    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, fullScreenList ? SCREEN_FULLSCREEN : screen, objects);
    }

    public void playUrl(String url) {
        setUp(url, SCREEN_NORMAL);
        startVideo();
    }

    public void startPlay() {
        startVideo();
    }

    public void setVideoList(List<VideoItem> list, boolean fullScreen) {
        videoList = list;
        fullScreenList = fullScreen;
    }

    /**
     * Replaces only the list; the full-screen choice from setVideoList stays.
     */
    public void updateVideoList(List<VideoItem> list) {
        videoList = list;
    }

    public void setFolderTitle(String title) {
        folderTitle = title == null ? "" : title;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String id) {
        videoId = id == null ? "" : id;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoInfo(String type, String title) {
        videoType = type == null ? "" : type;
        // Folder "Math" and title "Lesson 1" give "Math · Lesson 1"; without a folder only the
        // title shows.
        String text = StringUtils.isEmpty(folderTitle) ? "" : folderTitle + " · ";
        titleView.setText(text + (title == null ? "" : title));
    }
}
