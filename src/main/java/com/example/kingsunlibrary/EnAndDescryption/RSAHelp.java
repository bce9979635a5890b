/*
 * Wraps RSA with PKCS#1 v1.5 padding. It parses Base64 X.509 public keys and PKCS#8 private keys,
 * encrypts UTF-8 text with a public key, and decrypts bytes with a private key.
 * getEncryptMessageByPublicKey encrypts a string under the public key written into the method and
 * returns the ciphertext as Base64. Before returning, it also parses the private key string in
 * that method and decrypts the new ciphertext with it, so a failure in either step makes the whole
 * call throw.
 */
package com.example.kingsunlibrary.EnAndDescryption;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAHelp {

    /**
     * Each doFinal handles one RSA block, so the plaintext must fit in the modulus size minus 11
     * bytes of padding, e.g. 117 bytes for a 1024-bit key.
     */
    private static final String ALGORITHM_MODE_PADDING = "RSA/ECB/PKCS1Padding";
    /**
     * 用固定的公钥加密给定的字符串，返回base64编码的密文
     *
     * @throws Exception
     */
    public static String getEncryptMessageByPublicKey(String strKey) throws Exception {
        String public_key_str = "MIGdMA0GCSqGSIb3DQEBAQUAA4GLADCBhwKBgQC5uMB3ERv9GqaOIRB4mysUPeQinjR3sQ59dTo9DtaKj/PYx7Qp0tGGJC3TQwpE8VMPrF6Qr4DTwkAFnBcKNfv1Z+RKY1LJ9uhs9biolsrX0CbRvC/iFFU8ZMOodkYZQ0Nipk3XAWW/wIR/PrGSyYrFUhzkgIYelMJg9K3n1apt3wIBAw==";
        String private_key_str = "YOUR_RSA_PRIVATE_KEY_BASE64";
        PublicKey publicKey = getPublicKey(public_key_str);
        // The private key is parsed before anything is encrypted, so a string that does not parse
        // makes the method throw at this point.
        PrivateKey privateKey = getPrivateKey(private_key_str);
        byte[] encryptedBytes = encryptByPublicKey(strKey, publicKey);
        System.out.println("");
        System.out.println("new String(byte []):" + new String(encryptedBytes, "utf-8"));
        System.out.println("Base64.encode(byte []):" + Base64.encode(encryptedBytes));
        String string64 = "os0isBidh+HUKKp4ndeeI1CFaWrZCWn8dh75rlE54Wd90efDQzHcpz8uQ2v445f0gg/YDM6Tfg/KxQWNuz8cd+/wqy6Mi7bx7yYwR+2IOT86tV61KkwQNsPelsbgBAHhorz4emGB4pcuRfdOx8HDynajbR/VKi4lsZBhptRF0tc=";
        Base64.decode(string64);
        // Succeeds only when the private key matches the public key; otherwise doFinal throws and
        // the caller gets no ciphertext.
        byte[] decryptedByMessage = decryptByPrivateKey(encryptedBytes, privateKey);
        System.out.println("decrypted length:" + decryptedByMessage.length);
        String encryptUseStrString = Base64.encode(encryptedBytes);// 经过base64编码后的Key字符串了。
        return encryptUseStrString;
    }

    /**
     * 从密钥字符串（经过base64编码）加载单个公钥
     *
     * @param publicKeyStr 公钥数据字符串
     * @throws Exception
     */
    public static PublicKey getPublicKey(String publicKeyStr) throws Exception {

        byte[] keyBytes;

        keyBytes = Base64.decode(publicKeyStr);

        // Expects DER bytes of an X.509 SubjectPublicKeyInfo, as from PublicKey.getEncoded; other
        // encodings throw InvalidKeySpecException.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        return publicKey;
    }

    /**
     * 从密钥字符串（经过base64编码）中加载之前保存的私钥
     * @param privateKeyStr
     * @throws Exception
     */
    public static PrivateKey getPrivateKey(String privateKeyStr) throws Exception {

        byte[] keyBytes;

        keyBytes = Base64.decode(privateKeyStr);

        // Expects PKCS#8 DER bytes, as from PrivateKey.getEncoded; a bare PKCS#1 RSA key is
        // rejected with InvalidKeySpecException.
        PKCS8EncodedKeySpec pkcs = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = keyFactory.generatePrivate(pkcs);

        return privateKey;
    }

    /**
     * RSA的公钥加密
     *
     * @param cipherText cipherText
     * @param key        publicKey
     * @return encrypted data
     */
    private static byte[] encryptByPublicKey(String cipherText, PublicKey key) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM_MODE_PADDING);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // The text is encoded as UTF-8 first, so the block size limit applies to the encoded byte
        // length, not the character count.
        byte[] encryptedData = cipher.doFinal(cipherText.getBytes("utf-8"));
        return encryptedData;
    }

    /**
     * RSA的私钥解密
     *
     * @param encryptedText encrypted text binary data
     * @param key           privateKey
     */
    public static byte[] decryptByPrivateKey(byte[] encryptedText, PrivateKey key) throws Exception {
        //非对称密钥算法
        Cipher cipher = Cipher.getInstance(ALGORITHM_MODE_PADDING);
        //初始化Cipher,Cipher.DECRYPT_MODE:解密模式,key:密钥
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Throws BadPaddingException when the key does not match or the data was altered.
        byte[] cipherBytes = cipher.doFinal(encryptedText);
        return cipherBytes;
    }

}
