package com.sybelio.jzt.utils;

/**
 * Steps recorded as bits of one int (step n is bit n).
 */
public final class FlagUtils {

    private FlagUtils() {
    }

    public static boolean hasFlag(int flags, int step) {
        return (flags & (1 << step)) != 0;
    }

    public static int addFlag(int flags, int step) {
        return flags | (1 << step);
    }
}
