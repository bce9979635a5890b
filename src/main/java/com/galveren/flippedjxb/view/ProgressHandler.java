package com.galveren.flippedjxb.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The main-thread side of CircleProgress's animation: each timer tick (message 0x10) moves the
 * main arc one step (up to the maximum) and the sub arc one step towards its target, until the
 * animation is stopped.
 */
class ProgressHandler extends Handler {
    private final CircleProgress.ProgressAnimator animator;
    private final CircleProgress view;

    ProgressHandler(CircleProgress.ProgressAnimator animator, CircleProgress view) {
        super(Looper.getMainLooper());
        this.animator = animator;
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0x10 || !animator.running) {
            return;
        }
        if (view.getSubProgress() < animator.subTarget) {
            view.setSubProgress(view.getSubProgress() + 1);
        }
        view.setMainProgress(view.getMainProgress() + 1);
    }
}
