/*
 * Scores one follow-read sentence and drives auto mode on to the next sentence of the follow-read
 * fragment. onResult acts only on the final result. It clears recording, stores the score with
 * applyResult and redraws the rows, then calls playNext in auto mode. playNext is static because
 * the completion listener also calls it when recording is off. It marks the next row selected at
 * once and posts that row's audio to uiHandler after the interval.
 */
package com.galveren.flippedjxb.fragment;

import android.os.Bundle;

import com.galveren.flippedjxb.sdk.util.ScreenMetrics;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;

import java.io.File;

/**
 * A follow-read sentence's scoring: the final result is stored on the sentence and shown; in auto
 * mode the next sentence plays after the set interval.
 */
class GDEvaluatorListener implements EvaluatorListener {
    private final GDFragment fragment;
    private final int position;

    GDEvaluatorListener(GDFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    /** Selects and plays the sentence after position, after the "interval" setting (seconds); auto mode ends after the last one. */
    static void playNext(final GDFragment fragment, int position) {
        // With 10 sentences, position 9 gives next 10, which ends auto mode instead of reading
        // past the list.
        final int next = position + 1;
        if (next >= fragment.voiceEntity.getItemList().size()) {
            fragment.stopPlayback();
            return;
        }
        fragment.selectedPosition = next;
        fragment.itemAdapter.notifyDataSetChanged();
        // learnInterval holds seconds as text, so "1.5" waits 1500 ms; Float.parseFloat throws if
        // the value is not a number.
        fragment.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again when the delay ends, because auto mode may have stopped or the
                // fragment may have lost its activity in the meantime.
                if (fragment.autoPlay && fragment.getActivity() != null) {
                    // The URL is averUrl, then the unit's module path, then the encoded
                    // data/unit/voice/lesson/sound/ path ending in the next sentence's mp3 name.
                    fragment.playAudio(fragment.averUrl + ScreenMetrics.toModulePath(fragment.moduleName) + File.separator
                            + ScreenMetrics.encodePath("data/" + fragment.moduleName + "/voice/" + fragment.module + "/sound/"
                            + fragment.voiceEntity.getItemList().get(next).getMp3()), next);
                }
            }
        }, (long) (Float.parseFloat(fragment.learnInterval) * 1000));
    }

    @Override
    public void onResult(EvaluatorResult result, boolean isLast) {
        // Partial results and a detached fragment are ignored; only the final result is scored.
        if (!isLast || fragment.getActivity() == null) {
            return;
        }
        fragment.recording = false;
        if (!fragment.applyResult(fragment.voiceEntity.getItemList().get(position), result)) {
            ScreenMetrics.showToast(fragment.getActivity(), "语音评测未能识别,请大点声哦~", 1000);
        }
        fragment.itemAdapter.notifyDataSetChanged();
        if (fragment.autoPlay) {
            playNext(fragment, position);
        }
    }

    @Override
    public void onError(SpeechError error) {
        // Cleared even without an activity, so the flag never stays set after a failed evaluation.
        fragment.recording = false;
        if (fragment.getActivity() != null) {
            ScreenMetrics.showToast(fragment.getActivity(), "发生语音评测错误:" + error.getErrorDescription(), 1500);
            fragment.itemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {
    }

    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
    }
}
