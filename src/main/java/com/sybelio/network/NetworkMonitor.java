package com.sybelio.network;

/**
 * Asks the current network state (the web views and the record engine check it before loading).
 */
public class NetworkMonitor {

    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return NetworkUtils.isNetworkAvailable();
    }

    public boolean isNetworkConnected() {
        return NetworkUtils.isNetworkAvailable();
    }

    public boolean isProxyEnabled() {
        return NetworkUtils.isUsingProxy(null);
    }
}
