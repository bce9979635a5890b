package com.galveren.flippedjxb.fragment;

import com.galveren.flippedjxb.bean.RScore;
import com.galveren.flippedjxb.bean.VoiceEntity;

import java.util.ArrayList;
import java.util.List;

/** Builds the recitation score list (the scored sentences, in order) off the main thread, then tells the handler. */
class DetailRunnable implements Runnable {
    private final ReciteFragment fragment;

    DetailRunnable(ReciteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<RScore> scores = new ArrayList<>();
        for (VoiceEntity.VoiceItem item : fragment.voiceEntity.getItemList()) {
            if (item.getScore() > -1) {
                RScore score = new RScore();
                score.setScore(item.getScore());
                score.setContent(item.getText());
                score.setRecordFile(item.getLy_filpath());
                score.setPoint(item.getPoint());
                score.setPointCnt(item.getPointCnt());
                scores.add(score);
            }
        }
        fragment.scores = scores;
        fragment.uiHandler.sendEmptyMessage(ReciteHandler.SCORES);
    }
}
