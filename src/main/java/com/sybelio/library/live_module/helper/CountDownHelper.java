package com.sybelio.library.live_module.helper;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a text view: the seconds left ("5", "4", ...) or, from a minute on, "mm:ss";
 * at the end the text is emptied (a button then reads as ready).
 */
public class CountDownHelper {
    private final TextView view;
    private final CountDownTimer timer;

    public CountDownHelper(TextView textView, long millis) {
        view = textView;
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                long s = (left + 999) / 1000;
                view.setText(s >= 60 ? String.format(java.util.Locale.US, "%02d:%02d", s / 60, s % 60) : String.valueOf(s));
            }

            @Override
            public void onFinish() {
                view.setText("");
            }
        };
    }

    public void start() {
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }
}
