/*
 * Builds a DES key from a password and holds the CBC IV, and decrypts whole files as a stream with
 * DES/CBC/PKCS5Padding. The IV comes from the native library when it loads, otherwise from
 * DESHelp.IV. FragmentEncry reads the key, algorithm and IV through the getters rather than
 * calling decryFile.
 */
package com.peldevia.paypkg.cipher;

import com.example.kingsunlibrary.EnAndDescryption.DESHelp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;

import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DESEncry extends Encry {

    private final String ENCRYMODE = "DES";
    private final String ALGORITHM = "DES/CBC/PKCS5Padding";
    private final String IVPARAMETERSPEC;
    private final String PASSWORDKEY;

    private Key key;// 密钥
    /**
     * Whether the native library that gives the IV is there. It is not shipped; without it the
     * IV of the module's own DES helper (DESHelp, the same DES/CBC/PKCS5Padding) is used.
     */
    private static final boolean NATIVE_IV;
    static {
        // A missing library makes loadLibrary throw UnsatisfiedLinkError; catching it lets the
        // class load with NATIVE_IV false instead of failing.
        boolean loaded;
        try {
            System.loadLibrary("EncryptionLib");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            loaded = false;
        }
        NATIVE_IV = loaded;
    }
    public native String stringFroIvParameterSpec();

    public native String stringFroPasswordKey();

    public DESEncry(String password) {
        this.PASSWORDKEY = password;
        // The native method can only be called once the library has loaded, so the flag guards the
        // call.
        this.IVPARAMETERSPEC = NATIVE_IV ? stringFroIvParameterSpec() : DESHelp.IV;
        initKey(password);
    }

    public void initKey(String password) {
        try {
            // DESKeySpec takes the first 8 bytes of the password's default-charset encoding and
            // throws when there are fewer, so a password shorter than 8 bytes makes the
            // constructor throw RuntimeException.
            DESKeySpec dks = new DESKeySpec(password.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ENCRYMODE);

            key = keyFactory.generateSecret(dks);
        } catch (Exception e) {
            throw new RuntimeException("Error initializing DESEncry class. Cause: " + e);
        }
    }

    @Override
    public String getEncryLabel() {
        return ENCRYMODE + ENCRYMODE + "加解密";
    }

    @Override
    public void decryFile(File rawFile, String newFielName) throws Exception {
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(ALGORITHM);
        // The IV is the string's default-charset bytes; CBC needs exactly 8 of them, otherwise
        // init throws.
        IvParameterSpec cipherIV = new IvParameterSpec(IVPARAMETERSPEC.getBytes());
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, key, cipherIV);

        InputStream is = new FileInputStream(rawFile);
        try {
            OutputStream out = new FileOutputStream(newFielName);
            try {
                CipherOutputStream cos = new CipherOutputStream(out, cipher);
                try {
                    byte[] buffer = new byte[1024];
                    int len;
                    // read returns -1 at end of file; a zero-length read just writes nothing.
                    while ((len = is.read(buffer)) >= 0) {
                        System.out.println();
                        cos.write(buffer, 0, len);
                    }
                } finally {
                    // Closing the cipher stream runs the final block and strips the PKCS5 padding,
                    // so it must come before the file stream is closed.
                    cos.close();
                }
            } finally {
                out.close();
            }
        } finally {
            is.close();
        }
    }

    public Key getKey() {
        return key;
    }

    public String getEncryMode() {
        return ENCRYMODE;
    }

    public String getAlgorithm() {
        return ALGORITHM;
    }

    public String getIvParameterSpec() {
        return IVPARAMETERSPEC;
    }

    public String getPasswordKey() {
        return PASSWORDKEY;
    }
}
