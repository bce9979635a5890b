/*
 * Keeps one MediaPlayer at a time for slow lesson playback and reports each state change to the
 * registered listeners. prepare stops the current player, then opens and prepares a new one
 * synchronously; playSlowly reuses it when the uri matches the prepared one, sets the speed and
 * starts it; stop releases it. The player and preparedUri fields are the shared state, and a
 * completion from a player that is no longer current is ignored.
 */
package com.sybelio.jzt.audio;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays lesson audio slowly (the lead-in's slow listening): prepare(uri) opens the sound,
 * playSlowly(uri, percent) plays it that many percent slower. Registered listeners hear the
 * states as from AudioPlayer.
 */
public class AudioController {

    private static AudioController instance;

    private final List<AudioPlayListener> listeners = new ArrayList<>();
    private MediaPlayer player;
    private String preparedUri;

    /**
     * Lazy singleton; synchronized so concurrent first calls create one instance, though the other
     * methods are not synchronized.
     */
    public static synchronized AudioController getInstance() {
        if (instance == null) {
            instance = new AudioController();
        }
        return instance;
    }

    public void registerListener(AudioPlayListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(AudioPlayListener listener) {
        listeners.remove(listener);
    }

    private void state(String uri, PlayState state) {
        // Iterates a copy so a listener that unregisters itself inside the callback does not break
        // the loop with a ConcurrentModificationException.
        for (AudioPlayListener l : new ArrayList<>(listeners)) {
            l.onPlayStateChanged(uri, state);
        }
    }

    /** Opens the sound so that playSlowly can start it. */
    public void prepare(final String uri) {
        // Stopping first releases the old player and tells listeners Stop for the old uri before
        // the new sound opens.
        stop();
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(uri.startsWith("file://") ? uri.substring(7) : uri);
            mp.prepare();
        } catch (Exception e) {
            mp.release();
            state(uri, PlayState.PlayError);
            return;
        }
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                // Only the current player may report completion; one replaced or stopped meanwhile
                // compares unequal and is ignored.
                if (p == player) {
                    stop();
                    state(uri, PlayState.Complete);
                }
            }
        });
        player = mp;
        preparedUri = uri;
    }

    /** Plays the prepared sound slowerPercent percent slower (30 = at 70 % speed). */
    public void playSlowly(String uri, int slowerPercent) {
        // With no player or a different uri, prepare runs; if it fails player stays null and the
        // next check returns, listeners having heard only PlayError.
        if (player == null || !uri.equals(preparedUri)) {
            prepare(uri);
        }
        if (player == null) {
            return;
        }
        try {
            // Speed is (100 - slowerPercent) / 100, e.g. 30 gives 0.7 and 0 gives normal speed.
            player.setPlaybackParams(new PlaybackParams().setSpeed((100 - slowerPercent) / 100f));
        } catch (Exception e) {
            // speed unsupported: play at normal speed
        }
        player.start();
        state(uri, PlayState.Play);
    }

    public void stop() {
        if (player != null) {
            // player is cleared before stop and release so the completion check no longer matches
            // this instance; preparedUri is kept, so listeners hear Stop for the uri that was
            // playing.
            MediaPlayer p = player;
            player = null;
            try {
                p.stop();
            } catch (Exception e) {
            }
            p.release();
            state(preparedUri, PlayState.Stop);
        }
    }
}
