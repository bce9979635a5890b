/*
 * When the player it is attached to finishes, tells the page listener to dismiss the play-state
 * control by sending MEDIAPLAYSTATE with "Dismiss".
 */
package com.galveren.flippedjxb.view;

import android.media.MediaPlayer;

import com.galveren.flippedjxb.sdk.data.SpeechReadMode;

/** The tapped sentence ended: the reader hides its play button. */
class SingleCompletionListener implements MediaPlayer.OnCompletionListener {
    final BookInfoRelativeLayout layout;

    SingleCompletionListener(BookInfoRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        layout.pageListener.onSpeechReadEvent(SpeechReadMode.MEDIAPLAYSTATE, "Dismiss");
    }
}
