/*
 * Shows an elapsed-time readout in a TextView once per second, measured from
 * LiveSdk.dataManager.liveInfo.startTime. start() stores a token from
 * SystemClock.elapsedRealtime() in baseTime and posts the first message carrying that token as a
 * string. Each handled tick posts the next one a second later with the same token, so calling
 * start() again orphans any older chain whose token no longer matches. stop() drops pending ticks;
 * release() nulls the handler that start() and stop() use, so neither may be called afterwards.
 */
package com.sybelio.library.live.core;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.TextView;

import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.utils.StringUtils;

public class ElapsedTimeUpdater
{

    private TextView textView;

    private static final int MSG_UPDATE_TIMER = 110;

    private static final int UPDATE_INTERVAL_MS = 1000;

    /**
     * Token of the current tick chain; messages whose obj differs from this value are ignored and
     * not rescheduled.
     */
    private long baseTime = 0;

    public ElapsedTimeUpdater(TextView textView)
    {
        this.textView = textView;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * ticks and TextView updates run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == MSG_UPDATE_TIMER)
            {
                refreshDisplay(msg);
            }
        }
    };

    /**
     * Splits whole seconds into hours, minutes and seconds. Both tests are strict, e.g. 3725 gives
     * hour 1, then 125 gives min 2 and sec 5, while exactly 3600 gives hour 0 and min 60.
     */
    public static String formatSeconds(int delta)
    {

        int hour = 0;
        int min = 0;
        int sec = 0;
        if (delta > 60 * 60)
        {
            hour = delta / (60 * 60);
            delta = delta % (60 * 60);
        }
        if (delta > 60)
        {
            min = delta / 60;
            delta = delta % 60;
        }
        sec = delta;
        if (hour > 0)
        {
            return String.format("", hour, min, sec);
        }
        return String.format("", min, sec);
    }

    private void refreshDisplay(Message msg)
    {
        // A stale chain from an earlier start() ends here because its token is not the current
        // baseTime.
        if (msg.obj == null || !msg.obj.equals("" + baseTime))
        {
            return;
        }

        if (null == textView)
        {
            return;
        }

        // The next tick is queued before the text is updated, so an exception in the try block
        // below does not end the chain.
        Message endMsg = handler.obtainMessage();
        endMsg.obj = msg.obj;
        endMsg.what = MSG_UPDATE_TIMER;
        handler.sendMessageDelayed(endMsg, UPDATE_INTERVAL_MS);

        try
        {
            long time = (System.currentTimeMillis() - LiveSdk.dataManager.liveInfo.startTime);

            // Only spans between 0 and 30,000,000 ms (about 8.3 hours) are shown as a clock;
            // anything else, including a start time in the future, falls back to statusText.
            if (time > 0 && time < 30000000)
            {
                // The cast applies before the division, e.g. 125,400 ms gives offset 125.
                int offset = (int)time / 1000;
                textView.setText("" + formatSeconds(offset));
            }
            else
            {
                textView.setText("" + (StringUtils.isEmpty(LiveSdk.dataManager.statusText) ? "" : LiveSdk.dataManager.statusText));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void start()
    {
        handler.removeMessages(MSG_UPDATE_TIMER);
        baseTime = SystemClock.elapsedRealtime();
        Message msg = handler.obtainMessage();
        msg.obj = "" + baseTime;
        msg.what = MSG_UPDATE_TIMER;
        handler.sendMessage(msg);
    }

    public void stop()
    {
        handler.removeMessages(MSG_UPDATE_TIMER);
    }

    public void release()
    {
        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        textView = null;
    }
}
