package com.galveren.flippedjxb.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times as the SDK's screens show them. */
public class TimeUtils {

    /** A play position in milliseconds as "mm:ss": 62050 gives "01:02". */
    public static String toTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The day's suffix of an online picture's address ("?t=yyyyMMdd"), so a picture is fetched again each day. */
    public static String getPicOnlineURL_CurrentTime_yyyyMMdd() {
        return "?t=" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
