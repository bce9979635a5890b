package com.sybelio.jzt.build;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.sybelio.jzt.activity.WelcomeActivity;
import com.sybelio.jzt.constant.PermissionConstants;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** What the start tests share: the launcher's start of the splash screen and the screens it starts. */
final class StartTesting {

    static final String SET = "shared_preferences_set";
    /** WelcomeActivity's messages: on to the guide, on to the next screen. */
    static final int GO_GUIDE = 100;
    static final int GO_HOME = 200;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The version of this build as the package manager reports it. */
    static void installedVersion(int code) {
        PackageInfo info = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
        info.versionCode = code;
        info.versionName = "3.0." + code;
    }

    /** A parent who has run this version before (no guide due), signed in or not. */
    static void returningUser(boolean signedIn) {
        installedVersion(300);
        PreferenceUtils.putLong(SET, "apk_version_code", 300L);
        PreferenceUtils.putBoolean("17Parent", "appIsFirst", false);
        PreferenceUtils.putBoolean(SET, "is_login", signedIn);
        shadowOf(app()).grantPermissions(PermissionConstants.REQUIRED_PERMISSIONS);
    }

    /** A splash ad as the last start cached it: its info, its image file; the server knows it too. */
    static void cachedAd(int id, String linkUrl, long startTime, long endTime, boolean needLogin) throws Exception {
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("id", id);
        ad.put("linkUrl", linkUrl);
        ad.put("startTime", startTime);
        ad.put("endTime", endTime);
        ad.put("showSeconds", 1.5);
        ad.put("needLogin", needLogin);
        ad.put("showLogo", true);
        StubServer.get().store.table("splash_ads").put(String.valueOf(id), new LinkedHashMap<>(ad));
        File image = new File(app().getCacheDir(), "splash_" + id + ".png");
        Files.write(image.toPath(), StubServer.dataFile("splash_ad.png"));
        PreferenceUtils.putString(SET, "flash_link_info", JsonUtils.getGson().toJson(ad));
        PreferenceUtils.putString(SET, "welcome_page_path", image.getAbsolutePath());
        PreferenceUtils.putInt(SET, "welcome_page_ad_id", id);
    }

    /** The splash screen as the launcher starts it (the manifest's MAIN/LAUNCHER). */
    static WelcomeActivity launch() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
    }

    /** Waits for the splash's worker thread to schedule the next screen; which one (GO_GUIDE or GO_HOME). */
    static int awaitScheduled(WelcomeActivity welcome) throws Exception {
        final Handler handler = ReflectionHelpers.getField(welcome, "handler");
        BuildTesting.await(() -> handler.hasMessages(GO_GUIDE) || handler.hasMessages(GO_HOME));
        return handler.hasMessages(GO_GUIDE) ? GO_GUIDE : GO_HOME;
    }

    /** The screen the app starts once the main looper's clock has run on by this time, or null. */
    static Intent startedAfter(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(app()).getNextStartedActivity();
    }

    static String screen(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private StartTesting() {
    }
}
