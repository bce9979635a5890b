/*
 * Keeps audio and speech evaluation in step with paging through words. Any scroll movement cancels
 * a running evaluation and stops the recording progress. Selecting a page stops playback, resets
 * text and fragments, and plays the new word when auto play is on.
 */
package com.galveren.ienglish.speech.activity;

import android.support.v4.view.ViewPager;

import com.galveren.flippedjxb.sdk.Help.MediaPlayerHelp;

// 页码切换监听器
class WordsPageChangeListener implements ViewPager.OnPageChangeListener {
    final WordsActivity activity;

    WordsPageChangeListener(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset,
                               final int positionOffsetPixels) {
        // This runs on every scroll callback, so even a small drag cancels an evaluation in
        // progress.
        if (activity.speechEvaluator.isEvaluating()) {
            activity.speechEvaluator.cancel();
        }
        activity.speechTestProgress.stopProgress();
    }

    @Override
    public void onPageSelected(final int position) {
        activity.playVoiceProgress.stopProgress(); // 停止上个View中的声音播放

        MediaPlayerHelp.stop();
        activity.showText = true;
        activity.prepareFragments();
        activity.refreshChangeImage();

        if (activity.autoPlay) {
            activity.playWordAudio(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        // nothing to do
    }
}
