/*
 * Callback that StreamNotifier invokes on every registered observer from notifyObservers.
 */
package com.sybelio.library.live.stream;

public interface StreamObserver {

    void onStreamChanged();
}
