package com.sybelio.network.proxy;

import org.apache.http.HttpHost;

import com.sybelio.network.NetworkUtils;

/**
 * Follows the device's proxy while the app runs: started at launch, refreshed by
 * ProxyNetworkChangeReceiver when the connection changes, released at the end.
 */
public class ProxyManager {

    private static final ProxyManager INSTANCE = new ProxyManager();

    private boolean started;
    private HttpHost proxy;

    public static ProxyManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        started = true;
        refresh();
    }

    /** Reads the device's proxy again (after a connection change). */
    public synchronized void refresh() {
        proxy = started ? NetworkUtils.getProxyHost(null) : null;
    }

    /** The proxy in use, or null. */
    public synchronized HttpHost getProxy() {
        return proxy;
    }

    public synchronized void release() {
        started = false;
        proxy = null;
    }
}
