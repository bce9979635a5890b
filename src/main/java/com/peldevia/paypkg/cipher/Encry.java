/*
 * Base for the file decryptors, holding the shared naming rules. proguradName maps a file name to
 * the name its encrypted form is stored under, and getKeyValueName names the companion key file.
 * Subclasses supply the label and decryFile.
 */
package com.peldevia.paypkg.cipher;

import com.peldevia.paypkg.FileOperate;

import java.io.File;
import java.io.IOException;

public abstract class Encry {

    public abstract String getEncryLabel();

    /**
     * 解密文件
     *
     * @param rawFile 源文件
     * @param newFilePath 新文件名称
     */
    public abstract void decryFile(File rawFile, String newFilePath) throws Exception;

    /**
     * 重命名文件名称.
     */
    public String proguradName(String rawFileName, String runMode) {
        String newFileName;
        // "解密" keeps the name as it is; any other mode goes on to hashing.
        if ("解密".equals(runMode)) {
            newFileName = ruleName(rawFileName);
        } else {
            int postIndex = rawFileName.lastIndexOf(".");
            // A name with no dot, or whose last dot is its first character, is kept. "Song.MP3" is
            // hashed whole as "song.mp3", extension included.
            if (postIndex <= 0) {
                newFileName = ruleName(rawFileName);
            } else {
                try {
                    newFileName = ruleName(FileOperate.getStringMD5(rawFileName.toLowerCase()));
                } catch (IOException e) {
                    e.printStackTrace();
                    // If hashing fails, the name just loses its last extension, so "a.mp3" becomes
                    // "a".
                    newFileName = ruleName(rawFileName.substring(0, postIndex));
                }
            }
        }
        return newFileName;
    }

    protected String getKeyValueName(String input) {
        try {
            return ruleName(FileOperate.getStringMD5(input.toLowerCase() + ".acf"));
        } catch (Exception e) {
            e.printStackTrace();
            return ruleName(input);
        }
    }


    /**
     * Identity hook for subclasses; concatenating with "" turns null into "null".
     */
    protected String ruleName(String input) {
        return "" + input;
    }
}
