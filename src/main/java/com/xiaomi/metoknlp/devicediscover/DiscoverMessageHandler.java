/*
 * Dispatches messages posted to the discoverer's handler, each taken while holding the
 * discoverer's lock so state changes do not interleave. What 0 carries a map of keys to addresses,
 * what 1 restarts the sequence, what 3 records an optional message and advances, and other values
 * are ignored.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

class DiscoverMessageHandler extends Handler {
    final DeviceDiscoverer owner;

    DiscoverMessageHandler(DeviceDiscoverer discoverer) {
        owner = discoverer;
    }

    @Override
    @SuppressWarnings({"unchecked"})
    public void handleMessage(Message paramMessage) {
        synchronized (owner.lock) {
            switch (paramMessage.what) {
                case 0:
                    // The unchecked cast expects a HashMap of strings; a null obj is ignored by
                    // handleRealIpMap.
                    owner.handleRealIpMap((HashMap<String, String>) paramMessage.obj);
                    return;
                case 1:
                    // Resetting to 0 and cancelling any running real-IP task makes advanceState
                    // start again at the first step and refill the report.
                    owner.state = 0;
                    if (owner.realIpTask != null) {
                        owner.realIpTask.cancel(true);
                    }
                    owner.advanceState();
                    return;
                case 3:
                    // A missing message is skipped, but the state still advances.
                    if (paramMessage.obj != null) {
                        String str = (String) paramMessage.obj;
                        if (owner.reporter != null) {
                            owner.reporter.setMessage(str);
                        }
                    }
                    owner.advanceState();
                    return;
                default:
                    return;
            }
        }
    }
}
