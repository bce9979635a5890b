/*
 * Downloads a URL in the background with OkHttp into a folder under the storage root, and deletes
 * files or whole folder trees under that root. A download builds a new client from
 * getClientBuilder and queues the request. The response body is then copied to a file named after
 * the last segment of the URL. The saved path or a failure is reported through DownloadListener.
 * deleteCachedFile, deletePath and deleteChildren call each other recursively to empty each folder
 * before removing it.
 */
package com.sybelio.library.live.net;


import com.sybelio.library.live.core.storage.StorageUtils;
import com.sybelio.network.OkHttpProvider;
import com.sybelio.utils.FileUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloader {

    /**
     * Created by getInstance on its first call and returned from then on.
     */
    private static FileDownloader instance;

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    private FileDownloader() {

    }

    /**
     * Uses the custom builder from OkHttpProvider and falls back to the default builder when it
     * returns null; download builds a fresh client from this builder for every request.
     */
    public OkHttpClient.Builder getClientBuilder() {
        OkHttpClient.Builder clientBuilder = OkHttpProvider.getCustomBuilder();
        if (clientBuilder == null) {
            clientBuilder = OkHttpProvider.getDefaultBuilder();
        }
        return clientBuilder;
    }

    /**
     * Both methods run on OkHttp's callback thread. onSuccess receives the saved file's path.
     * onError covers network failures, non-2xx status codes and failures while writing the file.
     */
    public interface DownloadListener {
        public void onSuccess(String pathUrl);

        public void onError();
    }

    public void download(String url,
                         final String dir,
                         final DownloadListener listener) {
        Request request = new Request
                .Builder()
                .url(url)
                .build();
        getClientBuilder()
                .build()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (listener != null) {
                            listener.onError();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        InputStream is = null;
                        byte[] buf = new byte[2048];
                        int len = 0;
                        FileOutputStream fos = null;
                        String savePath = getSaveDirectory(dir);
                        try {
                            is = response.body().byteStream();
                            // A non-2xx status becomes an IOException, so the catch below reports
                            // onError instead of saving the error body as the file.
                            if (!response.isSuccessful()) {
                                throw new IOException("Unexpected response code " + response.code());
                            }
                            File file = new File(savePath, getFileName(url));
                            fos = new FileOutputStream(file);
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }
                            fos.flush();
                            if (listener != null) {
                                listener.onSuccess(file.getPath());
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onError();
                            }
                        } finally {
                            // Both streams are closed whether the copy finished or failed.
                            FileUtils.closeQuietly((Closeable) is);
                            FileUtils.closeQuietly(fos);
                        }
                    }
                });
    }

    /***********************************************************************************************
     *                          删除用户本地上缓存的单个对象或者全部对象
     **********************************************************************************************/
    /**
     * 删除缓存根目录下的某个文件或文件夹
     *
     * @param params 需要删除的文件的相对路径
     */
    public void deleteCachedFile(String relativePath) {
        // The relative path is joined to ROOT_DIR with "/" and passed to the recursive delete.
        String dir = StorageUtils.ROOT_DIR + "/" + relativePath;
        deletePath(dir);
    }

    /**
     * 根据绝对路径删除某个文件或文件夹
     */
    public static void deletePath(String Url) {
        // A folder is emptied first because File.delete only removes empty folders. For a plain
        // file, deleteChildren returns at once and delete removes the file. Exceptions are printed
        // and swallowed, and delete's result is ignored.
        try {
            deleteChildren(Url);
            // 删除完里面所有内容
            String filePath = Url.toString();
            java.io.File myDelFile = new java.io.File(filePath);

            myDelFile.delete();

            // 删除空文件夹
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件夹里面的所有文件
     */
    public static boolean deleteChildren(String path) {
        // Set to true only when at least one subfolder is found; a folder holding only files still
        // returns false.
        boolean flag = false;
        java.io.File file = new java.io.File(path);
        // 如果文件夹不存在，者不为目录，返回false
        if (!file.exists() || !file.isDirectory()) {
            return flag;
        }
        String[] childNames = file.list();
        java.io.File child = null;
        for (int i = 0; i < childNames.length; i++) {
            // Avoids a doubled separator when the given path already ends with one.
            if (path.endsWith(java.io.File.separator)) {
                child = new java.io.File(path + childNames[i]);
            } else {
                child = new java.io.File(path + java.io.File.separator
                        + childNames[i]);
            }
            if (child.isFile()) {
                child.delete();
            }
            // Subfolders are emptied recursively and then removed through deletePath.
            if (child.isDirectory()) {
                deleteChildren(path + "/" + childNames[i]);// 先删除子文件夹里的文件
                deletePath(path + "/" + childNames[i]);// 再删除空文件夹
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Resolves dirName under ROOT_DIR and creates any missing parent folders; the result of mkdirs
     * is not checked.
     */
    private String getSaveDirectory(String dirName) throws IOException {
        File root = new File(StorageUtils.ROOT_DIR);

        File dir = new File(root, dirName);

        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir.getAbsolutePath();
    }

    private String getFileName(String url) {
        // With no '/', lastIndexOf gives -1, the +1 makes it 0, and the whole URL is used as the
        // name.
        return url.substring(url.lastIndexOf("/") + 1);
    }
}
