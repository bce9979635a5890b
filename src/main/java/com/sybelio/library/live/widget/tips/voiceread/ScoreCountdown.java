/*
 * Wraps a CountDownTimer that writes the seconds left after the button's label once a second, then
 * restores the bare label before calling the listener.
 */
package com.sybelio.library.live.widget.tips.voiceread;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down (milliseconds) on a button ("OK (5)" ... "OK (1)") and then tells the listener.
 */
public class ScoreCountdown {

    public interface CountdownListener {
        void onCountdownFinished();
    }

    private final TextView button;
    private final CharSequence label;
    private final long millis;
    private CountdownListener listener;
    private CountDownTimer timer;

    public ScoreCountdown(TextView button, long millis, CountdownListener listener) {
        this.button = button;
        // The label is read once here, so the button's text at construction is what each tick
        // appends to and what the finish puts back.
        this.label = button.getText();
        this.millis = millis;
        this.listener = listener;
    }

    public void start() {
        // Any earlier timer is cancelled first, so a restart never leaves two timers writing to
        // the button.
        cancel();
        timer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds round up: 4001 ms left shows 5, and 4000 ms shows 4.
                button.setText(label + " (" + ((millisUntilFinished + 999) / 1000) + ")");
            }

            @Override
            public void onFinish() {
                button.setText(label);
                if (listener != null) {
                    listener.onCountdownFinished();
                }
            }
        };
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void release() {
        cancel();
        listener = null;
    }
}
