package com.galveren.flippedjxb.sdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.galveren.flippedjxb.sdk.login.DownloadManager;
import com.lidroid.xutils.exception.DbException;

/**
 * Keeps the SDK's downloads going when the screen that started them is gone: a started service
 * around the process's one download engine (sdk.login.DownloadManager). When the service ends,
 * the downloads are paused and their records saved.
 */
public class DownloadService extends Service {
    private static DownloadManager downloadManager;

    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            downloadManager = new DownloadManager(context.getApplicationContext());
        }
        return downloadManager;
    }

    /** The engine if one was made, else null (nothing is downloading). */
    public static synchronized DownloadManager peekDownloadManager() {
        return downloadManager;
    }

    public static void startService(Context context) {
        context.startService(new Intent(context, DownloadService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        getDownloadManager(this);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (downloadManager != null) {
            try {
                downloadManager.pauseAll();
                downloadManager.persistAll();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }
}
