/*
 * Forwards monitor messages to AppContextHolder on the given Looper. What 1 applies state false,
 * what 2 passes a Boolean flag to onStateChanged, and any other value is ignored.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MonitorMessageHandler extends Handler {
    final AppContextHolder monitor;

    public MonitorMessageHandler(AppContextHolder monitor, Looper looper) {
        super(looper);
        this.monitor = monitor;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 1:
                monitor.applyState(false);
                return;
            case 2:
                boolean bool;
                // A null obj counts as false; an obj that is not a Boolean throws
                // ClassCastException.
                if (message.obj != null) {
                    bool = ((Boolean) message.obj).booleanValue();
                } else {
                    bool = false;
                }
                monitor.onStateChanged(bool);
                return;
        }
    }
}
