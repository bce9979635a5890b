/*
 * Counts down by posting itself a tick message every interval, reporting the remaining time to a
 * tick listener and firing a finish listener when the count reaches zero. start posts the first
 * tick at once, and release removes pending ticks and both listeners.
 */
package com.sybelio.library.live.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.sybelio.library.live.core.LiveLog;

@Deprecated
public class TickCounter {

    private static final int MSG_TICK = 100;
    
    // 剩余时间
    private long remaining;
    // 时间间隔
    private long interval;
    
    private TickListener tickListener;
    private FinishListener finishListener;
    
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the TickCounter.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_TICK:
                    // Ticks continue while remaining is zero or more; once it goes negative no
                    // further message is posted and the count stops.
                    if(remaining >= 0){
                        if(tickListener!=null){
                            tickListener.onTick(remaining);
                        }
                        // Finish fires only on an exact zero, so total must be a multiple of
                        // interval. With 3000 and 1000 it ticks 3000, 2000, 1000, 0 and finishes,
                        // while 2500 ticks 2500, 1500, 500 and never finishes.
                        if(remaining==0){
                            if(finishListener != null) {
                                finishListener.onFinish();
                            }
                        }
                        remaining -= interval;
                        // Checked because release sets handler to null.
                        if(handler!= null) {
                            handler.sendEmptyMessageDelayed(MSG_TICK, interval);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    
    public TickCounter(long total, long interval){
        this.remaining = total;
        this.interval = interval;
    }
    
    public TickCounter(long total){
        this(total, 1000);
    }
    
    public void start(){
        // The first tick is immediate and reports the full total before any time passes.
        handler.sendEmptyMessage(MSG_TICK);
    }
    
    public void setTickListener(TickListener listener){
        this.tickListener = listener;
    }
    
    public void setFinishListener(FinishListener listener){
        this.finishListener = listener;
    }
    
    public interface TickListener {
        public void onTick(long millisUntilFinished);
    }
    
    public interface FinishListener {
        public void onFinish();
    }

    /**
     * Stops future ticks and drops both listeners; start cannot be used afterwards because handler
     * is null.
     */
    public void release(){
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        finishListener = null;
        tickListener = null;
        LiveLog.logInfo(getClass().getSimpleName() + " onDestroy~~~~");
    }
}
