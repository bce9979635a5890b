package com.sybelio.jzt.livestream.talkfun.util;

import java.util.Locale;

/** A time of the video in seconds as "mm:ss", or "h:mm:ss" from an hour on. */
public final class TimeFormatter {
    public static String format(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    private TimeFormatter() {
    }
}
