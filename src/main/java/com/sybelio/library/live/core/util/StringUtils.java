/*
 * String checks in which null counts as blank and whitespace is trimmed before comparison.
 */
package com.sybelio.library.live.core.util;

import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern URL_PATTERN = Pattern
            .compile("^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(.*?)+$");

    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return str != null && !str.trim().isEmpty();
    }

    public static boolean isNullOrBlankWord(String str) {
        // True for null or the word "blank" in any case with surrounding spaces, such as " Blank
        // "; an empty string gives false.
        return str == null || str.trim().toLowerCase().equals("blank");
    }

    public static boolean isHttpUrl(String url) {
        return url != null && URL_PATTERN.matcher(url).matches();
    }

}
