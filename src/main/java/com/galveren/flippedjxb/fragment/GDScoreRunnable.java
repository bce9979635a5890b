package com.galveren.flippedjxb.fragment;

import com.galveren.flippedjxb.bean.GDScore;
import com.galveren.flippedjxb.bean.SpeechScore;

/** Builds the score list (the scored sentences, in order) off the main thread, then tells the handler (2). */
class GDScoreRunnable implements Runnable {
    private final GDFragment fragment;

    GDScoreRunnable(GDFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scoreList = SpeechScore.scoredSentences(fragment.voiceEntity, GDScore.class);
        fragment.uiHandler.sendEmptyMessage(GDHandler.SCORES);
    }
}
