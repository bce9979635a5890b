package com.sybelio.jzt.utils;

/** Phone numbers as the app shows them: an 11-digit number with its middle four digits hidden. */
public class PhoneUtil {

    /** "13800000001" gives "138****0001"; anything else is shown as it is ("" for null). */
    public static String formatMobile(String mobile) {
        if (mobile == null) {
            return "";
        }
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }
}
