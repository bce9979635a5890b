/*
 * Static helpers for files and preferences: string values stored by key in a named private
 * preferences file, byte-for-byte file copies that create missing parent folders, and lower-case
 * hex MD5 digests of strings.
 */
package com.peldevia.paypkg;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * File helpers of the package cipher: copies, MD5 names and the decrypted-copy paths kept in
 * shared preferences.
 */
public class FileOperate {

    public static String sharePreGet(String prefsName, Context context, String key) {
        // Returns null when the key was never saved.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void sharePreSave(String prefsName, Context context, String key, String value) {
        // apply writes to disk asynchronously, but a following sharePreGet in the same process
        // already sees the new value.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Copies from to to; false when it fails. */
    public static boolean copyfile(File from, File to) {
        try {
            // Creates the target's folders first, so opening the output stream does not fail on a
            // missing directory.
            if (to.getParentFile() != null) {
                to.getParentFile().mkdirs();
            }
            InputStream in = new FileInputStream(from);
            OutputStream out = new FileOutputStream(to);
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read signals the end of the file.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            out.close();
            return true;
        } catch (IOException e) {
            // Any I/O failure returns false, and a partly written target may be left behind.
            return false;
        }
    }

    /** MD5 of the text (UTF-8) as 32 lower-case hex digits. */
    public static String getStringMD5(String text) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masks each byte to 0..255 and pads it to two digits, e.g. byte -1 becomes ff and
                // 10 becomes 0a, so 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            // Turns the checked exception into the IOException the method declares.
            throw new IOException(e);
        }
    }
}
