/*
 * Drives one MediaPlayer per instance. play works out a data source from the URL's form, prepares
 * it asynchronously and reports each step to the listeners through their state, total time,
 * buffer, progress and error callbacks. The fields player, currentUrl and prepared are set
 * together in play and cleared together in release. Every MediaPlayer callback first checks that
 * its player is still the current one, so events from a replaced or released player are dropped.
 */
package com.sybelio.jzt.audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.sybelio.utils.AppContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays one sound at a time (a URL, a file path or file:///android_asset/...): playing another
 * stops the current one. Listeners hear the states, the progress every half second and errors.
 */
public class AudioPlayer {

    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static AudioPlayer instance;

    /**
     * The handler is bound to the main looper, so the ticker's progress callbacks run on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each notification loops over a copy of this list, so a listener may add or remove listeners
     * while it is being told.
     */
    private final List<AudioPlayListener> listeners = new ArrayList<>();
    private MediaPlayer player;
    private String currentUrl;
    /**
     * Stays false from prepareAsync until onPrepared; every call that needs a prepared MediaPlayer
     * (duration, position, seek, pause) checks it first.
     */
    private boolean prepared;

    /**
     * Reposts itself every 500 ms only while the sound plays, so after a pause, stop or end the
     * next run finds nothing playing and the chain ends.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared && player.isPlaying()) {
                for (AudioPlayListener l : new ArrayList<>(listeners)) {
                    l.onPlayProgress(currentUrl, player.getCurrentPosition(), player.getDuration());
                }
                handler.postDelayed(this, 500);
            }
        }
    };

    /**
     * Protected so WebAudioPlayer can subclass it and keep a separate instance with its own player
     * and listeners.
     */
    protected AudioPlayer() {
    }

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void addListener(AudioPlayListener listener) {
        // Null and an already added listener are ignored, so no listener is told twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AudioPlayListener listener) {
        listeners.remove(listener);
    }

    private void state(String url, PlayState state) {
        for (AudioPlayListener l : new ArrayList<>(listeners)) {
            l.onPlayStateChanged(url, state);
        }
    }

    /**
     * Starts the sound (resumes it when it is the paused current one; leaves it when it already
     * plays). False when it can't be opened.
     */
    public boolean play(final String url) {
        if (url == null || url.length() == 0) {
            return false;
        }
        // When the same URL is still preparing or already playing, nothing restarts and true is
        // returned.
        if (url.equals(currentUrl) && player != null && (!prepared || player.isPlaying())) {
            return true;
        }
        if (url.equals(currentUrl) && player != null && prepared && !player.isPlaying()) {
            player.start();
            state(url, PlayState.Play);
            // Any queued ticker is removed before posting, so only one progress chain runs.
            handler.removeCallbacks(ticker);
            handler.post(ticker);
            return true;
        }
        // Any other sound is stopped first, and its listeners get Stop for it before the new one
        // is opened.
        stop();
        final MediaPlayer mp = new MediaPlayer();
        try {
            if (url.startsWith(ASSET_PREFIX)) {
                AssetFileDescriptor fd = AppContextHolder.getContext().getAssets().openFd(url.substring(ASSET_PREFIX.length()));
                mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                // Streams send the headers that were last given to AudioHeaderHelper.setHeader.
                mp.setDataSource(AppContextHolder.getContext(), android.net.Uri.parse(url), AudioHeaderHelper.getHeaders());
            } else {
                String path = url.startsWith("file://") ? url.substring(7) : url;
                if (!new File(path).isFile()) {
                    state(url, PlayState.PlayErrorNoFile);
                    mp.release();
                    return false;
                }
                mp.setDataSource(path);
            }
        } catch (Exception e) {
            // Any failure while setting the source releases the new player and reports PlayError;
            // the fields stay cleared by the stop above.
            mp.release();
            state(url, PlayState.PlayError);
            return false;
        }
        // These are set before prepareAsync so the callbacks below find mp equal to player.
        player = mp;
        currentUrl = url;
        prepared = false;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                // A player that was replaced or released before it finished preparing is ignored
                // here.
                if (p != player) {
                    return;
                }
                prepared = true;
                for (AudioPlayListener l : new ArrayList<>(listeners)) {
                    l.onTotalTime(url, p.getDuration());
                }
                p.start();
                state(url, PlayState.Play);
                handler.post(ticker);
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer p, int percent) {
                if (p == player && prepared) {
                    for (AudioPlayListener l : new ArrayList<>(listeners)) {
                        // Percent becomes milliseconds of the duration: 240000 ms at 25 percent
                        // gives 60000.
                        l.onBufferProgress(url, p.getDuration() * percent / 100, p.getDuration());
                    }
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                if (p == player) {
                    // The player is released before Complete is sent, so no sound is current and a
                    // later play of the same URL opens it anew.
                    release();
                    state(url, PlayState.Complete);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                if (p == player) {
                    // This is read before release clears prepared. An error before preparing
                    // becomes BufferError and a later one becomes PlayError; the raw what code
                    // follows in onPlayError.
                    boolean buffering = !prepared;
                    release();
                    state(url, buffering ? PlayState.BufferError : PlayState.PlayError);
                    for (AudioPlayListener l : new ArrayList<>(listeners)) {
                        l.onPlayError(url, what);
                    }
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call
                // onCompletion.
                return true;
            }
        });
        // Start and Buffer are sent around prepareAsync, and true only means that preparing began;
        // Play or an error arrives later through the listeners.
        state(url, PlayState.Start);
        mp.prepareAsync();
        state(url, PlayState.Buffer);
        return true;
    }

    public void pause() {
        // The ticker is not removed here; its next run sees the player paused and stops reposting.
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            state(currentUrl, PlayState.Pause);
        }
    }

    /**
     * Stops whatever plays.
     */
    public void stop() {
        if (player != null) {
            // The URL is kept here because release clears currentUrl before Stop is sent.
            String url = currentUrl;
            release();
            state(url, PlayState.Stop);
        }
    }

    /**
     * Stops the sound if it is the current one.
     */
    public void stop(String url) {
        if (url != null && url.equals(currentUrl)) {
            stop();
        }
    }

    public void stopAll() {
        // Only one sound plays at a time, so stopping the current one stops all.
        stop();
    }

    public boolean isPlaying() {
        // Returns false while the sound is still preparing.
        return player != null && prepared && player.isPlaying();
    }

    /**
     * Whether this sound is the current one and plays.
     */
    public boolean isPlaying(String url) {
        return url != null && url.equals(currentUrl) && isPlaying();
    }

    /**
     * Pauses the sound if it is the current one.
     */
    public void pause(String url) {
        if (url != null && url.equals(currentUrl)) {
            pause();
        }
    }

    /**
     * Lets go of the player if this sound is the current one.
     */
    public void release(String url) {
        if (url != null && url.equals(currentUrl)) {
            release();
        }
    }

    /**
     * The current sound's length in ms; 0 for another or an unprepared one.
     */
    public int getDuration(String url) {
        return player != null && prepared && url != null && url.equals(currentUrl) ? player.getDuration() : 0;
    }

    public void seekTo(String url, int ms) {
        // A seek made before preparing is dropped, not remembered.
        if (player != null && prepared && url != null && url.equals(currentUrl)) {
            player.seekTo(ms);
        }
    }

    public void setVolume(String url, float volume) {
        // Allowed before preparing; the same volume goes to both channels.
        if (player != null && url != null && url.equals(currentUrl)) {
            player.setVolume(volume, volume);
        }
    }

    public void release() {
        // The ticker is removed first. The fields are cleared before p.release() so that late
        // callbacks of p fail their player check. No state is sent, unlike stop.
        handler.removeCallbacks(ticker);
        if (player != null) {
            MediaPlayer p = player;
            player = null;
            prepared = false;
            currentUrl = null;
            p.release();
        }
    }
}
