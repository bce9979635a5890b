package com.galveren.ienglish.speech.fragment;

import android.os.Handler;
import android.os.Message;

import com.galveren.ienglish.speech.audio.SpeechPlayer;

// Forwards the PCM player's state messages (SpeechPlayer.MSG_STATE, state in obj) to the fragment.
class RecordHandlerCallback extends Handler {
    final SpeechBaseFragment fragment;

    RecordHandlerCallback(SpeechBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == SpeechPlayer.MSG_STATE) {
            fragment.onPlayerStateChanged((int) msg.obj);
        }
    }
}
