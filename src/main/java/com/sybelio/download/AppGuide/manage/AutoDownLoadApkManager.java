/*
 * The work runs in one order. getInstance registers a lifecycle tracker that remembers the last
 * resumed activity. getDownLoadAppData skips when the app is installed or the key was declined;
 * otherwise it posts the params off the main thread and hands a usable answer back to the main
 * thread. offer then shows OfferDialog on the remembered activity, and download fetches info's URL
 * through CacheResource behind a progress dialog. The latest answer is shared in info.
 */
package com.sybelio.download.AppGuide.manage;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelio.download.AppGuide.Config.LayoutConfig;
import com.sybelio.download.AppGuide.Config.ParamsConfig;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.FormPost;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.error.DownloadError;
import com.sybelio.j.dialog.BaseDialog;
import com.sybelio.j.dialog.DialogPriority;
import com.sybelio.library.R;
import com.sybelio.log.Logger;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Offers the companion app (ParamsConfig's package) when it isn't installed: asks the download
 * info URL for its APK, shows the offer on the screen in front, and on "download" fetches the APK
 * with a progress dialog and opens the installer when its MD5 matches. Declining is remembered
 * under the key given to getDownLoadAppData.
 */
public final class AutoDownLoadApkManager {

    /**
     * The download info's answer.
     */
    public static class AppDownLoadInfo {
        /**
         * Gson fills these from the JSON fields of the same names; result must be "success" and
         * url non-empty for an offer to appear.
         */
        private String result;
        private String url;
        private String md5;
        private String title;
        private String content;

        public String getMd5() {
            return md5;
        }
    }

    private static final String PREFS = "shared_preferences_set";
    private static final AutoDownLoadApkManager INSTANCE = new AutoDownLoadApkManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Held weakly so a screen that has gone away is not kept alive; it stays empty until some
     * activity resumes after registration.
     */
    private WeakReference<Activity> front = new WeakReference<>(null);
    private Application trackedApp;
    private AppDownLoadInfo info;

    /**
     * Only the resume matters here; the other lifecycle calls do nothing.
     */
    private final Application.ActivityLifecycleCallbacks tracker = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            front = new WeakReference<>(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    private AutoDownLoadApkManager() {
    }

    /**
     * Watches which screen is in front, to show the offer there.
     */
    public static synchronized AutoDownLoadApkManager getInstance() {
        // Registers once per Application object, so calling again with the same one adds no second
        // tracker. If the holder's context is not an Application, nothing is tracked and offers
        // never find a screen.
        Context context = AppContextHolder.getContext();
        if (context instanceof Application && context != INSTANCE.trackedApp) {
            INSTANCE.trackedApp = (Application) context;
            INSTANCE.trackedApp.registerActivityLifecycleCallbacks(INSTANCE.tracker);
        }
        return INSTANCE;
    }

    public AppDownLoadInfo getAppDownLoadInfo() {
        return info;
    }

    public void getDownLoadAppData(final String key) {
        Context context = AppContextHolder.getContext();
        // Both checks run before any network work, so an installed app or a declined key costs no
        // request.
        if (StringUtils.isAppInstalled(context, ParamsConfig.getPackageName())
                || PreferenceUtils.getBoolean(PREFS, key, false)) {
            return;
        }
        // A LinkedHashMap keeps the fields in this order in the form.
        final Map<String, String> params = new LinkedHashMap<>();
        params.put("packageName", ParamsConfig.getPackageName());
        params.put("appName", ParamsConfig.getAppName());
        params.put("targetAppName", ParamsConfig.getTargetAppName());
        params.put("channel", ParamsConfig.getChannel());
        params.put("uid", ParamsConfig.getUid());
        params.put("productId", ParamsConfig.getProductId());
        // The post runs on its own thread, and each call starts a new one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final AppDownLoadInfo answer = JsonUtils.getGson().fromJson(
                            FormPost.post(ParamsConfig.getInfoUrl(), params), AppDownLoadInfo.class);
                    // A null answer, a result other than success, or an empty URL ends silently;
                    // exceptions are only logged, with no retry.
                    if (answer != null && "success".equals(answer.result) && !StringUtils.isEmpty(answer.url)) {
                        // offer builds a dialog, so it runs through the main-looper handler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                info = answer;
                                offer(key);
                            }
                        });
                    }
                } catch (Exception e) {
                    Logger.error("AutoDownLoadApkManager", "download info failed: " + e);
                }
            }
        }).start();
    }

    private void offer(final String key) {
        final Activity activity = front.get();
        // With no screen, or one that is closing, there is no offer this time; the key stays
        // unset, so a later call may try again.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A non-empty text from ParamsConfig replaces the server's content.
        String message = StringUtils.isEmpty(ParamsConfig.getDialogMessage()) ? info.content : ParamsConfig.getDialogMessage();
        new OfferDialog(activity, info.title, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download(activity);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only declining is remembered; choosing download or closing the dialog another
                // way leaves the key unset.
                PreferenceUtils.putBoolean(PREFS, key, true);
            }
        }).show();
    }

    private void download(final Activity activity) {
        final DownLoadProgressDialog progress = new DownLoadProgressDialog(activity);
        progress.show();
        progress.setBtnDialogCallBack(new DownLoadProgressDialog.OnClickBtnDialogCallBack() {
            @Override
            public void onClickBtnListener(int btnType, boolean isForceUpdata, String apkUrl) {
                // "download in the background": the dialog closes, the download goes on
            }
        });
        // The URL is read from info when the download starts; progress arrives as a percentage.
        CacheResource.getInstance().getCacheResource(new GetResourcesObserver() {
            @Override
            public void onProgress(int percent, String key) {
                progress.setProgress(percent);
            }

            @Override
            public void onResourcesCompleted(String key, CompletedResource completedResource) {
                progress.setProgress(100);
                progress.dismiss();
                File apk = completedResource.getCompleteFile();
                // The installer opens only when the file passes the MD5 check; otherwise the file
                // is deleted and a toast reports the failure.
                if (DownLoadProgressDialog.isSameMD5(apk.getAbsolutePath())) {
                    AppBaseUpdateManager.installApk(activity, apk);
                } else {
                    apk.delete();
                    Toast.makeText(activity, "安装包校验失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResourcesError(String key, DownloadError error) {
                // Closes the progress dialog and shows the download error's message.
                progress.dismiss();
                Toast.makeText(activity, "下载失败: " + error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, info.url);
    }

    /**
     * The offer: title, text, "download" and "not now".
     */
    private static final class OfferDialog extends BaseDialog {
        private final String title;
        private final String message;
        private final View.OnClickListener onDownload;
        private final View.OnClickListener onDecline;

        OfferDialog(Context context, String title, String message, View.OnClickListener onDownload,
                View.OnClickListener onDecline) {
            // Shown with low priority through BaseDialog.
            super(context, DialogPriority.LOW);
            this.title = title;
            this.message = message;
            this.onDownload = onDownload;
            this.onDecline = onDecline;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(LayoutConfig.getNormalDilaogLayout());
            ((TextView) findViewById(R.id.custom_alert_dialog_title)).setText(title);
            ((TextView) findViewById(R.id.custom_alert_dialog_message)).setText(message);
            findViewById(R.id.custom_alert_dialog_positive_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button closes this dialog before running its action, so the progress
                    // dialog from download does not appear on top of the offer.
                    dismiss();
                    onDownload.onClick(v);
                }
            });
            findViewById(R.id.custom_alert_dialog_negative_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    onDecline.onClick(v);
                }
            });
        }
    }
}
