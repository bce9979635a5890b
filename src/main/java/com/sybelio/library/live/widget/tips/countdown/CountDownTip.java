/*
 * Shows one countdown view inside the container and removes it when the timer finishes or the tip
 * is unregistered. showCountDown first clears any existing countdown, so this tip has at most one
 * attached at a time. hideCountDown checks for null, so it can be called repeatedly.
 */
package com.sybelio.library.live.widget.tips.countdown;

import android.view.ViewGroup;

import com.sybelio.library.live.widget.tips.BaseTipsObserver;

/**
 * 直播中倒计时
 */
public class CountDownTip extends BaseTipsObserver {

    private CountDownView countDownView;

    public CountDownTip(ViewGroup container) {
        super(container);
    }

    @Override
    public void unregister() {
        super.unregister();
        hideCountDown();
    }

    public void showCountDown(long durationMs) {
        hideCountDown();
        countDownView = new CountDownView(activity, durationMs);
        countDownView.setListener(new CountDownView.FinishListener() {
            @Override
            public void onCountDownFinished() {
                // By the time this runs, CountDownView has already cleared its own timer, so the
                // stop() inside hideCountDown finds nothing to cancel.
                hideCountDown();
            }
        });
        container.addView(countDownView);
        countDownView.start();
    }

    public void hideCountDown() {
        if (countDownView != null) {
            countDownView.stop();
        }
        if (countDownView != null) {
            countDownView.onRelease();
            container.removeView(countDownView);
            countDownView = null;
        }
    }

}
