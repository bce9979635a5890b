/*
 * Shows loading text in a TextView by cycling one to three trailing dots on a Handler loop. start
 * resets the index, clears pending messages and posts the first update. Each update reschedules
 * itself after interval milliseconds. stop posts a message that clears the queue when it is
 * handled.
 */
package com.sybelio.library.live.widget;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

@Deprecated
public class DotLoadingView {

    private static final int MSG_UPDATE_DOT = 100;

    private static final int MSG_END_DOT = 101;

    private TextView textView;

    private String[] dots = new String[]{".", "..", "..."};

    private String baseText;

    private int dotIndex = 0;

    private long interval;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == MSG_UPDATE_DOT) {
                Log.e("LiveDotView", "START_UPDATE_DOT_VIEW");
                // With base text "Loading" the frames run "Loading.", "Loading..", "Loading..."
                // and then repeat.
                textView.setText(baseText + dots[dotIndex % dots.length]);
                dotIndex++;

                handler.sendEmptyMessageDelayed(MSG_UPDATE_DOT, interval);
            } else if (msg.what == MSG_END_DOT) {
                Log.e("LiveDotView", "END_UPDATE_DOT_VIEW");
                removeCallbacksAndMessages(null);
            }
        }
    };

    public void stop() {
        handler.sendEmptyMessage(MSG_END_DOT);
    }

    public void start(TextView textView, String text, long interval) {
        dotIndex = 0;
        this.textView = textView;
        baseText = text;
        this.interval = interval;
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(MSG_UPDATE_DOT);
    }

}
