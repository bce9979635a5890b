/*
 * Starts playback as soon as the player is prepared. It then shows the play progress view and runs
 * it for the clip's length in seconds.
 */
package com.galveren.ienglish.speech.activity;

import android.media.MediaPlayer;
import android.view.View;

import com.galveren.ienglish.speech.R;

// 音频准备播放监听
class WordsPreparedListener implements MediaPlayer.OnPreparedListener {
    final WordsActivity activity;

    WordsPreparedListener(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(final MediaPlayer player) {
        // 音频准备完毕,开始播放
        player.start();
        activity.playVoiceProgress.setVisibility(View.VISIBLE);
        activity.playVoiceProgress.setBackgroundResource(R.drawable.ienglish_btn_play);
        // Passes whole seconds: 4500 ms gives 4, 61000 ms gives 61.
        activity.playVoiceProgress.startProgress(player.getDuration() / 1000);
    }
}
