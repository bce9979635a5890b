package com.galveren.flippedjxb.view;

import android.media.MediaPlayer;

import com.galveren.flippedjxb.sdk.data.SpeechReadMode;

/** The tapped sentence is ready: it plays, is marked, and its translation goes to the reader's translation box. */
class SinglePreparedListener implements MediaPlayer.OnPreparedListener {
    final BookInfoRelativeLayout layout;

    SinglePreparedListener(BookInfoRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        layout.refreshEntityButtons();
        layout.pageListener.onSpeechReadEvent(SpeechReadMode.TRANSLATE,
                layout.speechEntities.get(layout.speechPosition).getTranslate());
    }
}
