/*
 * Runs once a playback's delay ends and starts evaluation of the listener's fixed position, unless
 * the fragment is already auto-playing.
 */
package com.galveren.ienglish.speech.fragment;

class DelayedReplayRunnable implements Runnable {
    final PlaybackCompletionListener listener;

    DelayedReplayRunnable(PlaybackCompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!listener.fragment.autoPlaying) {
            listener.fragment.startEvaluation(listener.position);
        }
    }
}
