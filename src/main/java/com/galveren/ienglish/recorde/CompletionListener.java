/*
 * Decides what plays after a tape finishes: it fills the seek bar, rewinds and pauses the finished
 * player, stops the timers, then picks the next index from the repeat mode.
 */
package com.galveren.ienglish.recorde;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final ListenTapeActivity activity;


    CompletionListener(ListenTapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The bar is filled to the full duration before the rewind below resets the player to 0.
        activity.seekBar.setProgress(activity.mediaPlayer.getDuration());
        mp.seekTo(0);
        mp.pause();
        activity.cancelTimers();
        if (activity.isLooping) {
            // 单曲循环
            activity.playTape(activity.currentIndex);
        } else if (activity.isABLoop) {
            // A-B loop: reaching pointB jumps back to pointA, otherwise it steps forward, so with
            // pointA 2 and pointB 4 the order is 2, 3, 4, 2.
            if (activity.currentIndex == activity.pointB) {
                activity.currentIndex = activity.pointA;
            } else {
                activity.currentIndex++;
            }
            activity.playTape(activity.currentIndex);
        } else {
            // Normal mode stops at the last tape, which is left paused at position 0.
            if (activity.currentIndex != activity.tapeList.size() - 1) {
                activity.currentIndex++;
                activity.playTape(activity.currentIndex);
            }
        }
    }
}
