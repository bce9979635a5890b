package com.sybelio.library.audioplayer2;

import org.json.JSONObject;

/**
 * The reports that AudioHelper hands back to the page's host (the page's sound commands, audio_*,
 * come in through jzt.webkit.JsCallNativeFunction).
 */
public interface AudioPlayerBridge {

    void onAudioPlayProgress(JSONObject params);

    void onAudioBufferProgress(JSONObject params);

    void onAudioLoadProgress(JSONObject params);
}
