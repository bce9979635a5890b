/*
 * Receives speech evaluation callbacks for one sentence and feeds results back into the role talk
 * activity. onBeginOfSpeech starts the recording progress for the expected duration, and
 * onEndOfSpeech stops it and shows an evaluating hint. The final onResult either reports failure
 * for an empty or rejected result, or computes the score, updates that sentence's caption and
 * highlighted text, and starts ScoreSaveTask. Every failure path, including onError, sets the
 * activity's seekIndex to this sentence and clears the highlight.
 */
package com.galveren.ienglish.speech.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.ise.result.xml.XmlResultParser;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;
import com.galveren.ienglish.speech.R;
import com.galveren.ienglish.speech.util.SentenceHighlighter;

class SpeechEvaluatorListener implements EvaluatorListener {
    final RoleTalkActivity activity;
    final int position;
    final String recordPath;
    /**
     * duration is divided by 1000 for startProgress with integer truncation, so 4500 becomes 4.
     */
    final long duration;

    SpeechEvaluatorListener(RoleTalkActivity roleTalkActivity, int position, String recordPath, long duration) {
        this.activity = roleTalkActivity;
        this.position = position;
        this.recordPath = recordPath;
        this.duration = duration;
    }

    public void onVolumeChanged(int volume, byte[] data) {
    }

    /**
     * Only the final callback (isLast true) is handled; earlier calls just resume the video.
     */
    public void onResult(EvaluatorResult evaluatorResult, boolean isLast) {
        this.activity.resumeVideoIfNeeded();
        if (isLast) {
            String resultString = evaluatorResult.getResultString();
            this.activity.resultXml = "" + resultString;
            // An empty result counts as failure. The list is refreshed and the method returns
            // before any parsing.
            if (TextUtils.isEmpty(this.activity.resultXml)) {
                this.activity.speechManager.notifyFailure();
                this.activity.sentenceAdapter.notifyDataSetChanged();
                this.activity.seekIndex = this.position;
                this.activity.highlightSentence(-1);
                return;
            }
            this.activity.lastResult = new XmlResultParser().parse(this.activity.resultXml);
            if (this.activity.lastResult.is_rejected) {
                this.activity.speechManager.notifyFailure();
                this.activity.seekIndex = this.position;
                FlippedjxbUtils.showToast(this.activity, "检测到无音量或音量小", 1000);
                this.activity.highlightSentence(-1);
            } else {
                this.activity.speechManager.notifySuccess();
                this.activity.scoreArrays = this.activity.buildScoreArrays(this.activity.lastResult.sentences);
                // The total score is multiplied by 20 and truncated, so 4.2 gives 84 and 4.99
                // gives 99.
                this.activity.lastScore = (int) (this.activity.lastResult.total_score * 20.0f);
                String[] pointCounts = this.activity.scoreArrays[1].split(",");
                // A single sentence score replaces the total score
                if (pointCounts.length == 1) {
                    // Example: a point-count string of 3.5 splits into one entry and gives 70,
                    // which replaces the total-based score.
                    this.activity.lastScore = (int) (Float.parseFloat(pointCounts[0]) * 20.0f);
                }
                // The score and highlighted text are written to the in-memory caption at this
                // index before the adapter refresh below.
                this.activity.sentenceGroup.getCaptions().get(this.position).setScore(this.activity.lastScore);
                this.activity.sentenceGroup.getCaptions().get(this.position).setHighlightedText(SentenceHighlighter.highlight(this.activity.sentenceGroup.getCaptions().get(this.position).getContent(), this.activity.scoreArrays));
                // The save runs on its own thread and reads lastScore and scoreArrays from the
                // activity, so both must be set before start.
                this.activity.syncThread = new Thread(new ScoreSaveTask(this));
                this.activity.syncThread.start();
            }
            // The list is refreshed for both rejected and scored results, after the caption
            // changes above.
            this.activity.sentenceAdapter.notifyDataSetChanged();
        }
    }

    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
    }

    public void onEndOfSpeech() {
        this.activity.resumeVideoIfNeeded();
        this.activity.evaluateProgress.setBackgroundResource(R.drawable.ienglish_btn_littlerecording);
        // Removing the click listener means taps on the progress view do nothing while evaluating,
        // until the next onBeginOfSpeech sets the activity as listener again.
        this.activity.evaluateProgress.stopProgress();
        this.activity.evaluateProgress.setOnClickListener(null);
        FlippedjxbUtils.showToast(this.activity, "正在评测", 800);
    }

    public void onBeginOfSpeech() {
        FlippedjxbUtils.showToast(this.activity, "请朗读", 800);
        this.activity.evaluateProgress.setBackgroundResource(R.drawable.ienglish_btn_record);
        this.activity.evaluateProgress.startProgress((int) (this.duration / 1000));
        this.activity.evaluateProgress.setVisibility(View.VISIBLE);
        // The activity itself handles clicks on the progress view while recording is running.
        this.activity.evaluateProgress.setOnClickListener(this.activity);
    }

    public void onError(SpeechError speechError) {
        this.activity.speechManager.notifyFailure();
        this.activity.seekIndex = this.position;
        this.activity.highlightSentence(-1);
        // Code 11401 shows the same toast as a rejected result; any other code shows a message
        // with the SDK's error description appended.
        if (speechError.getErrorCode() == 11401) {
            FlippedjxbUtils.showToast(this.activity, "检测到无音量或音量小", 1000);
            return;
        }
        FlippedjxbUtils.showToast(this.activity, new StringBuilder().append("出错了，").append(speechError.getErrorDescription()).toString(), 1000);
    }
}
