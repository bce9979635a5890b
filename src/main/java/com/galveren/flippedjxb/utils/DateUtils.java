package com.galveren.flippedjxb.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Dates as the server sends them (e.g. "2024-09-01" with "yyyy-MM-dd").
 */
public class DateUtils {
    /** The time in epoch millis, 0 for an empty or unreadable date. */
    public static long stringToLong(String date, String format) {
        if (date == null || date.isEmpty()) {
            return 0;
        }
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The time in epoch millis; an unreadable date throws. */
    public static long parseTime(String date, String format) throws ParseException {
        return new SimpleDateFormat(format, Locale.CHINA).parse(date).getTime();
    }
}
