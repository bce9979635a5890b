package com.sybelio.jzt.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Time helpers of the tabs and views: elapsed seconds since a stamp, whole-day checks and the
 * date-picker's time parse.
 */
public class TimeUtils2 {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** Whole seconds since the given time in milliseconds. */
    public static long secondsSince(long time) {
        return (System.currentTimeMillis() - time) / 1000;
    }

    public static long getTimeDiff(long time) {
        return secondsSince(time);
    }

    /** True once at least the given number of days has passed since the time. */
    public static boolean isDaysElapsed(long time, int days) {
        return System.currentTimeMillis() - time >= days * DAY_MILLIS;
    }

    /** True when the time lies before today's start (a record of an earlier day). */
    public static boolean isExpired(long time) {
        return time < getTodayStart();
    }

    /** Start of the local day 1970-01-01 that the 4-hour ad blocks count from. */
    public static long getBaseTime() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        c.set(Calendar.HOUR_OF_DAY, 0);
        return c.getTimeInMillis();
    }

    /** Milliseconds of a date text in the given pattern, 0 when it does not parse. */
    public static long parseTime(String value, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static long getTodayStart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
