package com.sybelio.jzt.livestream.talkfun.util;

import android.content.Context;
import android.os.SystemClock;

/**
 * The orientation of the class page. A turn of the screen opens or closes the keyboard by itself,
 * so keyboard changes right after a turn are not the user's.
 */
public final class ScreenStateHelper {
    private static final long TURN_SETTLE_MS = 500;
    private static ScreenStateHelper instance;

    private boolean portrait = true;
    private long turnedAt;

    public static synchronized ScreenStateHelper getInstance(Context context) {
        if (instance == null) instance = new ScreenStateHelper();
        return instance;
    }

    public void setPortrait(boolean portrait) {
        if (this.portrait != portrait) turnedAt = SystemClock.uptimeMillis();
        this.portrait = portrait;
    }

    public boolean isPortrait() {
        return portrait;
    }

    /** In full screen the video lies over the slides, so showing or hiding it changes the layout. */
    public boolean needsRelayout() {
        return !portrait;
    }

    public boolean shouldIgnoreKeyboard() {
        return SystemClock.uptimeMillis() - turnedAt < TURN_SETTLE_MS;
    }

    /** In full screen the input bar shares its row, and takes the whole width while typing. */
    public boolean shouldResizeWidth() {
        return !portrait;
    }

    private ScreenStateHelper() {
    }
}
