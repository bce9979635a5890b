/* Stand-in for iFlytek MSC's EvaluatorListener (not served): the evaluator's callbacks, on the main thread. */
package com.iflytek.cloud;

import android.os.Bundle;

public interface EvaluatorListener {

    /** Loudness 0-30 of the audio just recorded, and that audio. */
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    /** The scoring result; isLast is true on the final (here the only) result. */
    void onResult(EvaluatorResult result, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
