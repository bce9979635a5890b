package com.sybelio.network.proxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for CONNECTIVITY_ACTION: a new connection may bring another proxy.
 */
public class ProxyNetworkChangeReceiver extends BroadcastReceiver {

    public ProxyNetworkChangeReceiver(Context context) {
        // The application context is not needed: the manager reads the system's proxy.
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        ProxyManager.getInstance().refresh();
    }
}
