/*
 * Process-wide observer list: getInstance lazily creates the single notifier, and notifyObservers
 * calls onStreamChanged on each registered observer in registration order.
 */
package com.sybelio.library.live.stream;

import java.util.ArrayList;
import java.util.List;

public class StreamNotifier implements StreamObserverRegistry {

    private static volatile StreamNotifier instance = null;

    private List<StreamObserver> observers = new ArrayList<>();

    private StreamNotifier() {

    }

    public static StreamNotifier getInstance() {
        if (instance == null) {
            instance = new StreamNotifier();
        }
        return instance;
    }


    @Override
    public void addObserver(StreamObserver observer) {
        // Duplicates are kept, so an observer added twice is notified twice.
        observers.add(observer);
    }

    @Override
    public void removeObserver(StreamObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void notifyObservers() {
        // Adding or removing observers from inside onStreamChanged can make this iteration throw
        // ConcurrentModificationException.
        for (StreamObserver observer : observers) {
            observer.onStreamChanged();
        }
    }
}
