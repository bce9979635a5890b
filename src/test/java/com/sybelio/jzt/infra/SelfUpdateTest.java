/*
 * Drives AppBaseUpdateManager end to end against the stub server. release() stores a version entry
 * for product 200 together with the APK text its url serves, and resume() builds a screen whose
 * resume starts the check. From there the tests follow the offer dialog, UpdateVersionService, the
 * progress dialog and the install intent, or they follow the md5 mismatch, the background
 * notification and the no-update path. setUp clears the singleton's fields so that no info, file,
 * dialog or flag from an earlier test changes what shows.
 */
package com.sybelio.jzt.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sybelio.download.update.config.UpdateErrorDialog;
import com.sybelio.download.update.config.UpdateProgressDialog;
import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.download.update.manager.UpdateVersionService;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.activity.user.ParentStatusActivity;
import com.sybelio.jzt.dialog.CustomAlertDialog;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.NativeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Self-update: on resume a screen of the app (MyBaseActivity.onResume) asks the server for a newer
 * version; a newer one shows the update dialog and, when taken, downloads the APK with progress and
 * hands it to the installer; "no update" shows nothing. The update manager is set up as
 * MyApplication sets it up (the server's upgrade.api, product 200, the app's dialogs).
 */
@RunWith(AppTestRunner.class)
public class SelfUpdateTest {

    private final StubServer server = StubServer.get();

    @Before
    public void setUp() {
        InfraTestSupport.initFramework();
        AppBaseUpdateManager manager = AppBaseUpdateManager.getInstance();
        // the manager lives as long as the process: what an earlier test left is cleared
        for (String field : new String[]{"info", "apkFile", "progressDialog"}) {
            ReflectionHelpers.setField(manager, field, null);
        }
        // The answered and checking flags are reset along with the references, so each test's
        // resume can start a check and show an offer again.
        ReflectionHelpers.setField(manager, "answered", false);
        ReflectionHelpers.setField(manager, "checking", false);
    }

    /** A screen of the app comes to the front (one that keeps MyBaseActivity's update check on). */
    private void resume() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentStatusActivity.class);
        intent.putExtra("key_sutdent_id", "4001");
        // setup() runs create, start and resume, and the resume is what sends the upgrade request.
        Robolectric.buildActivity(ParentStatusActivity.class, intent).setup();
    }

    /** The update offer, once it shows (the app's own dialog, DialogBuilderFactory's). */
    private static CustomAlertDialog awaitOffer() throws Exception {
        // The wait is for the app's CustomAlertDialog in particular, showing, because the latest
        // dialog may be some other kind while the check is under way.
        InfraTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof CustomAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (CustomAlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * For example, release(5, ...) stores version "9.9.5", a url ending in name=parent-5.apk and
     * the md5 of the served text, replacing any earlier entry under "200" so that only this
     * release is offered.
     */
    private void release(int versionCode, String apkText) {
        Map<String, Object> r = new HashMap<>();
        r.put("versionCode", versionCode);
        r.put("version", "9.9." + versionCode);
        r.put("url", server.baseUrl() + "/infra/file?name=parent-" + versionCode + ".apk");
        r.put("md5", NativeUtil.md5(apkText));
        r.put("description", "新版本说明");
        server.store.table("files").put("parent-" + versionCode + ".apk", apkText);
        server.store.table("app_releases").put("200", r);
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        release(5, "APK bytes of 9.9.5");
        resume();
        CustomAlertDialog offer = awaitOffer();
        assertEquals("新版本说明", ((TextView) offer.findViewById(R.id.custom_alert_dialog_msg_text)).getText().toString());

        // The positive button starts UpdateVersionService. Robolectric records the start instead
        // of running it, so the service is built from the recorded intent and its startCommand is
        // called by hand.
        offer.findViewById(R.id.custom_alert_dialog_positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateVersionService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(UpdateVersionService.class, started).create().startCommand(0, 1);

        // The progress dialog is expected to be the latest right after startCommand, before the
        // download has finished.
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof UpdateProgressDialog);
        // A pending activity start marks the end of the download and the hand-off to the
        // installer; by then the progress has to read 100.
        InfraTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(100, ((UpdateProgressDialog) progress).getProgress());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved APK is read back through the manager's apkFile field to show that the served
        // bytes were written unchanged.
        File apk = ReflectionHelpers.getField(AppBaseUpdateManager.getInstance(), "apkFile");
        assertEquals("APK bytes of 9.9.5", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void apkWhoseMd5DoesNotMatchIsRefusedWithARetry() throws Exception {
        release(6, "APK bytes of 9.9.6");
        ((Map<String, Object>) server.store.table("app_releases").get("200")).put("md5", NativeUtil.md5("another APK"));
        resume();
        awaitOffer().findViewById(R.id.custom_alert_dialog_positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UpdateVersionService.class, started).create().startCommand(0, 1);

        // The mismatch ends in UpdateErrorDialog, and no install activity is started.
        InfraTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateErrorDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backgroundCheckNotifiesANewerVersion() throws Exception {
        release(7, "APK bytes of 9.9.7");
        Intent check = new Intent(RuntimeEnvironment.getApplication(), UpdateVersionService.class);
        // Type 2 starts the service as a background check. Instead of a dialog, a newer release
        // posts notification 7896, whose content intent opens MainActivity with the
        // update-notification extra set.
        check.putExtra("open_servie_type", 2);
        Robolectric.buildService(UpdateVersionService.class, check).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        InfraTestSupport.await(() -> shadowOf(nm).getNotification(7896) != null);

        Intent open = shadowOf(shadowOf(nm).getNotification(7896).contentIntent).getSavedIntent();
        assertTrue(open.getBooleanExtra("is_update_download_open_notification", false));
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void noUpdateShowsNothing() throws Exception {
        // Version code 0 is not newer, so no offer should follow. Waiting for getUpgradeInfo to be
        // non-null shows that the server's answer came, and the request count shows that one check
        // was made.
        release(0, "APK bytes of 9.9.0");
        int before = InfraTestSupport.count(server.requests(), "/client/app3/upgrade.api");
        resume();
        InfraTestSupport.await(() -> AppBaseUpdateManager.getInstance().getUpgradeInfo() != null);
        assertEquals(before + 1, InfraTestSupport.count(server.requests(), "/client/app3/upgrade.api"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNotNull(AppBaseUpdateManager.getInstance().getUpgradeInfo());
    }
}
