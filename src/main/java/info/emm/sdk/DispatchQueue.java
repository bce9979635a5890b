package info.emm.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/** A named thread with its own looper that runs the runnables posted to it, in order. */
public class DispatchQueue extends Thread {
    private volatile Handler handler;
    private final CountDownLatch ready = new CountDownLatch(1);

    public DispatchQueue(String name) {
        super(name);
        setDaemon(true);
        start();
    }

    public void postRunnable(Runnable runnable) {
        try {
            ready.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        handler.post(runnable);
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler();
        ready.countDown();
        Looper.loop();
    }
}
