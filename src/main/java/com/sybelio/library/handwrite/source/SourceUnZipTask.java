/*
 * Unpacks a resource zip into the fixed handwrite_source folder under the cache directory. An
 * asset path is read from the APK's assets; any other path is read from the file system. The task
 * checks free space, recreates directory entries and writes file entries that resolve inside the
 * folder. On success it returns the folder and sets mHasSucceeded. On failure it records a status
 * code and message in the inherited mStatusMessage and returns null.
 */
package com.sybelio.library.handwrite.source;

import android.content.res.AssetManager;

import com.sybelio.download.CacheManager;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.download.UnZipPackageTask;
import com.sybelio.log.Logger;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.SpaceNotEnoughException;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SourceUnZipTask extends UnZipPackageTask {

    /** Whether the last unpack produced the source directory. */
    private boolean mHasSucceeded;

    /**
     * Every unpack writes into this same folder; files with matching names are overwritten, and
     * files from earlier packages that the new zip lacks are not removed.
     */
    private static final String SOURCE_DIR_NAME = "handwrite_source";
    private Logger logger = new Logger("SourceUnZipTask");

    public SourceUnZipTask(GetResourcesObserver observer) {
        super(observer);
    }

    @Override
    public CompletedResource upZipFile(String path) {

        ZipInputStream inZip = null;
        try {
            String sourceFileDirectory = CacheManager.getInstance().getCacheDirectory() + File.separator + SOURCE_DIR_NAME;
            File savePackFile = new File(sourceFileDirectory);
            if (!savePackFile.exists()) {
                // mkdir creates only the last level, so the cache directory itself must already
                // exist.
                savePackFile.mkdir();
            }
            // An empty .nomedia file tells Android's media scanner to skip the folder.
            File nomediaFile = new File(sourceFileDirectory + File.separator + ".nomedia");
            if (!nomediaFile.exists()) {
                nomediaFile.createNewFile();
            }
            long rSpace = StringUtils.getAvailableExternalSize();
            long wSpace = StringUtils.getAvailableInternalSize();

            if (!StringUtils.isEmpty(path) && path.startsWith("file:///android_asset")) {
                String filePathName = path.substring(path.lastIndexOf("/") + 1);
                AssetManager am = AppContextHolder.getContext().getAssets();
                InputStream inputStream = am.open(filePathName);
                inZip = new ZipInputStream(inputStream);
            } else {
                File file = new File(path);
                if (file.exists()) {
                    inZip = new ZipInputStream(new FileInputStream(path));
                } else {
                    // Caught below as status 3004.
                    throw new FileNotFoundException("File not Found");
                }
            }
            long size = inZip.available();
            // Throws only when both free sizes are at most four times size. For example, with size
            // 100, free sizes of 350 and 400 throw, while 350 and 401 pass.
            if ((rSpace - size <= 3 * size) && (wSpace - size <= 3 * size)) {
                throw new SpaceNotEnoughException("SpaceNotEnough");
            }

            ZipEntry entry;
            while ((entry = inZip.getNextEntry()) != null) {
                String pack = entry.getName();
                if (entry.isDirectory()) {
                    // Directory entry names end with '/', which is dropped here; for example
                    // "img/" becomes "img".
                    pack = pack.substring(0, pack.length() - 1);
                    String storeFile = sourceFileDirectory + File.separator + pack;
                    // Encoding the path with the platform charset and decoding it as UTF-8
                    // declares UnsupportedEncodingException, which maps to status 3005.
                    storeFile = new String(storeFile.getBytes(), "UTF-8");
                    File file = new File(storeFile);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                } else {
                    // Entry names are relative to the zip root; an entry such as "a/b.png"
                    // resolves to handwrite_source/a/b.png and is written, while one that resolves
                    // elsewhere is skipped.
                    File file = new File(sourceFileDirectory + File.separator + pack);
                    // 跳过解压目标在资源目录之外的条目
                    if (!file.getCanonicalPath().startsWith(savePackFile.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    // Parents are created here because a file entry can appear before its
                    // directory entry, or with none at all.
                    File parentFile = file.getParentFile();
                    if (parentFile != null && !parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    file.createNewFile();
                    // Opening the stream truncates an existing file, so unpacking again replaces
                    // older contents.
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        int len;
                        byte buffer[] = new byte[4096];
                        // ZipInputStream reads only the current entry's data and returns -1 at its
                        // end, so this loop copies one entry at a time.
                        while ((len = inZip.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                            out.flush();
                        }
                    } finally {
                        // Closing in finally releases the file even when a write fails; that
                        // IOException then reaches the 3002 handler.
                        out.close();
                    }
                }

            }

            // Closing again in the finally block has no further effect on an already closed
            // stream.
            inZip.close();

            File sourceFileDir = new File(sourceFileDirectory);
            // The folder was created at the start, so code 3007 is set only if it disappeared
            // during unpacking.
            if (sourceFileDir.exists()) {
                mHasSucceeded = true;
                return new CompletedResource(sourceFileDir);
            } else {
                mStatusMessage.setStatusCode(3007);
                mStatusMessage.setStatusMessage("Unpack file failed, may be is not pack file");
            }

        } catch (FileNotFoundException fileNotFoundException) {
            // Status codes: 3004 missing file or asset, 3006 not enough space, 3005 encoding
            // failure, 3002 other IO errors, 3003 anything else.
            mStatusMessage.setStatusCode(3004);
            mStatusMessage.setStatusMessage("DecomPressing resource FileNotFoundException");
            mStatusMessage.setException(fileNotFoundException);
            logger.error("UnPack resource FileNotFoundException: " + fileNotFoundException);
        } catch (SpaceNotEnoughException spaceNotEnoughException) {
            mStatusMessage.setStatusCode(3006);
            mStatusMessage.setStatusMessage("SpaceNotEnough");
            mStatusMessage.setException(spaceNotEnoughException);
            logger.error("UnPack resource SpaceNotEnoughException: " + spaceNotEnoughException);
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            mStatusMessage.setStatusCode(3005);
            mStatusMessage.setStatusMessage("DecomPressing resource UnsupportedEncodingException");
            mStatusMessage.setException(unsupportedEncodingException);
            logger.error("UnPack resource FileNotFoundException: " + unsupportedEncodingException);
            unsupportedEncodingException.printStackTrace();
        } catch (IOException ioException) {
            // Reached only for IO errors other than FileNotFoundException and
            // UnsupportedEncodingException; Java requires those subclasses to be caught first.
            mStatusMessage.setStatusCode(3002);
            mStatusMessage.setStatusMessage("DecomPressing resource IOException");
            mStatusMessage.setException(ioException);
            logger.error("UnPack resource FileNotFoundException: " + ioException);
            ioException.printStackTrace();
        } catch (Exception exception) {
            mStatusMessage.setStatusCode(3003);
            mStatusMessage.setStatusMessage("Other exception");
            mStatusMessage.setException(exception);
            logger.error("UnPack resource Exception: " + exception);
            exception.printStackTrace();
        } finally {
            // Closes the zip stream on every exit path, including exceptions thrown before the
            // normal close.
            if (inZip != null) {
                try {
                    inZip.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Null signals failure; the reason is left in mStatusMessage.
        return null;
    }

}
