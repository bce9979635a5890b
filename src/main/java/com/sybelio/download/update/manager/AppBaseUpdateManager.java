/*
 * Coordinates the self-update flow on the main thread. check posts the form from requestParams to
 * the upgrade URL on a new thread and parses the JSON answer into UpgradeInfo. The result comes
 * back through the main handler to onChecked, which stores it and tells either the state listener
 * or the configure listener. offer shows the version dialog; accepting starts UpdateVersionService
 * and the progress dialog. download fetches the APK through CacheResource and checks its MD5
 * before installApk hands it to the installer through a FileProvider URI. The flags checking,
 * answered and downloading prevent overlapping passive checks, repeated offers and a second
 * download.
 */
package com.sybelio.download.update.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.FormPost;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.download.update.config.UpdateErrorDialog;
import com.sybelio.download.update.config.UpdateProgressDialog;
import com.sybelio.download.update.request.UpdateStateConfigureListener;
import com.sybelio.download.update.request.UpdateStateListener;
import com.sybelio.error.DownloadError;
import com.sybelio.log.Logger;
import com.sybelio.log.report.Analytics;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Self-update: asks the upgrade URL whether a newer version exists, offers it in a dialog, and
 * downloads the APK (progress dialog, error dialog with retry), then hands it to the installer
 * when its MD5 matches. States: 2 check failed, 3 newer version, 4 newest.
 */
public final class AppBaseUpdateManager {

    public static final int STATE_FAILED = 2;
    public static final int STATE_NEW_VERSION = 3;
    public static final int STATE_NEWEST = 4;

    /**
     * The upgrade check's answer.
     */
    public static class UpgradeInfo {
        public String result;
        public boolean upgrade;
        public String version;
        public int versionCode;
        public String url;
        public String md5;
        public String description;
        public boolean force;
    }

    /**
     * Told about the APK download.
     */
    public interface DownloadListener {
        void onProgress(int percent);

        void onCompleted(File apk);

        void onFailed(String message);
    }

    private static final AppBaseUpdateManager INSTANCE = new AppBaseUpdateManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UpdateDialogBuilderInterface dialogBuilder;
    private UpdateStateConfigureListener configureListener;
    private UpdateStateListener stateListener;
    /**
     * Null until the first successful check. Each later success replaces it, and a failed check
     * leaves it unchanged.
     */
    private UpgradeInfo info;
    /**
     * Set while a check thread runs and cleared in onChecked on the main thread. It only holds
     * back passive checks.
     */
    private boolean checking;
    /**
     * Set when the offer dialog is shown, so showUpdateDialog(Activity) won't show it again unless
     * the update is forced. resetRequestCancel clears it.
     */
    private boolean answered;
    private boolean downloading;
    /**
     * The last reported percent. A progress dialog opened mid-download starts from this value
     * instead of 0.
     */
    private int progress;
    private File apkFile;
    private DownloadListener downloadListener;
    /**
     * A weak reference, so holding it in the singleton doesn't stop a finished activity from being
     * collected. onDownloadFailed reads it to decide where the error is shown.
     */
    private WeakReference<Activity> dialogActivity = new WeakReference<>(null);
    private UpdateProgressDialog progressDialog;

    private AppBaseUpdateManager() {
    }

    public static AppBaseUpdateManager getInstance() {
        return INSTANCE;
    }

    public void setUpdateDialogBuilderInterface(UpdateDialogBuilderInterface builder) {
        this.dialogBuilder = builder;
    }

    public void setConfigureListener(UpdateStateConfigureListener listener) {
        this.configureListener = listener;
    }

    /**
     * Registering is the check asked for by the screen: the listener hears its result.
     */
    public void setUpdateReturnStateListener(UpdateStateListener listener) {
        this.stateListener = listener;
        if (listener != null) {
            // Every registration of a non-null listener runs an explicit check at once, even if
            // another check is in flight.
            check(true);
        }
    }

    public void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    public UpgradeInfo getUpgradeInfo() {
        return info;
    }

    /**
     * Offers a known newer version that the user hasn't answered yet; before the first answer of
     * the server, starts the check (the configure listener hears it).
     */
    public void showUpdateDialog(Activity activity) {
        if (info == null) {
            // A passive check: its result goes only to the configure listener, and this call shows
            // no dialog.
            check(false);
        } else if (info.upgrade && (!answered || info.force)) {
            offer(activity);
        }
    }

    /**
     * Called by the state listener on its result: with showDialog a known newer version is offered.
     */
    public void showUpdateDialog(final Activity activity, final boolean showDialog) {
        if (showDialog && info != null && info.upgrade) {
            offer(activity);
        }
    }

    public void resetRequestCancel() {
        answered = false;
    }

    public void logUpdateEvent(String key) {
        Analytics.onEvent("app_update", key);
    }

    private void check(final boolean explicit) {
        // Explicit checks always start a new thread. Two checks can then run at once, and both
        // results are delivered.
        if (checking && !explicit) {
            return;
        }
        checking = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                UpgradeInfo answer = null;
                String error = null;
                try {
                    // FormPost.post blocks, which is why it runs on its own thread. Gson fills
                    // UpgradeInfo's public fields from the JSON fields of the same name.
                    answer = JsonUtils.getGson().fromJson(FormPost.post(AppBaseLayoutConfig.getUpgradeUrl(), requestParams()), UpgradeInfo.class);
                    // The answer counts only if result equals "success". Otherwise the result text
                    // becomes the error and the answer is dropped.
                    if (answer == null || !"success".equals(answer.result)) {
                        error = answer == null ? "empty answer" : answer.result;
                        answer = null;
                    }
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                final UpgradeInfo result = answer;
                final String message = error;
                // onChecked runs on the main thread, so the shared fields and listeners are only
                // touched there.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onChecked(result, message, explicit);
                    }
                });
            }
        }).start();
    }

    private void onChecked(UpgradeInfo result, String error, boolean explicit) {
        checking = false;
        int state;
        String message;
        if (result == null) {
            Logger.error("AppBaseUpdateManager", "upgrade check failed: " + error);
            state = STATE_FAILED;
            message = error;
        } else {
            info = result;
            state = result.upgrade ? STATE_NEW_VERSION : STATE_NEWEST;
            message = result.description;
        }
        // Explicit checks always report, failures included. Passive ones reach the configure
        // listener only on success; their failures are only logged.
        if (explicit) {
            if (stateListener != null) {
                stateListener.onUpdateStateListener(state, message);
            }
        } else if (configureListener != null && result != null) {
            configureListener.onDataReceived(state, result);
        }
    }

    private Map<String, String> requestParams() {
        Context context = AppContextHolder.getContext();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("productId", AppBaseLayoutConfig.getProductId());
        params.put("appKey", AppBaseLayoutConfig.getAppKey());
        try {
            // If the package info can't be read, only versionCode "0" is sent and versionName is
            // left out.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put("versionName", pi.versionName);
            params.put("versionCode", String.valueOf(pi.versionCode));
        } catch (Exception e) {
            params.put("versionCode", "0");
        }
        // The first call hashes the whole APK. Here it happens on the check thread, off the main
        // thread.
        params.put("apkMd5", AppBaseLayoutConfig.getApkMD5());
        params.put("channel", StringUtils.getMetaData(context, "UMENG_CHANNEL"));
        params.put("isLogin", String.valueOf(AppBaseLayoutConfig.isAppLogin()));
        // User parameters are added last, so they overwrite same-named entries; for example, a
        // "channel" entry replaces the metadata value.
        if (AppBaseLayoutConfig.getUserInfoParams() != null) {
            params.putAll(AppBaseLayoutConfig.getUserInfoParams());
        }
        return params;
    }

    private void offer(final Activity activity) {
        // A finishing activity can't host a dialog, so the offer is skipped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialogActivity = new WeakReference<>(activity);
        AlertDialog.Builder builder = dialogBuilder != null ? dialogBuilder.buildUpdateDialog(activity)
                : new AlertDialog.Builder(activity);
        // A non-forced offer can be cancelled and has a second button. A forced one has only the
        // update button and can't be dismissed with back.
        builder.setTitle("发现新版本 " + info.version)
                .setMessage(info.description)
                .setCancelable(!info.force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answered = true;
                        startUpdateService(activity);
                        // The progress dialog can be dismissed only for non-forced updates.
                        ShowProgressDialog(activity, !info.force);
                    }
                });
        if (!info.force) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    answered = true;
                }
            });
        }
        // Set as soon as the dialog is shown, so closing it with back also counts as answered.
        answered = true;
        builder.show();
    }

    public void ShowProgressDialog(Activity activity, boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialogActivity = new WeakReference<>(activity);
        progressDialog = dialogBuilder != null ? dialogBuilder.buildProgressDialog(activity) : new UpdateProgressDialog(activity);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
        // Applies the current percent; for example, reopening at 40 shows 40% instead of 0.
        progressDialog.setProgress(progress);
    }

    /**
     * Starts the APK download in UpdateVersionService.
     */
    public void startUpdateService(Context context) {
        Intent intent = new Intent(context, UpdateVersionService.class);
        // Restricting the intent to this app's package keeps it from reaching another app's
        // service.
        intent.setPackage(context.getPackageName());
        intent.putExtra(UpdateVersionService.EXTRA_TYPE, UpdateVersionService.TYPE_DOWNLOAD);
        context.startService(intent);
    }

    /**
     * Downloads the offered version's APK once; progress, completion and failure go to the
     * dialogs and the download listener.
     */
    void download() {
        // Does nothing when no version has been received, its URL is empty, or a download is
        // already running.
        if (info == null || StringUtils.isEmpty(info.url) || downloading) {
            return;
        }
        downloading = true;
        // Reset so a progress dialog opened for this download starts at 0.
        progress = 0;
        CacheResource.getInstance().getCacheResource(new GetResourcesObserver() {
            @Override
            public void onProgress(int percent, String key) {
                onDownloadProgress(percent);
            }

            @Override
            public void onResourcesCompleted(String key, CompletedResource resource) {
                File file = resource.getCompleteFile();
                // Checked only when the server sent an MD5. A mismatched file is deleted so the
                // next attempt downloads again instead of taking CacheResource's cache hit.
                // onDownloadFailed clears downloading.
                if (!StringUtils.isEmpty(info.md5) && !info.md5.equalsIgnoreCase(NativeUtil.fileMd5(file))) {
                    file.delete();
                    onDownloadFailed("安装包校验失败");
                    return;
                }
                downloading = false;
                apkFile = file;
                // Forced to 100 so the install button is enabled even when no percent was
                // reported, as with an unknown length.
                onDownloadProgress(100);
                if (downloadListener != null) {
                    downloadListener.onCompleted(file);
                }
                installApk(AppContextHolder.getContext());
            }

            @Override
            public void onResourcesError(String key, DownloadError error) {
                onDownloadFailed(error.getErrorMessage());
            }
        }, info.url);
    }

    private void onDownloadProgress(int percent) {
        progress = percent;
        if (progressDialog != null) {
            progressDialog.setProgress(percent);
        }
        if (downloadListener != null) {
            downloadListener.onProgress(percent);
        }
    }

    private void onDownloadFailed(String message) {
        downloading = false;
        // dismiss is called only when the dialog is actually showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (downloadListener != null) {
            downloadListener.onFailed(message);
        }
        // With a live activity the error dialog, which has a retry button, is shown there.
        // Otherwise the failure goes to UpdateVersionService.notifyFailure.
        Activity activity = dialogActivity.get();
        if (activity != null && !activity.isFinishing()) {
            UpdateErrorDialog dialog = dialogBuilder != null ? dialogBuilder.buildUpdateErrorDialog(activity) : new UpdateErrorDialog(activity);
            dialog.setMessage(message);
            dialog.show();
        } else {
            UpdateVersionService.notifyFailure(AppContextHolder.getContext());
        }
    }

    /**
     * Hands the downloaded APK to the system installer.
     */
    public void installApk(Context context) {
        installApk(context, apkFile);
    }

    /**
     * Opens the system installer on an APK in the download cache.
     */
    public static void installApk(Context context, File apk) {
        // Does nothing before a download has completed (apkFile is null) or when the file no
        // longer exists.
        if (apk == null || !apk.isFile()) {
            return;
        }
        // The authority must match a FileProvider declared for the app. The content URI plus the
        // read grant lets the installer read a file in the app's private cache.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".update.fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an activity, such as the
        // application context used after download.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
