/*
 * Keeps one MediaPlayer per id, using the id itself as the data source, and drives it from the
 * page's load, play, pause, stop, seek and volume commands. Players are created lazily by player()
 * and prepared asynchronously; a play issued before preparation completes is deferred to the
 * prepared callback. While any player is playing, a runnable on the main handler reports each
 * playing id's position every 250 ms and stops rescheduling itself once none play. Positions and
 * durations reach the listener in seconds, and release() frees every stored player.
 */
package com.sybelio.library.audioplayer1.player;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.sybelio.library.audioplayer1.AudioBridge;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the audio of a web page, one player per id (the id is the audio's URL), and reports load
 * and playback progress to its listener on the main thread.
 */
public class AudioPlayer {

    private final Map<String, MediaPlayer> players = new HashMap<String, MediaPlayer>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AudioBridge bridge;
    private final boolean loop;
    private AudioPlayerListener listener;

    /**
     * Each tick reports every playing player and reposts itself after 250 ms; when none is playing
     * it is not reposted, so playAudio posts it again to resume reports. An IllegalStateException
     * from one player is skipped so the others are still reported.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            boolean playing = false;
            for (Map.Entry<String, MediaPlayer> e : players.entrySet()) {
                try {
                    if (e.getValue().isPlaying()) {
                        playing = true;
                        report(e.getKey(), e.getValue(), "playing");
                    }
                } catch (IllegalStateException ignored) {
                }
            }
            if (playing) {
                handler.postDelayed(this, 250);
            }
        }
    };

    public AudioPlayer(AudioBridge bridge, boolean loop) {
        this.bridge = bridge;
        this.loop = loop;
    }

    public void setListener(AudioPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the stored player for id, or builds, configures and starts preparing a new one. If
     * setDataSource or prepareAsync throws, the new player is released, an "error" progress {id,
     * 0, 0} goes to the listener, and it is returned without being stored, so the next call for
     * that id builds a fresh one.
     */
    private MediaPlayer player(final String id) {
        MediaPlayer player = players.get(id);
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
            player.setLooping(loop);
            player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    if (listener != null) {
                        listener.onLoadProgress(new Object[]{id, percent});
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    report(id, mp, "ended");
                }
            });
            try {
                player.setDataSource(id);
                player.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
                player.release();
                if (listener != null) {
                    listener.onPlaybackProgress(new Object[]{id, 0f, 0f, "error"});
                }
                return player;
            }
            players.put(id, player);
        }
        return player;
    }

    private void report(String id, MediaPlayer player, String state) {
        if (listener != null) {
            // getCurrentPosition and getDuration are in milliseconds; dividing by 1000f gives
            // seconds, e.g. 83500 becomes 83.5.
            listener.onPlaybackProgress(new Object[]{id, player.getCurrentPosition() / 1000f,
                    player.getDuration() / 1000f, state});
        }
    }

    public void loadAudio(String id) {
        player(id);
    }

    public void playAudio(final String id) {
        final MediaPlayer player = player(id);
        // The prepared listener is set on every call; while the player is still preparing, start()
        // below throws and playback begins from onPrepared instead.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                handler.post(progress);
            }
        });
        try {
            player.start();
            handler.post(progress);
        } catch (IllegalStateException notPreparedYet) {
            // starts when prepared
        }
    }

    public void pauseAudio(String id) {
        MediaPlayer player = players.get(id);
        if (player != null && player.isPlaying()) {
            player.pause();
            report(id, player, "paused");
        }
    }

    public void stopAudio(String id) {
        MediaPlayer player = players.remove(id);
        if (player != null) {
            // The final report reads position and duration before release, since a released player
            // can no longer be queried.
            report(id, player, "stopped");
            player.release();
        }
    }

    public void seekAudio(String id, float seekTime) {
        MediaPlayer player = players.get(id);
        if (player != null) {
            // seekTime is in seconds; 12.5 becomes seekTo(12500).
            player.seekTo((int) (seekTime * 1000));
        }
    }

    public void setAudioVolume(String id, float volume) {
        MediaPlayer player = players.get(id);
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    /** One JSON command of the page: {"id": ..., "action": "load|play|pause|stop|seek|volume", "value": ...}. */
    public void playAudioControl(String jsonParams) {
        try {
            JSONObject json = new JSONObject(jsonParams);
            String id = json.optString("id");
            String action = json.optString("action");
            if ("load".equals(action)) {
                loadAudio(id);
            } else if ("play".equals(action)) {
                playAudio(id);
            } else if ("pause".equals(action)) {
                pauseAudio(id);
            } else if ("stop".equals(action)) {
                stopAudio(id);
            } else if ("seek".equals(action)) {
                // A missing value seeks to 0 and a missing volume sets 1; an unknown action does
                // nothing, and any exception, bad JSON included, is printed and swallowed.
                seekAudio(id, (float) json.optDouble("value", 0));
            } else if ("volume".equals(action)) {
                setAudioVolume(id, (float) json.optDouble("value", 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pauseAll() {
        for (String id : players.keySet()) {
            pauseAudio(id);
        }
    }

    public void release() {
        // Callbacks are removed first so the progress runnable cannot touch players after they are
        // released.
        handler.removeCallbacks(progress);
        for (MediaPlayer player : players.values()) {
            player.release();
        }
        players.clear();
    }
}
