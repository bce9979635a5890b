/*
 * Wraps a CountDownTimer that writes the remaining time into a TextView, picking the text format
 * from the view's id. On finish it re-enables the view, posts an EventBus event tied to that id
 * and calls an optional callback. Callers build it, call start, and use cancel or release to stop
 * it early.
 */
package com.sybelio.library.live.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.R;
import com.sybelio.library.live.core.LiveLog;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class TextCountdown {
    /**
     * Built once in the constructor; start and cancel delegate to it.
     */
    private final CountDownTimer timer;
    private FinishCallback callback;

    public TextCountdown(final TextView view, long millisInFuture, FinishCallback callback) {
        // Delegates with a one-second interval, then stores the callback that onFinish reads; the
        // other constructors leave it null.
        this(view, millisInFuture, 1000L);
        this.callback = callback;
    }

    public TextCountdown(final TextView view, long millisInFuture) {
        this(view, millisInFuture, 1000L);
    }

    public TextCountdown(final TextView view, long millisInFuture, long interval) {
        timer = new CountDownTimer(millisInFuture, interval) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (view.getId() == R.id.live_tx_countdown) {
                    // Formatting in UTC makes the millisecond count read as a duration rather than
                    // a clock time, so 125000 ms shows as 02:05. Only minutes and seconds are
                    // printed, so a duration of an hour or more wraps.
                    SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String time = formatter.format(millisUntilFinished);
                    view.setText(time);
                    return;
                } else if (view.getId() == R.id.live_btn_get_reward) {
                    // Integer division drops partial seconds, so 4999 ms shows 4.
                    view.setText("收取（" + millisUntilFinished / 1000 + "s）");
                } else if (view.getId() == R.id.live_btn_get_reward) {
                    view.setText("收取（" + millisUntilFinished / 1000 + "s）");
                } else if (view.getId() == R.id.live_txt_record_countdown) {
                    view.setText(millisUntilFinished / 1000 + "s");
                } else if (view.getId() == R.id.live_btn_record) {
                    // Evaluated left to right, the division and the +1 happen before string
                    // concatenation, so 4999 ms shows 5s rather than 4s.
                    view.setText(millisUntilFinished / 1000 + 1 + "s");
                }
            }

            @Override
            public void onFinish() {
                // The view is enabled on finish whatever its id.
                view.setEnabled(true);
                // Each listed id posts its own event code; a view with any other id posts nothing.
                if (view.getId() == R.id.live_tx_countdown) {
                    EventBus.post(new EventBus.Event(60076));
                } else if (view.getId() == R.id.live_btn_get_reward) {
                    EventBus.post(new EventBus.Event(60077));
                } else if (view.getId() == R.id.live_txt_record_countdown) {
                    EventBus.post(new EventBus.Event(60101));
                } else if (view.getId() == R.id.live_btn_read_sentence_ok_countdown) {
                    EventBus.post(new EventBus.Event(60102));
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
    }

    public void start() {
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }

    public interface FinishCallback {
        public void onFinish();
    }

    /**
     * Cancels the timer and logs; the callback and the view are not cleared.
     */
    public void release(){
        cancel();
        LiveLog.logInfo(getClass().getSimpleName() + " onDestroy~~~~");
    }

}
