package com.galveren.flippedjxb.fragment;

/** In auto mode, after the pause, the child recites the sentence at position (recording on). */
class AutoPlayRunnable implements Runnable {
    private final ReciteFragment fragment;
    private final int position;

    AutoPlayRunnable(ReciteFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        if (fragment.autoPlaying && fragment.getActivity() != null) {
            fragment.startRecording(position);
        }
    }
}
