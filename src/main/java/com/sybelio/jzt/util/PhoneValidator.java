package com.sybelio.jzt.util;

/** Checks typed numbers (phone numbers, student accounts): only digits, exactly the given length. */
public class PhoneValidator {

    public static boolean isValid(String number, int length) {
        return number != null && number.length() == length && number.matches("\\d+");
    }
}
