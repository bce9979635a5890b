/*
 * Checks the student-app download offer end to end. setUp publishes an APK body and its download
 * info on the stub server, then builds MainActivity, whose creation requests that info and brings
 * up the offer dialog asynchronously. awaitOffer waits for that dialog. One test accepts the offer
 * and expects an install intent. The other declines and checks that the refusal is stored and that
 * later requests are skipped.
 */
package com.sybelio.jzt.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sybelio.download.AppGuide.manage.AutoDownLoadApkManager;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.library.R;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Student-app download promo: AutoDownLoadApkManager reads the download info and shows its offer on
 * the screen in front; "download" fetches the APK and opens the installer; "not now" is remembered.
 */
@RunWith(AppTestRunner.class)
public class StudentAppPromoTest {

    /**
     * Key of the offer in the stub's download_apps table.
     */
    private static final String STUDENT_APP = "com.example.mobile.homework";
    private final StubServer server = StubServer.get();

    @Before
    public void setUp() {
        InfraTestSupport.initFramework();
        Map<String, Object> app = new HashMap<>();
        app.put("url", server.baseUrl() + "/infra/file?name=student.apk");
        // Digest of the exact body stored under student.apk below, so the published MD5 and the
        // file agree.
        app.put("md5", NativeUtil.md5("student APK"));
        app.put("title", "学生端");
        app.put("content", "孩子用学生端做作业");
        server.store.table("files").put("student.apk", "student APK");
        server.store.table("download_apps").put(STUDENT_APP, app);
        // the main screen asks for it while it is being created (MainActivity.initDownloadParams)
        Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
    }

    /**
     * The offer appears only after a network round trip, so this polls until the latest dialog
     * exists and is showing.
     */
    private Dialog awaitOffer() throws Exception {
        InfraTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void offerDownloadsTheStudentAppAndOpensTheInstaller() throws Exception {
        Dialog offer = awaitOffer();
        assertEquals("孩子用学生端做作业", ((TextView) offer.findViewById(R.id.custom_alert_dialog_message)).getText().toString());

        // The positive button starts the download; the installer intent comes later, so the test
        // waits for any started activity before taking it.
        offer.findViewById(R.id.custom_alert_dialog_positive_button).performClick();
        InfraTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The APK MIME type marks the intent as the package installer.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void declinedOfferIsNotAskedAgain() throws Exception {
        awaitOffer().findViewById(R.id.custom_alert_dialog_negative_button).performClick();
        // Runs queued main-looper work so the decline has been written before the preference is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // auto_down_stu in shared_preferences_set records "not now"; the same key is what
        // getDownLoadAppData is asked with below.
        assertTrue(PreferenceUtils.getBoolean("shared_preferences_set", "auto_down_stu", false));

        // Counts info requests so far; after a new request for the offer and a pause, the count
        // must be unchanged, showing that the stored refusal skips the fetch.
        int asked = InfraTestSupport.count(server.requests(), "/v1/download/info.vpage");
        AutoDownLoadApkManager.getInstance().getDownLoadAppData("auto_down_stu");
        // A fixed pause, because the absence of a request cannot be awaited.
        Thread.sleep(200);
        assertEquals(asked, InfraTestSupport.count(server.requests(), "/v1/download/info.vpage"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
