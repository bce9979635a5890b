/*
 * Sets up the app at process start: SDK configuration, log writers, event and network layers,
 * push, analytics and the update dialog factory. onCreate stores the static instance, then runs
 * initSdks, initMainProcess and checkWelcomeState only when MultiDexHelper.isMainProcess returns
 * false. initMainProcess further limits the record engine and proxy receiver to the process named
 * after the package. The other public methods expose the instance, a stored main class, login
 * state from UserInfoManager and skin settings held by LogoutHelper.
 */
package com.sybelio.jzt;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.AnalyticsConfig;
import com.sybelio.app.AppInitializer;
import com.sybelio.catchlogger.CrashLogger;
import com.sybelio.config.FilePathConfig;
import com.sybelio.config.FrameworkConfig;
import com.sybelio.log.ConsoleLogWriter;
import com.sybelio.log.FileLogWriter;
import com.sybelio.log.Logger;
import com.sybelio.log.report.Analytics;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.event.DataLoader;
import com.sybelio.event.EventBus;
import com.sybelio.event.EventManager;
import com.sybelio.jzt.account.LogoutHelper;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.activity.WelcomeActivity;
import com.sybelio.jzt.dialog.DialogBuilderFactory;
import com.sybelio.jzt.helper.CacheProvider;
import com.sybelio.library.framgent.event.FragmentCacheManager;
import com.sybelio.multidex.library.MultiDexApplication;
import com.sybelio.multidex.library.MultiDexHelper;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.proxy.ProxyManager;
import com.sybelio.network.proxy.ProxyNetworkChangeReceiver;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class MyApplication extends MultiDexApplication {

    public static final int REQUEST_CODE = 111;
    /**
     * Null until onCreate runs; getInstance returns it under the class lock.
     */
    private static MyApplication instance = null;
    private Logger logger = new Logger("MyApplication");
    /**
     * Only stored and returned here.
     */
    private Class<?> mainClass = null;
    private int activityCount = 0;
    private int serviceCount = 0;
    private boolean debugMode = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before setup so code reached from initSdks can already call getInstance.
        instance = this;
        if (!MultiDexHelper.getInstance().isMainProcess(this)) {
            initSdks();
            initMainProcess();
            Log.e("MyApplication", ">>>>>>>>>>>>>>>>>>>onCreate");
            checkWelcomeState();
        }
    }

    @Override
    public void onTerminate() {
        logger.debug("onTerminate()");
        super.onTerminate();
        // The platform does not call onTerminate on production devices, so these releases cannot
        // be relied on there.
        FragmentCacheManager.INSTANCE.release();
        ProxyManager.getInstance().release();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Set before super.attachBaseContext so MultiDexHelper already has the welcome theme and
        // layout when the base class attaches.
        MultiDexHelper.getInstance().setTheme(R.style.ActivityWelcomeTheme);
        MultiDexHelper.getInstance().setLayout(R.layout.welcome);
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    /**
     * 初始化上层SDK
     */
    private void initSdks() {
        AppInitializer.initializeSimple(this, "17Parent", false, "");
        FrameworkConfig.setConfig(AppConfig.appName, getString(R.string.app_name), AppConfig.apiBaseUrl,
                AppConfig.serverType);
        AppBaseLayoutConfig.initAppParams(AppConfig.apiBaseUrl + "/client/app3/upgrade.api", "200",
                "17Parent", null, MainActivity.class, getString(R.string.app_name));

        EventManager.getInstance().init(this);

        EventBus.init();
        DataLoader.setProvider(CacheProvider.getInstance());
        // The file writer is always added; the console and crash writers are added only when
        // AppConfig.logSwitch is set.
        Logger.addWriter(new FileLogWriter(FilePathConfig.getLogDir(), null));
        if (AppConfig.logSwitch) {
            Logger.addWriter(new ConsoleLogWriter());
            Logger.addWriter(new CrashLogger(this, FilePathConfig.getCrashLogDir()));
            Logger.setWriterEnabled(CrashLogger.class, true);
        }
        // Must come before the UMENG_CHANNEL lookup below, which reads the context back from
        // AppContextHolder; ToastHelper also takes its context from here.
        AppContextHolder.init(this);
        NetworkUtils.init(this);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        logger.debug("init()");
        Analytics.onEvent("app_17parent_android", AppConfig.alertLogUrl);
        // Hands DialogBuilderFactory to the same update manager that the base activities call in
        // checkUpdate.
        AppBaseUpdateManager.getInstance().setUpdateDialogBuilderInterface(new DialogBuilderFactory());
        AnalyticsConfig.setChannel(StringUtils.getMetaData(AppContextHolder.getContext(), "UMENG_CHANNEL"));

        // This is the app's own initializer in the helper package, separate from the framework
        // AppInitializer called at the top.
        com.sybelio.jzt.helper.AppInitializer.init();

    }

    public Class<?> getMainClass() {
        return mainClass;
    }

    public void setMainClass(Class<?> mainClass) {
        this.mainClass = mainClass;
    }

    /** Whether a parent is signed in (UserInfoManager.isLogin). */
    public boolean isLogin() {
        return com.sybelio.jzt.account.UserInfoManager.getInstance().isLogin();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * Skin state lives in LogoutHelper; these three methods only delegate to it.
     */
    public boolean isSkinEnabled() {
        return LogoutHelper.isSkinEnabled();
    }

    public void setSkinEnabled(boolean enable) {
        LogoutHelper.setSkinEnabled(enable);
    }

    public void setSkinConfig(String platform, String dir, String packageName, String fileNameSuffix) {
        LogoutHelper.setSkinConfig(platform, dir, packageName, fileNameSuffix);
    }

    /**
     * 注册代理的广播ProxyNetworkChangeReceiver
     */
    private void registerProxyReceiver() {
        try {
            // Starts the proxy, then registers a CONNECTIVITY_ACTION receiver on the application.
            // The receiver is not unregistered here, so it stays for the life of the process. Any
            // exception is printed and skips the remaining steps.
            ProxyManager.getInstance().start();
            ProxyNetworkChangeReceiver receiver = new ProxyNetworkChangeReceiver(getApplicationContext());
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 仅在主进程中执行的初始化
     */
    private void initMainProcess() {
        try {

            // Only the process named like the package starts the record engine and proxy receiver;
            // any exception is logged.
            String mProcessName = StringUtils.getProcessName(getApplicationContext());
            if (StringUtils.equals(getPackageName(), mProcessName)) {
                com.sybelio.jzt.helper.AppInitializer.initRecordEngine();
                registerProxyReceiver();
            }
        } catch (Exception e) {
            Log.e("MyApplication", "initMainProcess failed", e);
        }
    }

    /**
     * 检测当前activity
     */
    private void checkWelcomeState() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the one currently in front.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
        if (runningTaskInfo != null) {
            for (ActivityManager.RunningTaskInfo info : runningTaskInfo) {
                ComponentName componentName = info.topActivity;
                String className = componentName.getClassName();
                // Only top activities under this package count; WelcomeActivity itself, or another
                // app's activity, leaves the state untouched.
                if (className.startsWith(getPackageName())) {
                    // 当前应用
                    if (!StringUtils.equals(className, WelcomeActivity.class.getName())) {
                        // The state is stored as the string "true", not a boolean.
                        MultiDexHelper.getInstance().setWelcomeState(this, "true");
                    }
                }
            }
        }
    }
}
