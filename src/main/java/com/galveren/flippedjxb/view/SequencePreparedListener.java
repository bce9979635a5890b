package com.galveren.flippedjxb.view;

import android.media.MediaPlayer;

import com.galveren.flippedjxb.sdk.data.SpeechReadMode;

/** A sentence of continuous reading is ready: it plays, is marked, and its translation goes to the reader. */
class SequencePreparedListener implements MediaPlayer.OnPreparedListener {
    final BookInfoRelativeLayout layout;

    SequencePreparedListener(BookInfoRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        layout.speechActive = true;
        layout.refreshEntityButtons();
        layout.pageListener.onSpeechReadEvent(SpeechReadMode.TRANSLATE,
                layout.speechEntities.get(layout.speechPosition).getTranslate());
    }
}
