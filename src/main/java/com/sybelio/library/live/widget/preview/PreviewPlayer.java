/*
 * Wraps a KSYTextureView so that loading, pausing, starting, seeking and releasing run as messages
 * on one handler, in the order they were sent. The public send* methods post a message, and
 * PlayerHandler dispatches it to the matching protected method, which drives the player and
 * reports the new state through onStateChanged. The player's listeners handle error recovery: on
 * some error codes the current position is kept in seekPosition, and after the next prepare the
 * player seeks there instead of starting. A replaced player is queued in pendingReleases until its
 * release message runs, and release() frees them all at once.
 */
package com.sybelio.library.live.widget.preview;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.sybelio.library.live.core.WeakHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PreviewPlayer {

    /**
     * Sentinel in seekPosition meaning that no resume or seek target is pending, so a real target
     * of -1 cannot be expressed.
     */
    protected static final long      NO_POSITION              = -1L;

    /**
     * Message codes dispatched by PlayerHandler; each send* method posts one of them.
     */
    protected static final int       MSG_LOAD                 = 1001;
    protected static final int       MSG_INNER_PAUSE          = 1002;
    protected static final int       MSG_USER_PAUSE           = 1003;
    protected static final int       MSG_START                = 1004;
    protected static final int       MSG_SEEK                 = 1005;
    protected static final int       MSG_RELEASE              = 1099;

    /**
     * This is a what code, not a delay; the delay posted with it is always 10 * 1000 ms.
     */
    protected static final int       MSG_BUFFER_TIMEOUT       = 10000;

    /**
     * Read by the is* checks and by isSeekable; no method shown here assigns it, and
     * onStateChanged receives each new state.
     */
    protected PlayerState            state                    = PlayerState.NONE;

    /**
     * Source of the current load: the error listener reloads it, isSeekable requires it to be
     * non-null, and releasePlayer resets it to empty.
     */
    protected String                 url                      = "";
    protected long                   seekPosition             = NO_POSITION;

    private PlayerHandler            handler                  = new PlayerHandler(this);
    private KSYTextureView           player;
    private boolean                  buffering;
    /**
     * Players handed to a release message that has not run yet; releasePlayer removes each one,
     * and release() drains whatever remains directly.
     */
    private final List<KSYTextureView> pendingReleases        = new ArrayList<>();

    public PlayerState getState() {
        return state;
    }

    public boolean isBuffering() {
        return this.buffering;
    }

    public boolean isPlaying() {
        return PlayerState.PLAYING.equals(state);
    }

    /**
     * Keeps the first recorded position: while a target is already pending, later errors do not
     * overwrite it. This needs a non-null player.
     */
    protected void recordPosition() {
        if (seekPosition == NO_POSITION) {
            setSeekPosition(player.getCurrentPosition());
        }
    }

    protected void setSeekPosition(long pos) {
        this.seekPosition = pos;
    }

    protected void clearSeekPosition() {
        seekPosition = NO_POSITION;
    }

    public boolean isTerminal() {
        return PlayerState.PLAY_FINISHED.equals(this.state) || PlayerState.PLAY_ERROR.equals(this.state);
    }

    public boolean isPaused() {
        return PlayerState.PLAY_INNER_PAUSE.equals(this.state) || PlayerState.PLAY_USER_PAUSE.equals(this.state) || PlayerState.PLAY_ACTIVITY_PAUSE.equals(this.state);
    }

    /**
     * Runs later on the handler; createPlayer queues the old player's release ahead of this load,
     * so the url reset in releasePlayer happens before the new url is stored.
     */
    public void sendLoad(String source) {
        Message msg = handler.obtainMessage();
        msg.what = MSG_LOAD;
        msg.obj = source;
        handler.sendMessage(msg);
    }

    protected void sendInnerPause() {
        Message msg = handler.obtainMessage();
        msg.what = MSG_INNER_PAUSE;
        handler.sendMessage(msg);
    }

    public void sendPause(boolean fromActivityPause) {
        Message msg = handler.obtainMessage();
        msg.what = MSG_USER_PAUSE;
        // Boxed to Boolean; PlayerHandler unboxes it with a (boolean) cast.
        msg.obj = fromActivityPause;
        handler.sendMessage(msg);
    }

    public void sendStart(boolean reconnect) {
        Message msg = handler.obtainMessage();
        msg.what = MSG_START;
        msg.obj = reconnect;
        handler.sendMessage(msg);
    }

    public void sendSeek(long position) {
        Message msg = handler.obtainMessage();
        msg.what = MSG_SEEK;
        // Boxed to Long and unboxed by the (long) cast in PlayerHandler.
        msg.obj = position;
        handler.sendMessage(msg);
    }

    /**
     * The current player, possibly null, is queued and the field is cleared at once, so later
     * calls see no player while the old one waits for its message.
     */
    public void sendRelease() {
        Message msg = handler.obtainMessage();
        msg.what = MSG_RELEASE;
        msg.obj = player;
        // Recorded so that release() can still free this player if the queued message is dropped.
        pendingReleases.add(player);
        handler.sendMessage(msg);
        player = null;
    }

    public void onReleased() {

    }

    public KSYTextureView createPlayer(final Context ctx) {
        // Queues the release of any previous player before the field is replaced; when there is
        // none, a null entry is queued, which releasePlayer only removes from the list.
        sendRelease();
        player = new KSYTextureView(ctx);
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                // remember the position and retry after playback errors
                if (isPaused() == false && PreviewPlayer.this.url != null) {
                    // These two codes only record the position, which the prepared listener uses
                    // on the next prepare.
                    if (what == -10002 || what == -1004) {
                        PreviewPlayer.this.recordPosition();
                        Log.e("----LOG---", "异常重新播放");
                    }

                    // This code also reloads the stored url on the same player after recording the
                    // position.
                    if (what == -10004) {
                        PreviewPlayer.this.recordPosition();
                        Log.e("----LOG---", "异常重新载入播放");
                        player.reload(PreviewPlayer.this.url, false);
                    }
                }
                return false;
            }
        });

        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // A pending target, from recordPosition or seekTo, makes a freshly prepared player
                // seek first; playback then starts in the seek-complete listener instead of here.
                if (seekPosition != NO_POSITION) {
                    player.seekTo(seekPosition, true);
                } else {
                    player.start();
                }
            }
        });

        player.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer iMediaPlayer) {
                // Starts playback after every seek, even one made while paused, and clears the
                // target so the next prepare calls start instead of seeking again.
                player.start();
                seekPosition = NO_POSITION;
                if (!buffering && PlayerState.SEEK.equals(state)) {
                }
            }
        });

        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
            }
        });

        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                switch (what) {
                    // Arms a single 10 s timeout; removing it first means repeated buffering
                    // starts restart the countdown instead of stacking messages.
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        buffering = true;
                        if (!PlayerState.SEEK.equals(state) && PlayerState.LOADING.equals(state)) {
                        }
                        handler.removeMessages(MSG_BUFFER_TIMEOUT);
                        handler.sendEmptyMessageDelayed(MSG_BUFFER_TIMEOUT, 10 * 1000);
                        break;
                    // Cancels the timeout armed at buffering start, so that message is delivered
                    // only when buffering lasts the full 10 s.
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        buffering = false;
                        if (!PlayerState.SEEK.equals(state) && PlayerState.LOADING.equals(state)) {
                        }
                        handler.removeMessages(MSG_BUFFER_TIMEOUT);
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        // Reports PLAYING once frames render, which also covers starts from
                        // prepare or seek complete; those call start() without reporting any
                        // state.
                        onStateChanged(PlayerState.PLAYING);
                        if (PlayerState.SEEK.equals(state)) {
                        }
                        break;
                }
                return false;
            }
        });

        return player;
    }

    protected void startBufferTimeout() {
        handler.removeMessages(MSG_BUFFER_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_BUFFER_TIMEOUT, 10 * 1000);
    }

    protected void cancelBufferTimeout() {
        handler.removeMessages(MSG_BUFFER_TIMEOUT);
    }

    /**
     * Hook that receives every state transition; the base body does nothing, so the state field is
     * not updated here.
     */
    protected void onStateChanged(PlayerState state) {
    }

    /**
     * url is stored before the player is touched, so the error listener can reload it. If
     * setDataSource throws, the state changes to PLAY_ERROR instead of LOADING.
     */
    protected void prepareSource(String source) {
        // With no created player the load is dropped, and url keeps its old value.
        if (player == null) {
            return;
        }
        url = source;
        try {
            player.setVolume(1.0f, 1.0f);
            player.setDataSource(source);
            player.prepareAsync();
            onStateChanged(PlayerState.LOADING);
        } catch (IOException e) {
            e.printStackTrace();
            onStateChanged(PlayerState.PLAY_ERROR);
        }
    }

    /**
     * Requires a player; unlike prepareSource, this method has no null check.
     */
    protected void innerPause() {
        player.pause();
        onStateChanged(PlayerState.PLAY_INNER_PAUSE);
    }

    /**
     * true reports PLAY_ACTIVITY_PAUSE and false reports PLAY_USER_PAUSE; isPaused counts both
     * states.
     */
    protected void pauseForActivity(boolean activityPause) {
        player.pause();
        if (activityPause) {
            onStateChanged(PlayerState.PLAY_ACTIVITY_PAUSE);
        } else {
            onStateChanged(PlayerState.PLAY_USER_PAUSE);
        }
    }

    /**
     * Ignored when there is no player or the state is PLAY_FINISHED or PLAY_ERROR.
     */
    protected void startPlayback(boolean reconnect) {
        if (player != null && !isTerminal()) {
            player.start();
            onStateChanged(PlayerState.PLAYING);
        }
    }

    /**
     * Public, and also reached through sendSeek; a direct call runs on the caller's thread, not
     * the handler's. The target is stored before seeking so the seek-complete listener can clear
     * it.
     */
    public void seekTo(final long position) {
        if (isSeekable()) {
            setSeekPosition(position);
            player.seekTo(position, true);
            onStateChanged(PlayerState.SEEK);
        }

        // restart the buffer timeout
        handler.removeMessages(MSG_BUFFER_TIMEOUT);
        // Armed even when isSeekable refused the seek.
        handler.sendEmptyMessageDelayed(MSG_BUFFER_TIMEOUT, 10 * 1000);
    }

    protected void releasePlayer(KSYTextureView toRelease) {
        // Removes the first matching entry, null included, so each call from release()'s loop
        // shrinks the list by one.
        pendingReleases.remove(toRelease);
        if (toRelease != null) {
            // Clears url for any released player, old ones included, which is why a load must be
            // queued after the release it follows.
            url = "";
            toRelease.release();
        }
    }

    private boolean isSeekable() {
        // Allowed in LOADING, PLAYING, SEEK, the three pause states and PLAY_FINISHED; refused
        // with no player or no url, or in NONE, PLAY_ERROR or PLAY_STOP.
        return player != null && !PlayerState.NONE.equals(this.state)
                && !PlayerState.PLAY_ERROR.equals(this.state)
                && !PlayerState.PLAY_STOP.equals(this.state)
                && url != null;
    }

    /**
     * Runs immediately, releases players still queued for release and drops every queued message.
     * handler ends up null, so any later send* call on this instance fails.
     */
    public void release() {
        // Releases the current player first, then everything still queued, without waiting for any
        // MSG_RELEASE message.
        if (player != null) {
            releasePlayer(player);
            player = null;
        }

        while (!pendingReleases.isEmpty()) {
            releasePlayer(pendingReleases.get(0));
        }

        if (handler != null) {
            // Dropping the queued messages after the drain means pending MSG_RELEASE messages
            // never run on players that are already released.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Each constant carries a label, and toString joins the name and label with a colon, so
     * PLAYING becomes "PLAYING:" followed by its label.
     */
    enum PlayerState {
        NONE("无"),
        LOADING("加载"),
        PLAYING("播放"),
        SEEK("跳转"),
        PLAY_INNER_PAUSE("内部暂停"),
        PLAY_USER_PAUSE("用户暂停"),
        PLAY_ACTIVITY_PAUSE("界面暂停"),
        PLAY_ERROR("异常"),
        PLAY_FINISHED("结束"),
        PLAY_STOP("停止");

        private String label;

        PlayerState(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return name() + ":" + label;
        }
    }

    /**
     * Passes each message to the matching method of the PreviewPlayer that WeakHandler supplies; a
     * what code without a case, such as MSG_BUFFER_TIMEOUT, goes through the switch with no
     * action.
     */
    public static class PlayerHandler extends WeakHandler<PreviewPlayer> {

        public PlayerHandler(PreviewPlayer player) {
            super(player);
        }

        @Override
        public void onMessage(final Message msg, PreviewPlayer player) {
            switch (msg.what) {
                case MSG_LOAD:
                    player.prepareSource((String) msg.obj);
                    break;
                case MSG_INNER_PAUSE:
                    player.innerPause();
                    break;
                case MSG_USER_PAUSE:
                    player.pauseForActivity((boolean) msg.obj);
                    break;
                case MSG_START:
                    player.startPlayback((boolean) msg.obj);
                    break;
                case MSG_SEEK:
                    player.seekTo((long) msg.obj);
                    break;
                case MSG_RELEASE:
                    player.releasePlayer((KSYTextureView) msg.obj);
                    break;
            }
        }
    }

}
