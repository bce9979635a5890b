package com.galveren.flippedjxb.sdk.util;

/** How long the reader was open: start() on open, stop() on close, getSpendTime() in seconds. */
public class ReadTimer {
    private static long startedAt;
    private static long spent;

    public static void start() {
        startedAt = System.currentTimeMillis();
        spent = 0;
    }

    public static void stop() {
        if (startedAt > 0) {
            spent = (System.currentTimeMillis() - startedAt) / 1000;
            startedAt = 0;
        }
    }

    public static long getSpendTime() {
        return spent;
    }
}
