/*
 * TalkFun SDK stand-in (com.talkfun.sdk, not served): plays a class recording. The access key is
 * looked up at the server named by the setting "jzt.server" (GET /talkfun/playback?access_key=):
 * its title, length in seconds, video lines {name, url}, chapters, chat, questions and album. The
 * chosen line's URL plays through the platform MediaPlayer on a TextureView in the video
 * container; the player's states, the playback's start and the items the video reaches are
 * reported to the listeners the app sets. Live classes are not served: nothing is ever live.
 */
package com.talkfun.sdk;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.talkfun.sdk.data.PlaybackDataManage;
import com.talkfun.sdk.event.Callback;
import com.talkfun.sdk.event.ErrorEvent;
import com.talkfun.sdk.event.OnAccessAuthFailCallback;
import com.talkfun.sdk.event.OnVideoChangeListener;
import com.talkfun.sdk.event.OnVideoStatusChangeListener;
import com.talkfun.sdk.event.PlaybackListener;
import com.talkfun.sdk.module.AlbumItemEntity;
import com.talkfun.sdk.module.ChapterEntity;
import com.talkfun.sdk.module.ChatEntity;
import com.talkfun.sdk.module.PlaybackInfo;
import com.talkfun.sdk.module.QuestionEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class HtSdk {
    private static final HtSdk INSTANCE = new HtSdk();
    private static final int TICK_MS = 500;

    private final Handler main = new Handler(Looper.getMainLooper());
    private ViewGroup pptContainer;
    private ViewGroup videoContainer;
    private ViewGroup desktopContainer;
    private TextureView videoView;
    private MediaPlayer player;
    private boolean prepared;
    private boolean userPaused;
    private boolean videoShown = true;
    private boolean filterQuestion;
    private float speed = 1f;
    private int resumeAt;
    private String accessKey;
    private final List<String> lineNames = new ArrayList<>();
    private final List<String> lineUrls = new ArrayList<>();
    private int line;
    private OnAccessAuthFailCallback authFailCallback;
    private PlaybackListener playbackListener;
    private OnVideoStatusChangeListener statusListener;
    private OnVideoChangeListener videoChangeListener;
    private ErrorEvent.OnErrorListener errorListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            PlaybackDataManage.getInstance().onTime(getVideoCurrentTime());
            main.postDelayed(this, TICK_MS);
        }
    };

    public static HtSdk getInstance() {
        return INSTANCE;
    }

    public void initWithAccessKey(ViewGroup pptContainer, ViewGroup videoContainer, String accessKey,
                                  boolean playback, OnAccessAuthFailCallback callback) {
        this.pptContainer = pptContainer;
        this.videoContainer = videoContainer;
        this.authFailCallback = callback;
        PlaybackDataManage.getInstance().getAlbumList().clear();
        if (!playback) {
            // live classes are TalkFun's own service, not rebuilt: no room is ever on
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (authFailCallback != null) authFailCallback.onAccessAuthFail("当前没有直播");
                }
            });
            return;
        }
        load(accessKey);
    }

    /**
     * The container is only stored here and cleared again by release: this stub never puts a
     * picture in it, whereas the TalkFun SDK shows the teacher's desktop-sharing video in this
     * container.
     */
    public void setDesktopVideoContainer(ViewGroup container) {
        desktopContainer = container;
    }

    public void setPlaybackListener(PlaybackListener listener) {
        playbackListener = listener;
    }

    public void setOnVideoStatusChangeListener(OnVideoStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnVideoChangeListener(OnVideoChangeListener listener) {
        videoChangeListener = listener;
    }

    public void setOnErrorListener(ErrorEvent.OnErrorListener listener) {
        errorListener = listener;
    }

    /** Questions are kept with the recording's data; the stand-in shows them all either way. */
    public void setFilterQuestionFlag(boolean filter) {
        filterQuestion = filter;
    }

    /** Fetches the recording of the access key again and plays it from the start. */
    public void reload() {
        load(accessKey);
    }

    /** Plays another recording of the album. */
    public void playAlbum(AlbumItemEntity item) {
        PlaybackInfo.getInstance().setCurrentAlbumIndex(PlaybackDataManage.getInstance().getAlbumList().indexOf(item));
        load(item.getAccessKey());
    }

    private void load(final String key) {
        accessKey = key;
        stopPlayer();
        final String server = System.getProperty("jzt.server", "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(server + "/talkfun/playback?access_key="
                            + URLEncoder.encode(key == null ? "" : key, "UTF-8")).openConnection();
                    int status = c.getResponseCode();
                    final JSONObject answer = new JSONObject(read(status < 400 ? c.getInputStream() : c.getErrorStream()));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!"success".equals(answer.optString("result"))) {
                                String msg = answer.optString("message");
                                if (authFailCallback != null) authFailCallback.onAccessAuthFail(msg);
                                if (playbackListener != null) playbackListener.onInitFail(msg);
                            } else {
                                start(answer.optJSONObject("data"));
                            }
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (playbackListener != null) playbackListener.onConnectNetFail();
                        }
                    });
                }
            }
        }).start();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        in.close();
        return out.toString("UTF-8");
    }

    private void start(JSONObject data) {
        if (data == null) data = new JSONObject();
        PlaybackDataManage dm = PlaybackDataManage.getInstance();
        dm.clear();
        JSONArray album = data.optJSONArray("album");
        if (album != null && album.length() > 0) {
            dm.getAlbumList().clear();
            for (int i = 0; i < album.length(); i++) {
                JSONObject a = album.optJSONObject(i);
                dm.getAlbumList().add(new AlbumItemEntity(a.optString("title"), a.optString("access_key")));
            }
            PlaybackInfo.getInstance().setCurrentAlbumIndex(0);
        }
        PlaybackInfo.getInstance().set(data.optString("title"), data.has("duration") ? data.optString("duration") : null,
                !dm.getAlbumList().isEmpty());
        JSONArray chat = data.optJSONArray("chat");
        for (int i = 0; chat != null && i < chat.length(); i++) {
            JSONObject m = chat.optJSONObject(i);
            dm.getChatList().add(new ChatEntity(m.optString("nickname"), m.optString("msg"), m.optInt("time")));
        }
        JSONArray questions = data.optJSONArray("questions");
        for (int i = 0; questions != null && i < questions.length(); i++) {
            JSONObject q = questions.optJSONObject(i);
            dm.getQuestionList().add(new QuestionEntity(q.optString("nickname"), q.optString("content"),
                    q.optString("answer"), q.optInt("time")));
        }
        JSONArray chapters = data.optJSONArray("chapters");
        for (int i = 0; chapters != null && i < chapters.length(); i++) {
            JSONObject s = chapters.optJSONObject(i);
            dm.getChapterList().add(new ChapterEntity(s.optString("title"), s.optInt("time")));
        }
        lineNames.clear();
        lineUrls.clear();
        JSONArray lines = data.optJSONArray("lines");
        for (int i = 0; lines != null && i < lines.length(); i++) {
            lineNames.add(lines.optJSONObject(i).optString("name"));
            lineUrls.add(lines.optJSONObject(i).optString("url"));
        }
        line = 0;
        resumeAt = 0;
        userPaused = false;
        if (playbackListener != null) playbackListener.initSuccess();
        play();
    }

    private void play() {
        stopPlayer();
        if (lineUrls.isEmpty() || videoContainer == null) {
            if (errorListener != null) errorListener.error(4, "no video line");
            return;
        }
        player = new MediaPlayer();
        final MediaPlayer p = player;
        p.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != player) return;
                prepared = true;
                if (speed != 1f) applySpeed();
                if (resumeAt > 0) mp.seekTo(resumeAt);
                if (!userPaused) {
                    mp.start();
                    main.removeCallbacks(tick);
                    main.post(tick);
                    status(OnVideoStatusChangeListener.STATUS_PLAYING, null);
                }
                if (videoChangeListener != null) {
                    videoChangeListener.onVideoStart(1);
                    if (videoShown) videoChangeListener.onCameraShow();
                }
            }
        });
        p.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != player) return;
                main.removeCallbacks(tick);
                status(OnVideoStatusChangeListener.STATUS_COMPLETED, null);
            }
        });
        p.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp != player) return true;
                status(OnVideoStatusChangeListener.STATUS_ERROR, "视频播放失败(" + what + ")");
                return true;
            }
        });
        videoView = new TextureView(videoContainer.getContext());
        videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (p == player) p.setSurface(new Surface(surface));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        videoView.setVisibility(videoShown ? View.VISIBLE : View.GONE);
        videoContainer.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        try {
            p.setDataSource(lineUrls.get(line));
            p.prepareAsync();
        } catch (Exception e) {
            status(OnVideoStatusChangeListener.STATUS_ERROR, "视频播放失败");
        }
    }

    private void stopPlayer() {
        main.removeCallbacks(tick);
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
        if (videoView != null && videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        videoView = null;
    }

    private void status(int status, String msg) {
        if (statusListener != null) statusListener.onVideoStatusChange(status, msg);
    }

    private void applySpeed() {
        if (prepared && android.os.Build.VERSION.SDK_INT >= 23) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    /** The playing video, for a look at its player (null before it starts). */
    public MediaPlayer getPlayer() {
        return player;
    }

    /** Where the video is, in seconds. */
    public int getVideoCurrentTime() {
        return prepared ? player.getCurrentPosition() / 1000 : resumeAt / 1000;
    }

    public void playbackSeekTo(long seconds) {
        resumeAt = (int) seconds * 1000;
        if (prepared) player.seekTo(resumeAt);
        PlaybackDataManage.getInstance().onTime((int) seconds);
    }

    public void playbackPauseVideo() {
        userPaused = true;
        if (prepared && player.isPlaying()) player.pause();
        main.removeCallbacks(tick);
        status(OnVideoStatusChangeListener.STATUS_PAUSE, null);
    }

    public void playbackResumeVideo() {
        userPaused = false;
        if (prepared) {
            player.start();
            main.removeCallbacks(tick);
            main.post(tick);
        }
        status(OnVideoStatusChangeListener.STATUS_PLAYING, null);
    }

    public void replayVideo() {
        resumeAt = 0;
        if (prepared) {
            player.seekTo(0);
            player.start();
            main.removeCallbacks(tick);
            main.post(tick);
            status(OnVideoStatusChangeListener.STATUS_PLAYING, null);
        }
    }

    public void setPlaybackPlaySpeed(float speed) {
        this.speed = speed;
        applySpeed();
    }

    public List<String> getPlaybackSwitchLines() {
        return new ArrayList<>(lineNames);
    }

    /** The number of the line playing (its index in the switch lines). */
    public int getCurrentPlaybackLine() {
        return line;
    }

    /** Plays line number lineNum from where the video is. */
    public void switchPlaybackVideoLine(String lineNum) {
        int n = Integer.parseInt(lineNum);
        if (n < 0 || n >= lineUrls.size() || n == line) return;
        resumeAt = prepared ? player.getCurrentPosition() : resumeAt;
        line = n;
        play();
    }

    public boolean isVideoShow() {
        return videoShown;
    }

    public void showVideo() {
        videoShown = true;
        if (videoView != null) videoView.setVisibility(View.VISIBLE);
        if (videoChangeListener != null) videoChangeListener.onCameraShow();
    }

    public void hideVideo() {
        videoShown = false;
        if (videoView != null) videoView.setVisibility(View.GONE);
        if (videoChangeListener != null) videoChangeListener.onCameraHide();
    }

    /** Moves the video into the slides' place and back. */
    public void exchangeVideoAndPpt() {
        if (videoView == null || pptContainer == null) return;
        ViewGroup from = (ViewGroup) videoView.getParent();
        ViewGroup to = from == videoContainer ? pptContainer : videoContainer;
        from.removeView(videoView);
        to.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Live-class commands (chat, questions): a recording has no live room to take them. */
    public void emit(String event, String message, Callback callback) {
        if (callback != null) callback.failed("回放中不能发送");
    }

    /** Flowers go to a live class only; there is none here. */
    public void sendFlower() {
    }

    public void onPause() {
        if (prepared && player.isPlaying()) player.pause();
        main.removeCallbacks(tick);
    }

    public void onResume() {
        if (prepared && !userPaused) {
            player.start();
            main.removeCallbacks(tick);
            main.post(tick);
        }
    }

    public void release() {
        stopPlayer();
        PlaybackDataManage.getInstance().stopAutoScroll();
        playbackListener = null;
        statusListener = null;
        videoChangeListener = null;
        errorListener = null;
        authFailCallback = null;
        pptContainer = null;
        videoContainer = null;
        desktopContainer = null;
    }

    private HtSdk() {
    }
}
