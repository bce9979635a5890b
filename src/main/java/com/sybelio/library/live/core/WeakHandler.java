/*
 * Handler base that holds its target through a WeakReference, so queued messages don't keep the
 * target alive; once it is collected, incoming messages are dropped instead of reaching onMessage.
 */
package com.sybelio.library.live.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {


    protected final WeakReference<T> reference;

    public WeakHandler(T referent) {
        reference = new WeakReference<>(referent);
    }

    /**
     * Delivers on the given Looper's thread, while the one-argument form uses the calling thread's
     * Looper.
     */
    public WeakHandler(Looper looper, T referent) {
        super(looper);
        reference = new WeakReference<>(referent);
    }

    @Override
    public void handleMessage(Message msg) {
        T t = reference.get();
        if (t == null) {
            return;
        }
        onMessage(msg, t);
    }

    public abstract void onMessage(Message msg, T obj);
}
