/*
 * Contract StreamNotifier implements for registering, removing and notifying StreamObserver
 * callbacks.
 */
package com.sybelio.library.live.stream;

public interface StreamObserverRegistry {

    void addObserver(StreamObserver observer);

    void removeObserver(StreamObserver observer);

    void notifyObservers();
}
