package com.galveren.flippedjxb.view;

import android.media.MediaPlayer;

/** A sentence of continuous reading ended: the next one plays (past the last, the page turns). */
class SequenceCompletionListener implements MediaPlayer.OnCompletionListener {
    final BookInfoRelativeLayout layout;

    SequenceCompletionListener(BookInfoRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        layout.playSpeechFrom(layout.speechPosition + 1);
    }
}
