/*
 * Turns an encrypted file path into a decrypted working copy and tracks those copies per page tag.
 * For a file path it derives a hashed sibling name with FragmentEncry.proguradName. It copies that
 * sibling into the app's external Downloads directory under a random UUID name, and remembers the
 * copy in shared preferences under the tag and path so later calls reuse it. FragmentEncry then
 * rewrites the copy's head from the companion key-value file. The static pageuse map records each
 * tag's copies for clearDecryptedPath, and both public methods hold the class lock.
 */
package com.peldevia.paypkg.cipher;

import android.content.Context;
import android.os.Environment;

import com.peldevia.paypkg.FileOperate;

import java.io.File;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class CipherInstance {
    Context appContext;
    File rootPath;

    /**
     * Static, so records outlive any one instance; keys are page tags, and each inner map goes
     * from the hashed sibling path to its copy's path.
     */
    static HashMap<String, ConcurrentHashMap<String, String>> pageuse = new HashMap<String, ConcurrentHashMap<String, String>>();

    public CipherInstance(Context context) {
        appContext = context.getApplicationContext();
        rootPath = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    public void clearDecryptedPath(String page) {
        // Same class lock as obtainDecryptedPath, so clearing a tag never overlaps building a
        // copy.
        synchronized (CipherInstance.class) {
            ConcurrentHashMap<String, String> pathMap = pageuse.get(page);
            Set<String> keySet;
            if (pathMap != null) {
                keySet = pathMap.keySet();

                for (String key : keySet) {
                    String value = pathMap.get(key);
                    File file = new File(value);
                    if (file.exists() && file.isFile()) {
                        try {
                            // deleteOnExit only registers the file for removal when the VM ends,
                            // so the copy stays readable until then and a later call for the same
                            // tag and path can still reuse it.
                            file.deleteOnExit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    pathMap.clear();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public String obtainDecryptedPath(String pageTag, String acfPath, String decryPwd) throws Exception {
        synchronized (CipherInstance.class) {
            String decryCachePath;
            FragmentEncry encryClassImpl = new FragmentEncry(decryPwd);
            File decryFile;
            String md5Name;
            File decryfileFloder;
            // A fresh map is made on every call but stored only when the tag has none yet;
            // otherwise the tag's existing map is used.
            ConcurrentHashMap<String, String> map = new ConcurrentHashMap<String, String>();
            if (pageuse.get(pageTag) == null) {
                pageuse.put(pageTag, map);
            } else {
                map = pageuse.get(pageTag);
            }
            File acfFile = new File(acfPath);
            // A directory path is returned unchanged and is not recorded.
            if (acfFile.exists() && acfFile.isDirectory()) {
                decryCachePath = acfPath;
            } else {
                decryfileFloder = acfFile.getParentFile();
                // The given path itself need not exist; only the sibling named by the hashed form
                // is read.
                md5Name = encryClassImpl.proguradName(acfFile.getName(), "加密");
                File cacFile = new File(decryfileFloder, md5Name);
                decryCachePath = cacFile.getAbsolutePath();
                if (cacFile.exists() && cacFile.isFile()) {
                    // The preference key is tag, "-", then the sibling's absolute path, so two
                    // tags decrypting the same file keep separate copies.
                    String desPath = FileOperate.sharePreGet("encry", appContext, pageTag + "-" + cacFile.getAbsolutePath());

                    // A new copy is made when nothing is recorded or the recorded file has gone,
                    // for example after a deletion from clearDecryptedPath took effect.
                    if (desPath == null || !new File(desPath).exists() || !new File(desPath).isFile()) {
                        desPath = doCopyOperation(cacFile);
                        FileOperate.sharePreSave("encry", appContext, pageTag + "-" + cacFile.getAbsolutePath(), desPath);
                    }

                    decryFile = new File(desPath);
                    File acfname = cacFile;
                    md5Name = acfname.getName();
                    decryfileFloder = acfname.getParentFile();
                    // The key-value file must sit beside the sibling, named by the MD5 of the
                    // lower-cased sibling name plus ".acf"; without it decryption is refused.
                    String keyPath = getKeyValueName(md5Name);
                    File keyValueFile = new File(decryfileFloder, keyPath);

                    if (keyValueFile.exists() && keyValueFile.isFile()) {
                        // Passing the sibling's path rather than the copy's lets FragmentEncry
                        // find the same key-value file; the copy's head is rewritten on every
                        // call, even when the copy is reused.
                        encryClassImpl.decryFile(decryFile, acfname.getAbsolutePath());
                        map.put(decryCachePath, decryFile.getAbsolutePath());
                        decryCachePath = decryFile.getAbsolutePath();
                    } else {
                        throw new IllegalArgumentException(decryCachePath + "的解密文件不存在;");
                    }
                } else {
                    throw new IllegalArgumentException("非法文件路径，请保证路径为正确的加密文件路径");
                }

            }

            return decryCachePath;
        }
    }


    /**
     * Random names keep copies apart; a failed copy throws, which Cipher turns into its default
     * path.
     */
    private String doCopyOperation(File desFile) throws Exception {
        String desFileArrayName = UUID.randomUUID().toString();
        File desTmpFile = new File(rootPath, desFileArrayName);
        boolean desCopy = FileOperate.copyfile(desFile, desTmpFile);
        if (desCopy) {
            return desTmpFile.getAbsolutePath();
        } else {
            throw new Exception("文件拷贝异常！");
        }
    }

    protected String getKeyValueName(String input) {
        try {
            return ruleName(FileOperate.getStringMD5(input.toLowerCase() + ".acf"));
        } catch (Exception e) {
            e.printStackTrace();
            return ruleName(input);
        }
    }


    protected String ruleName(String input) {
        return "" + input;
    }
}
