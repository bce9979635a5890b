/*
 * Deletes directory trees under ROOT_DIR. ROOT_DIR starts as a fixed path, and the static block
 * replaces it with the same subpath under the external storage directory when that storage is
 * mounted. deleteDir empties a directory through deleteChildren, which recurses into
 * subdirectories, and then deletes the directory itself. clearGreendao and clearPlaybackImage
 * apply this to two fixed subdirectories and catch any exception.
 */
package com.sybelio.library.live.core.storage;

import android.os.Environment;

import java.io.File;

public class StorageUtils {
    public static final String GREENDAO_DIR = "greendao";
    public static final String PLAYBACK_IMAGE_DIR = "playback_image";

    /**
     * Not final, so its value is settled when the class initializes: either this default or the
     * mounted external path.
     */
    public static String ROOT_DIR = "/storage/emulated/0/17zuoye/live_sdk";
    public static final String AGORA_DIR = "agora";

    static {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath().concat("/17zuoye/live_sdk");
        }
    }

    /**
     * 删除目录下的所有目录以及文件，并删除该目录本身
     *
     * @param path 路径
     */
    public static void deleteDir(String path) {

        // Children go first because File.delete removes only empty directories; the final delete's
        // result is ignored.
        deleteChildren(path);
        StringBuffer sb = new StringBuffer();
        sb.append(path);
        String file = sb.toString();
        File dirFile = new File(file);
        dirFile.delete();
    }

    /**
     * 删除path下的所有目录以及文件
     */
    public static boolean deleteChildren(String path) {
        // Returns false for a missing path or a plain file. It returns true only when at least one
        // subdirectory was found, so a directory holding only files also gives false.
        boolean flag = false;
        File file = new File(path);
        // 判断目录或文件是否存在
        if (!file.exists()) { // 不存在返回 false
            return flag;
        } else {
            // 判断是否为目录
            if (!file.isDirectory()) { // 不是目录时返回 false
                return flag;
            } else { // 为目录时删除其中内容
                String[] childNames = file.list();
                File child = null;
                for (int i = 0; i < childNames.length; i++) {
                    // Checking for a trailing separator avoids doubling it when the child path is
                    // built.
                    if (path.endsWith(File.separator)) {
                        child = new File(path + childNames[i]);
                    } else {
                        child = new File(path + File.separator + childNames[i]);
                    }
                    if (child.isFile()) {
                        child.delete();
                    }
                    if (child.isDirectory()) {
                        deleteChildren(path + "/" + childNames[i]);// 删除子文件夹
                        deleteDir(path + "/" + childNames[i]);// 删除子文件夹
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }

    public static void clearGreendao() {
        try {
            StorageUtils.deleteDir(StorageUtils.ROOT_DIR + "/" + StorageUtils.GREENDAO_DIR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearPlaybackImage() {
        try {
            StorageUtils.deleteDir(StorageUtils.ROOT_DIR + "/" + StorageUtils.PLAYBACK_IMAGE_DIR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
