package com.sybelio.library.audioplayer2;

import org.json.JSONObject;

/**
 * The page's sound commands (audio_*, JSON parameters {"id", "url", "volume", "time"}) and the
 * reports that AudioHelper hands back to the page's host.
 */
public interface AudioPlayerBridge {

    void audio_load(String params);

    void audio_init(String params);

    void audio_setVolume(String params);

    void audio_play(String params);

    void audio_pause(String params);

    void audio_resume(String params);

    void audio_seek(String params);

    void audio_stop(String params);

    void onAudioPlayProgress(JSONObject params);

    void onAudioBufferProgress(JSONObject params);

    void onAudioLoadProgress(JSONObject params);
}
