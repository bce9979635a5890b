/*
 * Runs one step of the self-update for each start command and then stops itself. The step is
 * chosen by the EXTRA_TYPE int extra. A check reuses the UpgradeInfo already held by
 * AppBaseUpdateManager when there is one. Otherwise it sets a configure listener, asks the manager
 * to check, and stops only when that listener answers. The check path and notifyFailure share
 * postNotification, which uses one id and one request code for every notification.
 */
package com.sybelio.download.update.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.download.update.request.UpdateStateConfigureListener;

/**
 * Background side of the self-update. Type 1 downloads the offered APK; type 2 checks for a newer
 * version and, when there is one, posts a notification (id 7896) that opens the main screen
 * with the update offer. A failed download posts one that opens it to retry.
 */
public class UpdateVersionService extends Service {

    public static final String EXTRA_TYPE = "open_servie_type";
    public static final int TYPE_DOWNLOAD = 1;
    public static final int TYPE_CHECK = 2;
    static final int NOTIFICATION_ID = 7896;
    private static final String CHANNEL = "app_update";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra is treated as a download.
        int type = intent == null ? TYPE_DOWNLOAD : intent.getIntExtra(EXTRA_TYPE, TYPE_DOWNLOAD);
        final AppBaseUpdateManager manager = AppBaseUpdateManager.getInstance();
        if (type == TYPE_CHECK) {
            AppBaseUpdateManager.UpgradeInfo known = manager.getUpgradeInfo();
            if (known != null) {
                if (known.upgrade) {
                    postNotification(getApplicationContext(), "发现新版本 " + known.version, false);
                }
                stopSelf();
            } else {
                // This replaces any listener already set on the shared manager. stopSelf sits
                // inside it so the service stays alive until the check answers.
                manager.setConfigureListener(new UpdateStateConfigureListener() {
                    @Override
                    public void onDataReceived(int state, Object appUpdateParams) {
                        if (state == AppBaseUpdateManager.STATE_NEW_VERSION) {
                            // Relies on the manager having stored the new UpgradeInfo by the time
                            // STATE_NEW_VERSION is reported.
                            postNotification(getApplicationContext(), "发现新版本 " + manager.getUpgradeInfo().version, false);
                        }
                        stopSelf();
                    }
                });
                // No activity is passed, so the answer reaches the service only through the
                // listener above.
                manager.showUpdateDialog(null);
            }
        } else {
            // the download runs on the cache's threads and reports to the dialogs itself
            manager.download();
            stopSelf();
        }
        // START_NOT_STICKY means the step is not rerun if the process is killed.
        return START_NOT_STICKY;
    }

    static void notifyFailure(Context context) {
        postNotification(context, "新版本下载失败，点击重试", true);
    }

    private static void postNotification(Context context, String text, boolean failed) {
        Class<?> main = AppBaseLayoutConfig.getMainClass();
        // Without a context or a registered main screen there is nothing for the notification to
        // open, so none is posted.
        if (context == null || main == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Channels exist only from API 26. Creating the same channel id again on later calls
            // is allowed.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "更新", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, main);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // These extras tell the main screen why it was opened. A failure sets the fail flag and a
        // check sets the notification flag, so exactly one of the two is true.
        open.putExtra("is_update_download_open_activity", true);
        open.putExtra("is_update_download_fail", failed);
        open.putExtra("is_update_download_open_notification", !failed);
        // The shared request code combined with FLAG_UPDATE_CURRENT makes a later notification
        // overwrite the extras of the earlier PendingIntent.
        PendingIntent pending = PendingIntent.getActivity(context, NOTIFICATION_ID, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        nm.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(AppBaseLayoutConfig.getAppName())
                .setContentText(text)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build());
    }
}
