/*
 * Stores a new evaluation result for one sentence when it is at least as good as the stored best.
 * SpeechEvaluatorListener runs it on a new thread. It reads the lesson position, sentence index
 * and recording path from that listener, and the latest score and score arrays from the activity.
 * It looks up the sentence's BestScoreRecord by the key InitScoreRecordsTask built. When the new
 * score is high enough, it copies the recording and updates the row.
 */
package com.galveren.ienglish.speech.activity;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.flippedjxb.utils.FileUtil;
import com.galveren.ienglish.speech.entity.BestScoreRecord;
import com.galveren.ienglish.speech.model.VideoItem;

class ScoreSaveTask implements Runnable {
    final SpeechEvaluatorListener listener;

    ScoreSaveTask(SpeechEvaluatorListener evaluatorListener) {
        this.listener = evaluatorListener;
    }

    public void run() {
        try {
            VideoItem videoItem = this.listener.activity.lessonEntries.get(this.listener.activity.position);
            String moduleName = videoItem.getModuleName();
            String videoId = videoItem.getVideoId();
            // The key is user id, book id, module, video id and sentence text joined together. If
            // no row matches, nothing is saved.
            BestScoreRecord bestScoreRecord = this.listener.activity.dbHelper.findFirst(Selector.from(BestScoreRecord.class).where("testId", "=", this.listener.activity.userId + this.listener.activity.bookId + moduleName + videoId + this.listener.activity.sentenceGroup.getCaptions().get(this.listener.position).getContent()));
            // Keep the recording only when the new score reaches the stored best
            if (bestScoreRecord != null && this.listener.activity.lastScore >= bestScoreRecord.getScore()) {
                // An unscored row holds -1, so the first evaluation always passes, and a tie such
                // as 80 against a stored 80 also overwrites. The copy path is cachePath, the c16
                // result for the module, /yypc/, the sentence text and copy.pcm, the same path
                // each time for a given sentence.
                String content = this.listener.activity.cachePath + SDKClient.getService(SdkService.class).c16(moduleName) + "/yypc/" + this.listener.activity.sentenceGroup.getCaptions().get(this.listener.position).getContent() + "copy.pcm";
                FileUtil.copyFile(this.listener.recordPath, content);
                bestScoreRecord.setScore(this.listener.activity.lastScore);
                bestScoreRecord.setRecordFile(content);
                // Index 1 of scoreArrays goes to pointCnt and index 0 to point, the pair
                // PlaybackHandler later passes back to the highlighter.
                bestScoreRecord.setPointCnt(this.listener.activity.scoreArrays[1]);
                bestScoreRecord.setPoint(this.listener.activity.scoreArrays[0]);
                this.listener.activity.dbHelper.saveOrUpdate(bestScoreRecord);
            }
        } catch (DbException e) {
            // Only DbException is caught; the in-memory score the listener already set on the
            // caption is left unchanged.
            e.printStackTrace();
        }
    }
}
