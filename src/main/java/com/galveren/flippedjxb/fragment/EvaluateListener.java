/*
 * Receives scoring callbacks for one sentence index of a self-read fragment. It updates state
 * shared with the fragment: the recording flag, the sentence's result and the pending index. It
 * then refreshes the list; only the last result counts, and errors show a toast.
 */
package com.galveren.flippedjxb.fragment;

import android.os.Bundle;

import com.galveren.flippedjxb.sdk.util.ScreenMetrics;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;

/**
 * A self-read sentence's scoring: the final result is stored on the sentence and shown; in auto
 * mode the next sentence is read after the set interval.
 */
class EvaluateListener implements EvaluatorListener {
    private final SRFragment fragment;
    private final int position;

    EvaluateListener(SRFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onResult(EvaluatorResult result, boolean isLast) {
        // Partial results and callbacks after the fragment is detached are ignored.
        if (!isLast || fragment.getActivity() == null) {
            return;
        }
        fragment.recording = false;
        // When applyResult reports false, a toast asks for a louder voice, but the list is still
        // refreshed.
        if (!fragment.applyResult(fragment.voiceEntity.getItemList().get(position), result)) {
            ScreenMetrics.showToast(fragment.getActivity(), "语音评测未能识别,请大点声哦~", 1000);
        }
        fragment.voiceAdapter.notifyDataSetChanged();
        if (fragment.autoPlaying) {
            // Set before the message is posted, so the NEXT handler reads it; e.g. position 2
            // makes it 3.
            fragment.pendingIndex = position + 1;
            // learnInterval is seconds as text; "1.5" gives a 1500 ms delay. Text that is not a
            // number throws NumberFormatException.
            fragment.uiHandler.sendEmptyMessageDelayed(SRHandler.NEXT, (long) (Float.parseFloat(fragment.learnInterval) * 1000));
        }
    }

    @Override
    public void onError(SpeechError error) {
        // The flag is cleared even when the fragment is detached; the toast and refresh need an
        // activity.
        fragment.recording = false;
        if (fragment.getActivity() != null) {
            ScreenMetrics.showToast(fragment.getActivity(), "发生语音评测错误:" + error.getErrorDescription(), 1500);
            fragment.voiceAdapter.notifyDataSetChanged();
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
