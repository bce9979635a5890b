/*
 * Translates a page's audio_* JSON commands into calls on the shared AudioPlayerManager and turns
 * the manager's per-URL callbacks back into id-based JSON reports for the host. Two maps link each
 * page id to its URL and each URL back to its id; every command passes through register(), which
 * updates them and yields the URL to act on. Manager events for URLs this helper never registered
 * are ignored. release() removes the listener, stops every registered URL and forgets the
 * mappings.
 */
package com.sybelio.library.audioplayer2;

import com.sybelio.jzt.audio.AudioPlayListener;
import com.sybelio.jzt.audio.PlayState;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays a page's audio_* sounds on AudioPlayerManager. A sound is named by its "id" (init or load
 * gives it its "url"; a command with only a url uses the url as id). The host hears the play
 * progress and state ("state": loading/playing/paused/ended/error), the buffer progress and the
 * load result, each with the id, in seconds.
 */
public class AudioHelper implements AudioPlayListener {

    private final AudioPlayerBridge host;
    private final Map<String, String> urls = new HashMap<String, String>();
    private final Map<String, String> ids = new HashMap<String, String>();

    public AudioHelper(AudioPlayerBridge host) {
        this.host = host;
        AudioPlayerManager.getInstance().addListener(this);
    }

    private static JSONObject parse(String params) {
        try {
            return new JSONObject(params);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** Registers the sound of the params and answers its url. */
    private String register(JSONObject params) {
        // The id defaults to the url, and a command with only an id looks up the url stored
        // earlier. Example: {"id":"a","url":"u.mp3"} stores a to u.mp3 and u.mp3 to a, then
        // {"id":"a"} answers u.mp3, while an unknown id or no fields at all answers "".
        String url = params.optString("url");
        String id = params.optString("id", url);
        if (url.length() > 0) {
            urls.put(id, url);
            ids.put(url, id);
        }
        String known = urls.get(id);
        return known == null ? "" : known;
    }

    public void audio_init(String params) {
        register(parse(params));
    }

    public void audio_load(String params) {
        JSONObject object = parse(params);
        String url = register(object);
        JSONObject report = new JSONObject();
        try {
            // The report's id falls back to the url when no id was given; the state is "loaded"
            // only when some url is known for the sound, and nothing is loaded on the manager
            // here.
            report.put("id", object.optString("id", url));
            report.put("state", url.length() > 0 ? "loaded" : "error");
        } catch (Exception e) {
        }
        host.onAudioLoadProgress(report);
    }

    public void audio_play(String params) {
        String url = register(parse(params));
        // An empty url means the sound is unknown, so nothing is played.
        if (url.length() > 0) {
            AudioPlayerManager.getInstance().play(url);
        }
    }

    public void audio_pause(String params) {
        AudioPlayerManager.getInstance().pause(register(parse(params)));
    }

    public void audio_resume(String params) {
        audio_play(params);
    }

    public void audio_seek(String params) {
        JSONObject object = parse(params);
        // The time field is in seconds and is turned into milliseconds, so 2.5 seeks to 2500.
        AudioPlayerManager.getInstance().seekTo(register(object), (int) (object.optDouble("time", 0) * 1000));
    }

    public void audio_stop(String params) {
        AudioPlayerManager.getInstance().stop(register(parse(params)));
    }

    public void audio_setVolume(String params) {
        JSONObject object = parse(params);
        AudioPlayerManager.getInstance().setVolume(register(object), (float) object.optDouble("volume", 1));
    }

    /**
     * Converts the manager's millisecond times to seconds, e.g. 90500 becomes 90.5, and names the
     * sound by its page id, or by the url when no id is mapped.
     */
    private JSONObject report(String url, String state, int current, int total) {
        JSONObject report = new JSONObject();
        try {
            String id = ids.get(url);
            report.put("id", id == null ? url : id);
            report.put("state", state);
            report.put("currentTime", current / 1000.0);
            report.put("duration", total / 1000.0);
        } catch (Exception e) {
        }
        return report;
    }

    @Override
    public void onPlayStateChanged(String url, PlayState state) {
        if (!ids.containsKey(url)) {
            return;
        }
        // Play and Pause report position 0 with the manager's duration; Stop and Complete report
        // the position as the full duration, and the error states report zeros.
        int total = AudioPlayerManager.getInstance().getDuration(url);
        switch (state) {
            case Buffer:
                host.onAudioPlayProgress(report(url, "loading", 0, 0));
                break;
            case Play:
                host.onAudioPlayProgress(report(url, "playing", 0, total));
                break;
            case Pause:
                host.onAudioPlayProgress(report(url, "paused", 0, total));
                break;
            case Stop:
            case Complete:
                host.onAudioPlayProgress(report(url, "ended", total, total));
                break;
            case BufferError:
            case PlayError:
            case PlayErrorNoFile:
                host.onAudioPlayProgress(report(url, "error", 0, 0));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayProgress(String url, int currentTime, int totalTime) {
        if (ids.containsKey(url)) {
            host.onAudioPlayProgress(report(url, "playing", currentTime, totalTime));
        }
    }

    @Override
    public void onBufferProgress(String url, int bufferTime, int totalTime) {
        if (ids.containsKey(url)) {
            // Buffer progress reuses the "playing" state, with bufferTime in the currentTime
            // field.
            host.onAudioBufferProgress(report(url, "playing", bufferTime, totalTime));
        }
    }

    /** Stops this page's sound and stops listening. */
    public void release() {
        AudioPlayerManager.getInstance().removeListener(this);
        for (String url : ids.keySet()) {
            AudioPlayerManager.getInstance().stop(url);
        }
        ids.clear();
        urls.clear();
    }
}
