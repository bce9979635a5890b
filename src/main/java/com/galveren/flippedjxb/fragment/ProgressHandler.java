package com.galveren.flippedjxb.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galveren.ienglish.speech.audio.SpeechPlayer;

/** Hands the recording player's states (SpeechPlayer.MSG_STATE) to the fragment on the main thread. */
class ProgressHandler extends Handler {
    private final SpeechBaseFragment fragment;

    ProgressHandler(SpeechBaseFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == SpeechPlayer.MSG_STATE) {
            fragment.onPlayerStateChanged((Integer) msg.obj);
        }
    }
}
