package com.galveren.flippedjxb.fragment;

import com.galveren.flippedjxb.bean.GDScore;
import com.galveren.flippedjxb.bean.VoiceEntity;

import java.util.ArrayList;
import java.util.List;

/** Builds the score list (the scored sentences, in order) off the main thread, then tells the handler (2). */
class GDScoreRunnable implements Runnable {
    private final GDFragment fragment;

    GDScoreRunnable(GDFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<GDScore> scores = new ArrayList<>();
        for (VoiceEntity.VoiceItem item : fragment.voiceEntity.getItemList()) {
            if (item.getScore() > -1) {
                GDScore score = new GDScore();
                score.setScore(item.getScore());
                score.setContent(item.getText());
                score.setRecordFile(item.getLy_filpath());
                score.setPoint(item.getPoint());
                score.setPointCnt(item.getPointCnt());
                scores.add(score);
            }
        }
        fragment.scores2 = scores;
        fragment.handler2.sendEmptyMessage(GDHandler.SCORES);
    }
}
