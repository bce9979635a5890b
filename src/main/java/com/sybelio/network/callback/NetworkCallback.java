package com.sybelio.network.callback;

/** Hears the live SDK's update requests: the query's answer, and the result of a report. */
public interface NetworkCallback {
    void onNetworkResult(NetworkResult networkResult);

    void onUpdateQueried(NetworkResponse networkResponse);
}
