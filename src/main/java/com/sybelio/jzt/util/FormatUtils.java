package com.sybelio.jzt.util;

/**
 * Display formats of the me tab.
 */
public class FormatUtils {

    /** 13812345678 becomes 138****5678; shorter texts come back as they are ("" for null). */
    public static String maskMobile(String mobile) {
        if (mobile == null) {
            return "";
        }
        if (mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
