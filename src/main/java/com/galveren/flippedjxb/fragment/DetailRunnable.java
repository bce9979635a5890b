package com.galveren.flippedjxb.fragment;

import com.galveren.flippedjxb.bean.RScore;
import com.galveren.flippedjxb.bean.SpeechScore;

/** Builds the recitation score list (the scored sentences, in order) off the main thread, then tells the handler. */
class DetailRunnable implements Runnable {
    private final ReciteFragment fragment;

    DetailRunnable(ReciteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scores = SpeechScore.scoredSentences(fragment.voiceEntity, RScore.class);
        fragment.uiHandler.sendEmptyMessage(ReciteHandler.SCORES);
    }
}
