package com.galveren.flippedjxb.sdk.download;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs the locally stored licence rows (FlippedAuthInfo): the sign is the MD5 (hex) of the date
 * the licence ends, the book and the user's third-party ID, keyed with the app's secret, so a row
 * whose date or owner was changed no longer verifies.
 */
public class SignUtils {

    public static String computeSign(String lostDate, String bookId, String thirdID) {
        String text = lostDate + "|" + bookId + "|" + thirdID + "|" + SdkConfig.getInstance().getSecret();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean verifySign(String lostDate, String bookId, String thirdID, String sign) {
        return sign != null && sign.equals(computeSign(lostDate, bookId, thirdID));
    }
}
