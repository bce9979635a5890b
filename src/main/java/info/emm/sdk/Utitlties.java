/*
 * Static helpers: a named DispatchQueue, posting runnables to the application handler held by
 * RtmpClientMgr, and an MD5 hex digest of a string.
 */
package info.emm.sdk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utitlties {
    public static volatile DispatchQueue stageQueue = new DispatchQueue(
            "stageQueue");
    private final static Integer lock = 1;

    public static void RunOnUIThread(Runnable r) {
        synchronized (lock) {
            RtmpClientMgr.getApplicationHandler().post(
                    r);
        }
    }

    /**
     * Adding 0x100 gives every byte three hex digits, and keeping the last two preserves leading
     * zeros: 0x0a becomes 266, "10a", then "0a". Returns 32 lowercase characters, or null if MD5
     * is unavailable.
     */
    public static String MD5(String message) {
        String m = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte byteData[] = md.digest(message.getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < byteData.length; i++) {
                sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16)
                        .substring(1, 3));
            }
            m = sb.toString();
        } catch (NoSuchAlgorithmException e) {

        }
        return m;
    }

}
