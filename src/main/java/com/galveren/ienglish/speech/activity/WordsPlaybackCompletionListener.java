/*
 * Drives auto play: when a word's audio finishes with auto play on, the pager moves one page on
 * with smooth scrolling. On the last word, auto play is switched off, the button image is reset
 * and playback stops.
 */
package com.galveren.ienglish.speech.activity;

import android.media.MediaPlayer;

import com.galveren.flippedjxb.sdk.Help.MediaPlayerHelp;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;
import com.galveren.ienglish.speech.R;

// 音频播放完毕监听
class WordsPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final WordsActivity activity;

    WordsPlaybackCompletionListener(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(final MediaPlayer player) {
        if (activity.autoPlay) {
            // 判断用户是否已经滚动到字页面的最后一个
            if (activity.wordPager.getCurrentItem() == activity.getCurrentModuleWords().size() - 1) {
                activity.autoPlay = false;
                FlippedjxbUtils.showToast(activity, "已经是本单元最后一个单词了", 0);
                activity.autoPlayButton.setImageResource(R.drawable.ienglish_btn_read);
                MediaPlayerHelp.stop();
            } else {
                activity.wordPager.setCurrentItem(activity.wordPager.getCurrentItem() + 1, true);
            }
        }
    }
}
