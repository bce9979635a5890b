package com.galveren.flippedjxb.fragment;

import com.galveren.flippedjxb.bean.SRScore;
import com.galveren.flippedjxb.bean.SpeechScore;

/** Builds the self-read score list (the scored sentences, in order) off the main thread, then tells the handler. */
class ScoreDetailTask implements Runnable {
    private final SRFragment fragment;

    ScoreDetailTask(SRFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scoreList = SpeechScore.scoredSentences(fragment.voiceEntity, SRScore.class);
        fragment.uiHandler.sendEmptyMessage(SRHandler.SCORES);
    }
}
