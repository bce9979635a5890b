/*
 * Starts the test question's reference audio once MediaPlayer finishes preparing. It then stores
 * the clip length in seconds on the current question and runs the play progress indicator for that
 * length.
 */
package com.galveren.ienglish.speech.fragment;

import android.media.MediaPlayer;

class TestPlaybackPreparedListener implements MediaPlayer.OnPreparedListener
{
    final SpeechTestFragment fragment;

    TestPlaybackPreparedListener( SpeechTestFragment testFragment )
    {
        fragment = testFragment;
    }

    @Override
    public void onPrepared( MediaPlayer mediaPlayer )
    {
        mediaPlayer.start();
        // The duration is read after preparation has finished, which is when getDuration reports
        // the clip length used for both the stored value and the progress run.
        fragment.questions.get( fragment.questionIndex ).setDuration( fragment.getSeconds( fragment.player.getDuration() ) );
        fragment.playProgress.startProgress( fragment.getSeconds( fragment.player.getDuration() ) );

    }
}
