/*
 * Receives speech evaluation callbacks for the word activity. The final result is parsed from its
 * XML string, and its total score, times 20, is stored on both the current word and the current
 * fragment. Rejected results and errors only produce a toast, and speech start and end drive the
 * prompts.
 */
package com.galveren.ienglish.speech.activity;

import android.os.Bundle;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.ise.result.Result;
import com.iflytek.ise.result.xml.XmlResultParser;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;

// 语音评测监听
class WordsEvaluatorListener implements EvaluatorListener {
    final WordsActivity activity;

    WordsEvaluatorListener(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVolumeChanged(final int volume, final byte[] data) {
        // nothing to do
    }

    // 评测结果回调
    @Override
    public void onResult(final EvaluatorResult result, final boolean isLast) {
        // Only the last callback is parsed; partial results are ignored.
        if (isLast) {
            XmlResultParser resultParser = new XmlResultParser();
            Result xmlResult = resultParser.parse(result.getResultString());
            if (!xmlResult.is_rejected) {
                // The score is multiplied by 20 and truncated by the int cast: a total_score of
                // 4.3 gives 86, and 4.99 gives 99, not 100.
                activity.getCurrentWord().setScore(
                        (int) (xmlResult.total_score * 20));
                activity.getCurrentFragment().setScore(
                        (int) (xmlResult.total_score * 20));
            } else {
                // A rejected result leaves both scores unchanged and shows the same low-volume
                // toast as error 11401.
                FlippedjxbUtils.showToast(activity, "检测到无音量或音量小", 1000);
            }
        }
    }

    @Override
    public void onEvent(final int eventType, final int arg1, final int arg2, final Bundle obj) {
        // nothing to do
    }

    @Override
    public void onError(final SpeechError error) {
        if (error.getErrorCode() == 11401) { // 没有输入或者输入声音太小
            FlippedjxbUtils.showToast(activity, "检测到无音量或音量小", 1000);
        } else {
            FlippedjxbUtils.showToast(activity, "出错了，" + error.getErrorDescription(), 1000);
        }
    }

    @Override
    public void onEndOfSpeech() {   // 说话结束
        // The recording progress view is stopped here, when speech ends; onResult never touches
        // it.
        activity.speechTestProgress.stopProgress();
        FlippedjxbUtils.showToast(activity, "正在评测", 800);

    }

    @Override
    public void onBeginOfSpeech() {
        FlippedjxbUtils.showToast(activity, "请朗读", 800);
    }
}
