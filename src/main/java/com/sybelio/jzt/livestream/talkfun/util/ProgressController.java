/*
 * Keeps a seek bar in step with the SDK's playback clock and turns seeks, from code or from a
 * swipe, into SDK seeks. start() posts a self-repeating task on a Handler bound to the creating
 * thread's looper; stop() and reset() remove it, so the bar freezes until start() runs again.
 * seekTo() moves the bar at once and then asks the SDK to seek. attachView() reads the bar's
 * current progress and max, so a swipe is measured against whatever range the bar holds at that
 * moment.
 */
package com.sybelio.jzt.livestream.talkfun.util;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.SeekBar;

import com.talkfun.sdk.HtSdk;

/**
 * Keeps the seek bar on the video's time (seconds) while playing, seeks the video, and lets a
 * sideways swipe over the slides seek as far as the swipe goes across the seek bar's range.
 */
public class ProgressController {
    /**
     * Poll interval: the bar moves at most once a second, in whole seconds.
     */
    private static final long UPDATE_MS = 1000;

    private final Activity activity;
    private final SeekBar seekBar;
    private final Handler handler = new Handler();
    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            seekBar.setProgress(HtSdk.getInstance().getVideoCurrentTime());
            handler.postDelayed(this, UPDATE_MS);
        }
    };

    public ProgressController(Activity activity, SeekBar seekBar) {
        this.activity = activity;
        this.seekBar = seekBar;
    }

    public void start() {
        // Removing first keeps a second start() from running two update loops side by side.
        handler.removeCallbacks(update);
        handler.post(update);
    }

    public void stop() {
        handler.removeCallbacks(update);
    }

    public void reset() {
        stop();
        seekBar.setProgress(0);
    }

    public void seekTo(long seconds) {
        seekBar.setProgress((int) seconds);
        HtSdk.getInstance().playbackSeekTo(seconds);
    }

    public void attachView(final View view) {
        final int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                } else if (event.getAction() == MotionEvent.ACTION_UP && view.getWidth() > 0) {
                    float dx = event.getX() - downX;
                    // Movements within the touch slop count as taps and fall through unhandled.
                    if (Math.abs(dx) > slop) {
                        // The swipe's share of the view width becomes the same share of the bar's
                        // range: max 600 s, width 1200 px, dx +300 px gives +150 s, so progress
                        // 100 seeks to 250; a leftward swipe gives a negative offset and seeks
                        // back.
                        long target = seekBar.getProgress() + (long) (dx * seekBar.getMax() / view.getWidth());
                        // Clamped to 0..max, so a long swipe stops at either end instead of
                        // seeking past it.
                        seekTo(Math.max(0, Math.min(seekBar.getMax(), target)));
                        return true;
                    }
                }
                // Unhandled events return false so the view's own touch handling still runs.
                return false;
            }
        });
    }
}
