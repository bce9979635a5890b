/*
 * Watches horizontal swipes on the view it is set on and warns the user when they try to page past
 * either end of the unit. It compares the x positions of touch down and touch up. While auto play
 * is on, every touch is consumed, so manual paging is blocked.
 */
package com.galveren.ienglish.speech.activity;

import android.view.MotionEvent;
import android.view.View;

import com.galveren.flippedjxb.utils.FlippedjxbUtils;

// 触摸事件监听器
class WordsSwipeTouchListener implements View.OnTouchListener {
    final WordsActivity activity;
    float downX;
    float upX;

    WordsSwipeTouchListener(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (activity.autoPlay) {
            // Returning true consumes the event, so the view gets no touches at all during auto
            // play.
            return true;
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                upX = event.getX();
                if (activity.wordPager.getCurrentItem() == 0) { // 判断用户是否滑动到第一个单词
                    // On the first word, a rightward drag of at least 200 pixels, such as down at
                    // 100 and up at 320, shows the first-word toast.
                    if (upX - downX >= 200) {
                        FlippedjxbUtils.showToast(activity, "已经是本单元第一个单词", 0);
                    }
                } else if (activity.wordPager.getCurrentItem() == activity.getCurrentModuleWords().size() - 1) { // 判断用户是否滑动到最后一个单词
                    // On the last word the test is mirrored: down at 500 and up at 280 is a
                    // 220-pixel leftward drag and shows the last-word toast.
                    if (downX - upX >= 200) {
                        FlippedjxbUtils.showToast(activity, "已经是本单元最后一个单词了", 0);
                    }
                }
            }
        }
        // Returning false lets the view still handle the touch itself, so paging works as usual.
        return false;
    }
}
