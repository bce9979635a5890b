package com.sybelio.utils;

/**
 * Small calculations.
 */
public final class MathUtils {

    private MathUtils() {
    }

    /**
     * done of total as a percentage 0..100 (0 for no total).
     */
    public static int calcProgress(int done, int total) {
        if (total <= 0) {
            return 0;
        }
        return Math.max(0, Math.min(100, done * 100 / total));
    }
}
