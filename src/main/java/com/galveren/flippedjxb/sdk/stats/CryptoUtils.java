/*
 * Decrypts Base64 DES/CBC payloads whose first 16 bytes are a digest of the rest, and turns
 * strings into lowercase hex digests. decryptWithChecksum chains the helpers: Base64 decode,
 * splitKeyAndIv on the static key, desCbcDecrypt, then digestRange over the body and a
 * byte-by-byte comparison. Only after that comparison is the body decoded as UTF-8. The
 * 16-character hash variants take characters 8 through 23 of the full hex string.
 */
package com.galveren.flippedjxb.sdk.stats;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.galveren.flippedjxb.sdk.stats.codec.Base64Codec;

public class CryptoUtils {
    /**
     * Base64 text that must decode to at least 16 bytes: the DES key followed by the IV, as
     * splitKeyAndIv reads them.
     */
    public static String key = "";

    public static String decryptWithChecksum(String str) throws Exception {
        byte[] checksum = null;
        byte[] decrypted = null;
        byte[] encrypted = null;
        Base64Codec base64Codec = new Base64Codec();
        try {
            encrypted = base64Codec.decode(str);
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] keyBytes = new byte[8];
        byte[] ivBytes = new byte[8];
        splitKeyAndIv(key, keyBytes, ivBytes);
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "DES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);

        try {
            decrypted = desCbcDecrypt(encrypted, secretKeySpec, ivParameterSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The digest covers decrypted bytes from offset 16 to the end; a 40-byte block hashes
            // its last 24 bytes.
            checksum = digestRange(decrypted, 16, decrypted.length - 16);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 前 16 字节为正文的摘要
        for (int i = 0; i < checksum.length; i++) {
            if (checksum[i] != decrypted[i]) {
                throw new Exception("");
            }
        }

        // Only the body after the 16-byte prefix is decoded as UTF-8.
        return new String(decrypted, 16, decrypted.length - 16, "utf-8");
    }

    public static byte[] desCbcDecrypt(byte[] data, SecretKeySpec key,
                                       IvParameterSpec iv) throws Exception {
        Cipher localCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // Mode 2 is Cipher.DECRYPT_MODE. doFinal strips the PKCS5 padding, so the result can be
        // shorter than the input.
        localCipher.init(2, key, iv);
        byte[] decriptData = localCipher.doFinal(data, 0, data.length);

        return decriptData;
    }

    public static byte[] digestRange(byte[] data, int start, int limit)
            throws Exception {
        MessageDigest localMessageDigest = MessageDigest.getInstance("");

        // update takes an offset and a byte count, so the third argument is a length rather than
        // an end index.
        localMessageDigest.update(data, start, limit);
        byte[] retval = localMessageDigest.digest();
        return retval;
    }

    public static void splitKeyAndIv(String keyStr, byte[] keyBytes,
                                     byte[] IVBytes) {// keyStr 解码后前 8 字节为密钥，其后 8 字节为 IV
        Base64Codec base64Codec = new Base64Codec();
        byte[] keyAndIV = null;
        try {
            keyAndIV = base64Codec.decode(keyStr);
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < keyBytes.length; i++) {
            // Copies decoded bytes 0 to 7 into the key array and bytes 8 to 15 into the IV array,
            // filling the 8-byte arrays that decryptWithChecksum allocates.
            keyBytes[i] = keyAndIV[i];
        }

        for (int i2 = 0; i2 < IVBytes.length; i2++) {
            IVBytes[i2] = keyAndIV[i2 + 8];
        }
    }

    public static String hashHex(String text) {

        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("");
            digest.reset();
            digest.update(text.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] hash = digest.digest();

        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < hash.length; i++) {
            // Integer.toHexString gives one digit for values below 16, so a zero is prepended;
            // byte 0x0A becomes "0a" rather than "a".
            if (Integer.toHexString(0xFF & hash[i]).length() == 1)
                hexString.append("0").append(Integer.toHexString(0xFF & hash[i]));
            else
                hexString.append(Integer.toHexString(0xFF & hash[i]));
        }

        return hexString.toString().toLowerCase();
    }

    public static String hashHex16(String text) {

        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("");
            digest.reset();
            digest.update(text.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] hash = digest.digest();

        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < hash.length; i++) {
            if (Integer.toHexString(0xFF & hash[i]).length() == 1)
                hexString.append("0").append(Integer.toHexString(0xFF & hash[i]));
            else
                hexString.append(Integer.toHexString(0xFF & hash[i]));
        }

        // Keeps hex characters 8 through 23, which is sixteen characters from the middle of the
        // full digest string.
        return hexString.toString().toLowerCase().substring(8, 24);
    }

    public static String digestHex(String str) {
        byte[] digesta = null;
        String rs = "";
        try {
            MessageDigest alga = MessageDigest.getInstance("");
            // getBytes() here uses the platform default charset, unlike the UTF-8 encoding in
            // hashHex, so non-ASCII input can hash differently between the two methods.
            alga.update(str.getBytes());
            digesta = alga.digest();
            StringBuffer hs = new StringBuffer();

            String temp = "";
            for (int i = 0; i < digesta.length; i++) {
                temp = Integer.toHexString(digesta[i]);
                // toHexString of a negative int prints eight digits, so negative bytes are shifted
                // into 0 to 255 first; -1 becomes 0x100 - 1 = 255, which prints "ff". Non-negative
                // values below 0x10 get a leading zero.
                if (digesta[i] < 0) temp = Integer.toHexString(0x100 + digesta[i]);
                else if (digesta[i] < 0x10) hs.append("0");
                hs.append(temp);
            }
            rs = hs.toString();

        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }

        return rs;
    }

    public static String digestHex16(String str) {
        // Takes the same middle slice as hashHex16, but from digestHex's output.
        return digestHex(str).substring(8, 24);
    }
}
