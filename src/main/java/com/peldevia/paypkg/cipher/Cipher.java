/*
 * Static front end that lazily builds one shared CipherInstance from the application context and
 * forwards decrypt and clear requests to it, so every caller shares the same per-tag records.
 */
package com.peldevia.paypkg.cipher;

import android.content.Context;

public class Cipher {
    private static CipherInstance instance;

    /**
     * Only the first call creates the instance; later contexts are ignored, so the output
     * directory comes from whichever call ran first.
     */
    private static void init(final Context context) {
        if (instance == null) {
            instance = new CipherInstance(context);
        }
    }

    /**
     * 获取解密地址
     *
     * @param pageKey      页面的key
     * @param filePath     文件地址
     * @param password     密钥
     * @param defaultError 获取失败的错误地址
     */
    public static String decryptedPath(Context context, String pageKey, String filePath, String password, String defaultError) {
        Context appContext = context.getApplicationContext();
        init(appContext);
        // Starting from the caller's default means any exception from obtainDecryptedPath leaves
        // this value as the result; AppCipher passes the input path itself, so a failure returns
        // the untouched path.
        String decryedCacPath = defaultError;
        try {
            decryedCacPath = instance.obtainDecryptedPath(pageKey, filePath, password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryedCacPath;
    }

    /**
     * 清除解密地址
     *
     * @param pageKey 页面的key
     */
    public static void clearDecryptedPath(Context context, String pageKey) {
        Context appContext = context.getApplicationContext();
        init(appContext);
        instance.clearDecryptedPath(pageKey);
    }

}
