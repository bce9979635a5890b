package com.peldevia.paypkg.cipher;

import android.content.Context;

import com.example.kingsunlibrary.application.Kingsun;

/**
 * 加解密
 */
public class AppCipher {


    /**
     * 获取解密地址
     *
     * @param tag          标识
     * @param cacFilePath  acf文件
     * @param encryKeyName 秘钥
     */
    public static String getDecryptedPath(String tag, String cacFilePath, String encryKeyName) {
        Context applicationContext = Kingsun.getInstance();
        return Cipher.decryptedPath(applicationContext, tag, cacFilePath, encryKeyName, cacFilePath);
    }

    /**
     * 清除解密地址
     *
     * @param tag 标识
     */
    public static void clearDecryptedPath(String tag) {
        Cipher.clearDecryptedPath(Kingsun.getInstance(), tag);
    }
}
