/*
 * Splash screen that picks the app's next screen. onCreate reads the stored splash config and
 * login flag, shows a cached splash image if one is allowed, records install or update state, adds
 * a shortcut on first run and asks for permissions. Once the permission check passes, either
 * directly or through onRequestPermissionsResult, startNextPage posts a delayed message to the
 * handler. The handler opens GuideActivity, or MainActivity or the login chooser depending on
 * isLogin. Tapping the image follows its link, and the skip button drops pending messages and
 * moves on at once.
 */
package com.sybelio.jzt.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.log.Logger;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.jzt.MyBaseActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.bean.ParentFlashInfo;
import com.sybelio.jzt.cdn.CdnSelector;
import com.sybelio.jzt.constant.PermissionConstants;
import com.sybelio.jzt.fragment.ParentFragment;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.helper.WelcomePageManager;
import com.sybelio.jzt.kotlin.activity.login.ParentLoginChooseActivityKT;
import com.sybelio.jzt.kotlin.liveurl.WebViewConfigs;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.multidex.library.MultiDexHelper;
import com.sybelio.skinlib.manager.SkinManager;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PermissionUtils;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.InstallStateUtils;

import java.io.File;

public class WelcomeActivity extends MyBaseActivity implements View.OnClickListener {

    public static final int REQUEST_PERMISSION_CODE_ONE = 1;

    Logger logger = new Logger("WelcomeActivity");
    /**
     * Set true in onResume and false in onPause. onResume jumps ahead only when it finds this flag
     * already true, meaning onResume was reached again with no onPause in between.
     */
    public boolean resumed = false;

    private static final int MSG_GO_GUIDE = 100;
    private static final int MSG_GO_HOME = 200;
    private static final int MSG_SKIP = 300;

    private WebView webView;
    private RelativeLayout welcomeLayout;
    private ImageView welcomeImage, appLogo;
    private RelativeLayout bottomLayout;
    private RelativeLayout adLayout;
    private Button skipButton;
    private String thirdPackageName, thirdDownloadUrl;

    /**
     * Delay before the handler navigates, defaulting to 600 ms. Because it is static, a value set
     * by loadFlashInfo stays for later instances in the same process.
     */
    private static long showDelayMillis = 600;

    private ParentFlashInfo flashInfo;
    private boolean isLogin;
    private boolean showAllianceAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the launch only brought an existing task to the front, the splash closes at once
        // instead of running its startup sequence again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.welcome);
        // Must come before initViews, which reads flashInfo and isLogin.
        loadFlashInfo();
        initViews();
        // 记录app安装信息
        recordInstallState();
        setAutoUpdate(false);
        // 创建快捷方式
        createShortcutOnFirstRun();
        initChannel();
        // 申请权限
        requestStoragePermission();

        WebViewConfigs.INSTANCE.init();

        SkinManager.getInstance().applySkin();
    }

    private void initChannel() {
        MultiDexHelper.getInstance().init(getApplicationContext(), "true");
    }

    private void requestStoragePermission() {
        runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              // If checkPermissions returns true, the app moves on from here.
                              // Otherwise startNextPage is reached through
                              // onRequestPermissionsResult for request code 910, the same code
                              // passed here.
                              if (PermissionUtils.checkPermissions(WelcomeActivity.this, PermissionConstants.REQUIRED_PERMISSIONS, 910)) {
                                  startNextPage();
                              }
                          }
                      }

        );
    }

    /**
     * 获取开屏图片
     */
    private void loadFlashInfo() {
        // 获取本地存储当前用户信息
        isLogin = PreferenceUtils.getBoolean("shared_preferences_set", "is_login", false);
        String flashInfoJson = PreferenceUtils.getString("shared_preferences_set", "flash_link_info", "");
        // Gson returns null for the empty default string, which the null check below replaces with
        // an empty ParentFlashInfo.
        flashInfo = JsonUtils.getGson().fromJson(flashInfoJson, ParentFlashInfo.class);

        if (flashInfo == null) {
            flashInfo = new ParentFlashInfo();
        }

        // The delay is overridden only for a positive showSeconds whose login requirement is met.
        // For example, showSeconds 3 gives 3000 ms.
        if (flashInfo.getShowSeconds() > 0) {
            if (isLogin || !flashInfo.isNeedLogin()) {
                showDelayMillis = (long) (flashInfo.getShowSeconds() * 1000);
            }
        }

        if (isLogin) {
            UserInfoManager.getInstance().loadUserInfo();
        }
    }

    private void initViews() {
        welcomeImage = (ImageView) findViewById(R.id.parent_welcome_image);
        welcomeLayout = (RelativeLayout) findViewById(R.id.parent_welcome_layout);
        appLogo = (ImageView) findViewById(R.id.parent_main_app_logo);
        skipButton = (Button) findViewById(R.id.parent_welcome_skip_bt);
        bottomLayout = (RelativeLayout) findViewById(R.id.parent_main_flash_bottom_layout);
        adLayout = (RelativeLayout) findViewById(R.id.parent_ad_layout);

        skipButton.setOnClickListener(this);
        welcomeImage.setOnClickListener(this);

        String welcomePagePath = PreferenceUtils.getString("shared_preferences_set", "welcome_page_path", "");
        long currentTime = System.currentTimeMillis();
        long startTime = flashInfo.getStartTime();
        long endTime = flashInfo.getEndTime();

        // The time window is inclusive at both ends. The image is shown only when it also passes
        // the login rule and the cached file exists.
        if (currentTime >= startTime && currentTime <= endTime) {
            if (isLogin || !flashInfo.isNeedLogin()) {
                boolean fileExist = !StringUtils.isEmpty(welcomePagePath)
                        && new File(welcomePagePath).exists();
                if (fileExist) {
                    showFlashImage(welcomePagePath);
                    // Returning here skips reading the alliance-ad switch and the CDN fetch, so
                    // showAllianceAd stays false whenever the cached image is shown.
                    return;
                }
            }
        }

        // 联盟广告 开关
        showAllianceAd = PreferenceUtils.getBoolean("shared_preferences_set", "show_alliance_ad", false);

        CdnSelector.fetchImgDomain();
    }

    private void showFlashImage(String welcomePagePath) {
        try {
            welcomeLayout.setVisibility(View.VISIBLE);
            // Both OutOfMemoryError and other exceptions are caught, so a large or unreadable
            // image leaves the splash without a picture instead of crashing it.
            welcomeImage.setBackgroundDrawable(Drawable.createFromPath(welcomePagePath));
            if (flashInfo.isShowLogo()) {
                bottomLayout.setBackgroundResource(R.color.white);
                appLogo.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setBackgroundResource(R.drawable.transprant);
                appLogo.setVisibility(View.GONE);
            }
            // Reached only if the image and logo setup above did not throw.
            WelcomePageManager.reportWelcomeAd();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Saves the previous version name under "sp_guide_app_last_version" and stores the current
     * install state. It logs 0 as install, 2 as update and 1 as recovery, and logs nothing for -1.
     * The update and create flags are written on every run, so they fall back to false when the
     * state is not 2 or 0.
     */
    private void recordInstallState() {
        boolean isUpdate = false;
        boolean isCreate = false;
        String lastVersionName = PreferenceUtils.getString("shared_preferences_set",
                "apk_version_name", "");
        PreferenceUtils.putString("shared_preferences_set", "sp_guide_app_last_version", lastVersionName);
        int currentInstallState = InstallStateUtils.getInstallState(this);

        PreferenceUtils.putInt("shared_preferences_set", "parent_current_install_state", currentInstallState);
        if (currentInstallState != -1) {
            String loadSubType = "";
            switch (currentInstallState) {
                case 0:
                    isCreate = true;
                    loadSubType = "Load_install";
                    break;
                case 2:
                    isUpdate = true;
                    loadSubType = "Load_update";
                    break;
                case 1:
                    loadSubType = "Load_recovery";
                    break;
                default:
                    break;
            }
            if (!StringUtils.isEmpty(loadSubType)) {
                StatisticsLogger.logEvent("Load", loadSubType);
            }
        }
        PreferenceUtils.putBoolean("shared_preferences_set", "sp_guide_app_update", isUpdate);
        PreferenceUtils.putBoolean("shared_preferences_set", "sp_guide_app_create", isCreate);
    }

    private void createShortcutOnFirstRun() {
        boolean isFirstRun = PreferenceUtils
                .getBoolean("shared_preferences_set", "shared_preferences_first_run", true);
        // The flag is cleared before the shortcut is made, so the shortcut is created at most once
        // per set of stored preferences.
        if (isFirstRun) {
            PreferenceUtils.putBoolean("shared_preferences_set", "shared_preferences_first_run", false);
            // 创建快捷方式
            StringUtils.createShortcut(this, WelcomeActivity.class,
                    getString(R.string.app_name),
                    R.drawable.ic_launcher, true);
        }
    }

    /**
     * Created during activity construction, so it is bound to the main thread's looper. Messages
     * posted from startNextPage's background thread are handled here on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GO_GUIDE:
                    gotoGuide();
                    break;
                case MSG_GO_HOME:
                    jumpToNext();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    public void startNextPage() {
        // Reads preferences off the UI thread and only posts a delayed message. The navigation
        // itself happens in the handler.
        Thread wakeupThread = new Thread(new Runnable() {
            @Override
            public void run() {
                verifyApkMd5();
                boolean appIsFirst = PreferenceUtils.getBoolean("17Parent", "appIsFirst", true);
                int state = PreferenceUtils.getInt("shared_preferences_set", "parent_current_install_state",
                        -1);
                // Home is chosen only when this is not the first launch and the install state is
                // not 2. After an update (state 2) the guide is shown again. Clearing appIsFirst
                // before showing the guide sends the next normal launch home.
                if (!appIsFirst && state != 2) {
                    handler.sendEmptyMessageDelayed(MSG_GO_HOME, showDelayMillis);
                    logger.log("GO_HOME");
                    StatisticsLogger.logEvent("Load", "Load_login");
                } else {
                    PreferenceUtils.putBoolean("17Parent", "appIsFirst", false);
                    handler.sendEmptyMessageDelayed(MSG_GO_GUIDE, showDelayMillis);
                    logger.log("GO_GUIDE");
                    StatisticsLogger.logEvent("Load", "Load_nologin");
                }
            }
        });
        wakeupThread.start();
        // Runs on the calling thread while the background thread works.
        new WelcomePageManager().loadWelcomePage();
    }


    private void verifyApkMd5() {
        // Starts its own thread, so the caller does not wait for the MD5 work.
        Thread initThread = new Thread(new Runnable() {
            @Override
            public void run() {
                AppBaseLayoutConfig.getApkMD5();
            }
        });
        initThread.start();
    }

    public void jumpToNext() {
        navigateNext("", "");
    }

    /**
     * The third-party values are passed on as extras. jumpToNext passes empty strings.
     */
    public void navigateNext(String thirdPackageName, String thirdDownloadUrl) {
        if (isLogin) {
            gotoMainWithParams(thirdPackageName, thirdDownloadUrl);
        } else {
            gotoLoginChoose(thirdPackageName, thirdDownloadUrl);
        }
    }

    /**
     * 进入登录页面
     */
    private void gotoLoginChoose(String thirdPackageName, String thirdDownloadUrl) {
        Intent intent =
                new Intent(WelcomeActivity.this, ParentLoginChooseActivityKT.class);

        intent.putExtra("parent_third_package_name", thirdPackageName);
        intent.putExtra("parent_third_download_url", thirdDownloadUrl);
        startActivity(intent);
        // Finishing removes the splash from the back stack. The same holds in gotoGuide and
        // gotoMainWithParams.
        finish();
    }

    /**
     * 进入导航页面
     */
    private void gotoGuide() {
        startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
        finish();
    }

    /**
     * 调转主页
     */
    private void gotoMainWithParams(String thirdPackageName, String thirdDownloadUrl) {
        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
        intent.putExtra("parent_third_package_name", thirdPackageName);
        intent.putExtra("parent_third_download_url", thirdDownloadUrl);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
        // 判断是否是从后台唤醒
        if (resumed)
            jumpToNext();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
        resumed = false;
    }

    @Override
    public void onClick(View v) {
        // A tap on the splash image does nothing when its link is empty.
        if (v.getId() == R.id.parent_welcome_image) { // 点击开屏广告图片
            if (!StringUtils.isEmpty(flashInfo.getLinkUrl())) {
                handleLinkUrl(flashInfo.getLinkUrl());
            }
        } else if (v.getId() == R.id.parent_welcome_skip_bt) { // 点击跳过
            // Drops the pending delayed navigation so it cannot fire a second time. Disabling the
            // button stops repeat taps.
            handler.removeCallbacksAndMessages(null);
            jumpToNext();
            skipButton.setClickable(false);
        }
    }

    private void handleLinkUrl(String linkUrl) {
        String thirdPackageName = "";
        String thirdDownloadUrl = "";

        // A link such as "pkg###dl" splits into ["pkg", "dl"], which takes the third-party path. A
        // link without "###" stays as one item and is opened as a web page.
        String[] items = linkUrl.split("###");
        if (items.length > 1) {

            //解析第三方包名
            thirdPackageName = items[0];
            thirdDownloadUrl = items[1];

            StatisticsLogger.logAdClick(flashInfo.getSlotId(), String.valueOf(flashInfo.getId()), flashInfo.getAcode(), "http://log.company.example/log?_c=vox_logs:sys_new_ad_click_logs&_l=6&_type=1");
            // The pending delayed message is dropped before navigating, so the next screen is not
            // opened twice.
            handler.removeCallbacksAndMessages(null);

            navigateNext(thirdPackageName, thirdDownloadUrl);
        } else {
            openLinkPage(items[0]);
        }
    }

    private void openLinkPage(String linkUrl) {
        handler.removeCallbacksAndMessages(null);
        // The open type given to the web view depends on login state: ParentFragment when logged
        // in, the login chooser otherwise.
        if (isLogin) {
            ParentNavigator.openWebViewWithOpenType(this, linkUrl, ParentFragment.class);
        } else {
            ParentNavigator.openWebViewWithOpenType(this, linkUrl, ParentLoginChooseActivityKT.class);
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 910 matches the request code passed to checkPermissions in requestStoragePermission.
        if (requestCode == 910) {
            boolean writeDenied = false;
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int code = grantResults[i];
                // Only the storage write permission is examined, and writeDenied is true when it
                // was denied.
                if (StringUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (code == PackageManager.PERMISSION_DENIED) {
                        writeDenied = true;
                    }
                }
            }

            // The rationale toast appears only for a denied write permission that the system still
            // allows explaining. The app moves on to the next page either way.
            if (writeDenied) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtils.makeText("请给家长通存储权限，否则会造成app无法正常使用！").show();
                }
            }
            startNextPage();
        }
    }
}
