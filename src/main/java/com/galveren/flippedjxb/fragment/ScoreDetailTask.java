package com.galveren.flippedjxb.fragment;

import com.galveren.flippedjxb.bean.SRScore;
import com.galveren.flippedjxb.bean.VoiceEntity;

import java.util.ArrayList;
import java.util.List;

/** Builds the self-read score list (the scored sentences, in order) off the main thread, then tells the handler. */
class ScoreDetailTask implements Runnable {
    private final SRFragment fragment;

    ScoreDetailTask(SRFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<SRScore> scores = new ArrayList<>();
        for (VoiceEntity.VoiceItem item : fragment.voiceEntity.getItemList()) {
            if (item.getScore() > -1) {
                SRScore score = new SRScore();
                score.setScore(item.getScore());
                score.setContent(item.getText());
                score.setRecordFile(item.getLy_filpath());
                score.setPoint(item.getPoint());
                score.setPointCnt(item.getPointCnt());
                scores.add(score);
            }
        }
        fragment.scores5 = scores;
        fragment.handler5.sendEmptyMessage(SRHandler.SCORES);
    }
}
