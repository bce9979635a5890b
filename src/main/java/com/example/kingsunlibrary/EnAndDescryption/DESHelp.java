/*
 * Encrypts and decrypts strings with single DES in CBC mode with PKCS5 padding. The key comes from
 * a caller-supplied string and the IV from the IV constant. Ciphertext goes out as Base64 text and
 * comes back in that form, so getDecryptMessage reverses getEncryptMessage only when both are
 * given the same key string.
 */
package com.example.kingsunlibrary.EnAndDescryption;

import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DESHelp {

    private static final String DES = "DES/CBC/PKCS5Padding";//DES算法/加密模式/填充方式
    /** CBC的偏移量 */
    public static final String IV = "12345678";

    /**
     * DES加密
     *
     * @param message 要加密的消息
     * @param strKey  加密的Key
     * @return 返回加密的String base64处理
     * @throws Exception
     */
    public static String getEncryptMessage(String message, String strKey)
            throws Exception {
        /**
         * 填充方式:DES/CBC/PKCS5Padding iv是偏移量
         * 此处CBC模式的偏移量保持固定不变，所以说该加密不安全
         */

        Cipher cipher = Cipher.getInstance(DES);
        // DESKeySpec takes the first 8 bytes of the key string in the platform charset; a key
        // shorter than 8 bytes throws InvalidKeyException, and any bytes past the eighth are
        // ignored.
        DESKeySpec desKeySpec = new DESKeySpec(strKey.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(desKeySpec);
        // DES in CBC mode needs an IV of exactly 8 bytes, which the 8-character IV constant
        // provides; any other length makes init throw.
        IvParameterSpec param = new IvParameterSpec(IV.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, key, param);
        // getBytes uses the platform default charset, and the decrypt side rebuilds the text with
        // the same default, so both ends must share it.
        byte[] bs = cipher.doFinal(message.getBytes());
        System.out.println(new String(bs)+"----"+Base64.encode(bs));
        String result = Base64.encode(bs);// 做一层base64处理。
        return result;
    }

    /**
     * DES解密
     *
     * @param messageBase64 要解密的消息，base64格式
     * @param strKey        解密用的key
     * @return 返回解密后的String字符串
     */
    public static String getDecryptMessage(String messageBase64,
                                           String strKey) throws Exception {
        Cipher cipher = Cipher.getInstance(DES);
        DESKeySpec desKeySpec = new DESKeySpec(strKey.getBytes());
        Log.e("deshelp:","deshelp:"+desKeySpec);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(desKeySpec);
        Log.e("deshelp:","deshelp:"+desKeySpec);
        IvParameterSpec param = new IvParameterSpec(IV.getBytes());
        Log.e("deshelp:","deshelp:"+desKeySpec);
        // Base64 is this package's own class, not android.util.Base64; the Cipher is created again
        // on the next line before init.
        byte[] message = Base64.decode(messageBase64);
        cipher = Cipher.getInstance(DES);
        cipher.init(Cipher.DECRYPT_MODE, key, param);
        // 真正开始解密操作
        byte[] b = cipher.doFinal(message);
        System.out.println(new String(b));
        // A wrong key or altered input usually fails in doFinal with BadPaddingException, which
        // propagates to the caller.
        return new String(b);
    }
}
