package com.galveren.flippedjxb.fragment;

import android.media.MediaPlayer;

import com.galveren.flippedjxb.sdk.R;

/**
 * The sentence audio has ended: its ring stops; in auto mode the child now reads the sentence
 * (recording on) or, with recording off, the next sentence plays after the set interval.
 */
class GDCompletionListener implements MediaPlayer.OnCompletionListener {
    private final GDFragment fragment;
    private final int position;

    GDCompletionListener(GDFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (fragment.currentProgress != null) {
            fragment.currentProgress.stopProgress();
            fragment.currentProgress.setBackgroundResource(R.drawable.ienglish_vol_off);
        }
        if (!fragment.autoPlay) {
            return;
        }
        if ("true".equals(fragment.learnVoice)) {
            fragment.itemAdapter.notifyDataSetChanged();
            fragment.startRecording(position);
        } else {
            GDEvaluatorListener.playNext(fragment, position);
        }
    }
}
