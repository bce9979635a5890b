/*
 * Restores the encrypted head of a file. It decrypts the whole companion key-value file with the
 * key, algorithm and IV held by a DESEncry, then writes the plaintext over the start of the target
 * file and leaves the rest untouched. The key-value file is found beside acfName, under the name
 * getKeyValueName gives for acfName's name.
 */
package com.peldevia.paypkg.cipher;

import java.io.File;
import java.io.RandomAccessFile;

import javax.crypto.spec.IvParameterSpec;

/**
 * 二进制文件头部加密
 */
public class FragmentEncry extends Encry {
    final DESEncry dESEncry;

    public FragmentEncry(String password) {
        super();
        dESEncry = new DESEncry(password);
    }

    @Override
    public String getEncryLabel() {
        return "碎片化加解密";
    }

    @Override
    public void decryFile(File cacFile, String acfName) throws Exception {
        File acfNameFile = new File(acfName);
        String acfname = acfNameFile.getName();
        File keypath = acfNameFile.getParentFile();
        String keyPath = getKeyValueName(acfname);
        File keyValueFile = new File(keypath, keyPath);

        // A target ending in ".acf" or a missing key-value file returns silently, so the caller
        // gets no error in either case.
        if (cacFile.getName().endsWith(".acf")) {
            return;
        }

        if (!keyValueFile.exists() || !keyValueFile.isFile()) {
            return;
        }

        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(dESEncry.getAlgorithm());
        IvParameterSpec cipherIV = new IvParameterSpec(dESEncry.getIvParameterSpec().getBytes());
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, dESEncry.getKey(), cipherIV);
        RandomAccessFile des_file = new RandomAccessFile(keyValueFile, "r");
        // The whole key-value file is decrypted in one doFinal, so its length must be a multiple
        // of the 8-byte DES block or decryption throws.
        byte[] by_des = new byte[(int) keyValueFile.length()];
        des_file.read(by_des);
        byte[] data = cipher.doFinal(by_des);
        des_file.close();
        // Mode "rw" writes from offset 0 without truncating, so bytes past the plaintext's length
        // keep their values.
        RandomAccessFile as_file = new RandomAccessFile(cacFile, "rw");
        as_file.write(data, 0, data.length);
        as_file.close();
    }
}
