package com.sybelio.jzt.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Today's date in a pattern (the day keys of daily counters). */
public final class DurationFormatter {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd";

    public static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    private DurationFormatter() {
    }
}
