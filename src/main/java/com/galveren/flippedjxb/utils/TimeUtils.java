package com.galveren.flippedjxb.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the module screens: a play position as "mm:ss", and the day suffix that the online
 * pictures' addresses carry so that a picture is fetched again once a day.
 */
public class TimeUtils {

    /** Milliseconds as "mm:ss" (minutes go past 59: 3725000 gives "62:05"). */
    public static String toTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** "?yyyyMMdd" of today, appended to an online picture's address. */
    public static String getPicOnlineURL_CurrentTime_yyyyMMdd() {
        return "?" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
