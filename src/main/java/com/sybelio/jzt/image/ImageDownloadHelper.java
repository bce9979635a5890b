/*
 * Both public methods pass a target folder to download(), which names the file after the URL's
 * last path segment and queues a DownloadManager request. The toast reports whether queuing
 * worked, not whether the download later finishes.
 */
package com.sybelio.jzt.image;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.utils.StringUtils;

/**
 * Saves a picture or video that a page offers into the device's Pictures / Movies folder, through
 * the system download manager (it shows the progress in the notifications).
 */
public class ImageDownloadHelper {

    public static void downloadImage(Activity activity, String url) {
        download(activity, url, Environment.DIRECTORY_PICTURES);
    }

    public static void downloadVideo(Activity activity, String url) {
        download(activity, url, Environment.DIRECTORY_MOVIES);
    }

    private static void download(Activity activity, String url, String folder) {
        if (activity == null || StringUtils.isEmpty(url)) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            String name = uri.getLastPathSegment();
            if (StringUtils.isEmpty(name)) {
                // A URL with no path, such as a bare host, gets the current time in milliseconds
                // as its file name.
                name = String.valueOf(System.currentTimeMillis());
            }
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setDestinationInExternalPublicDir(folder, name);
            // The notification is shown while downloading and stays after completion.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            ToastUtils.makeText("开始下载").show();
        } catch (Exception e) {
            ToastUtils.makeText("下载失败").show();
        }
    }
}
