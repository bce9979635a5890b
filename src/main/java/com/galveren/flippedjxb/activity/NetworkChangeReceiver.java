/*
 * Tied to the reader activity, it acts on each broadcast it receives and reads the network type
 * from the context it is given.
 */
package com.galveren.flippedjxb.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galveren.flippedjxb.utils.NetUtils;

/** The network went away while units download: their downloads stop. */
class NetworkChangeReceiver extends BroadcastReceiver {
    final BookContentActivity activity;

    NetworkChangeReceiver(BookContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both checks must hold: with some network, or with the shared static flag saying no unit
        // downloads run, nothing stops.
        if (NetUtils.getNetWorkType(context) == 0 && BookContentActivity.speechDownloading) {
            activity.stopAllDownloads();
        }
    }
}
