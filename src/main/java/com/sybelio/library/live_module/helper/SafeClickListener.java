package com.sybelio.library.live_module.helper;

import android.os.SystemClock;
import android.view.View;

/** A click listener that takes one click per second (a double tap opens nothing twice). */
public abstract class SafeClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 1000;
    private long lastClick;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClick < MIN_INTERVAL_MS) return;
        lastClick = now;
        onSafeClick(v);
    }

    public abstract void onSafeClick(View v);
}
