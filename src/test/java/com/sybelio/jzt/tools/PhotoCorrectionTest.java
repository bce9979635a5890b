/*
 * Drives the photo-correction feature under Robolectric one activity at a time: each step builds
 * the next activity from the intent the previous one started, then polls the main looper through
 * AppThreads.await until the app's background work has answered. setUp empties the shared server
 * store and writes the same user 3001 with student 4001 on both the server and the app side, so
 * every test starts logged in as that user. Pictures are drawn as JPEGs with java.awt into the
 * app's cache dir. The server's store tables and request log are read directly to check what was
 * uploaded and saved. The last test calls the native-named quality check on hand-built pixel
 * arrays.
 */
package com.sybelio.jzt.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.account.LogoutHelper;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.bean.MyInfoItem;
import com.sybelio.jzt.router.PicRouter;
import com.sybelio.jzt.start.AppBoot;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.library.papercalculaterecognition.activity.ImagePreviewActivity;
import com.sybelio.library.papercalculaterecognition.activity.ImageSelectActivity;
import com.sybelio.library.papercalculaterecognition.commonpicfun.activity.CommonPicMainActivity;
import com.sybelio.library.papercalculaterecognition.commonpicfun.activity.CommonRouterActivity;
import com.sybelio.library.papercalculaterecognition.commonpicfun.activity.CommonTakePictureActivity;
import com.sybelio.library.papercalculaterecognition.jni.ImageCheck;
import com.sybelio.library.papercalculaterecognition.model.Image;
import com.sybelio.library.papercalculaterecognition.request.CommonPicHelper;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/**
 * Photo correction: the study-progress header's entry opens the a17pic router, the feature's page
 * and its camera; a picture of the child's page is checked, uploaded for recognition, saved, and
 * the result page opens with the server's marks; a picture that fails the local quality check is
 * refused before upload.
 */
@RunWith(AppTestRunner.class)
public class PhotoCorrectionTest {

    /**
     * The instance the runner started before boot; its package is kept out of the sandbox, so this
     * object's store is the one the app's requests reach.
     */
    private final StubServer server = StubServer.get();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing first keeps rows from an earlier test out, so ocr_records starts empty and the
        // get(0) and isEmpty checks below see only this test's records.
        server.store.clear();
        UserInfoManager.getInstance().clearLoginInfo();
        // The session key and student list must agree with the app-side user saved below, or the
        // app's requests would not match this row.
        server.store.table("users").put("3001", JsonUtils.getGson().fromJson(
                "{\"user_id\":3001,\"session_key\":\"sess-p\",\"students\":[\"4001\"]}", Map.class));
        LogoutHelper.setSkinConfig("13800000000", "", "3001", "sess-p");
        UserInfoManager.getInstance().saveUserInfo(JsonUtils.getGson().fromJson("{\"user_id\":3001,\"session_key\":\"sess-p\","
                + "\"students\":[{\"student_id\":4001,\"real_name\":\"小明\"}]}", MyInfoItem.class));
        UserInfoManager.getInstance().saveLoginInfo();
        // The camera and album pages are set up in openCamera, and they depend on this permission
        // and feature state.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
    }

    /**
     * One 30 s limit for every wait in this class.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        AppThreads.await(done, 30);
    }

    /** A ruled page with dark writing, as a JPEG file. */
    private File page() throws Exception {
        return page(new Color(220, 220, 210), new Color(40, 40, 60));
    }

    private File page(Color paper, Color ink) throws Exception {
        // Draws a 320x240 page filled with paper, with 3 px ink stripes every 8 px from x=4 (x =
        // 4, 12, ..., 316: 40 stripes). With equal paper and ink colours the picture is one flat
        // grey with no edges.
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(paper);
        g.fillRect(0, 0, 320, 240);
        g.setColor(ink);
        for (int x = 4; x < 320; x += 8) g.fillRect(x, 0, 3, 240);
        g.dispose();
        // The same name each call, so a new page overwrites the last one.
        File file = new File(app.getCacheDir(), "page.jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** From the study-progress tab's entry to the camera page, as the app goes there. */
    private ActivityController<CommonTakePictureActivity> openCamera() {
        // A plain Activity only hosts the inflated layout, so the click's started intent is
        // recorded on its shadow.
        Activity tab = Robolectric.setupActivity(Activity.class);
        // the study-progress tab's layout, whose header holds the photo-correction entry
        android.view.LayoutInflater.from(tab).inflate(R.layout.parent_study_progress_fragment, null)
                .findViewById(R.id.parent_study_pro_correct_hw).performClick();
        // Resolving through the package manager checks that the manifest routes the link to the
        // router, not just that some intent was started.
        Intent link = shadowOf(tab).getNextStartedActivity();
        assertEquals(CommonRouterActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        // setup() runs the create-start-resume sequence, so each activity has started its next
        // intent and built its views before it is read.
        CommonRouterActivity router = Robolectric.buildActivity(CommonRouterActivity.class, link).setup().get();
        CommonPicMainActivity main = Robolectric.buildActivity(CommonPicMainActivity.class,
                shadowOf(router).getNextStartedActivity()).setup().get();
        main.findViewById(com.sybelio.library.papercalculaterecognition.R.id.common_pic_camera_btn).performClick();
        ActivityController<CommonTakePictureActivity> camera = Robolectric.buildActivity(CommonTakePictureActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // The controller is returned rather than the activity so callers can deliver newIntent to
        // it later.
        return camera;
    }

    @Test
    public void studyTabEntryToTheMarkedResultPage() throws Exception {
        // Of the three lines only 9-5=3 is wrong, which is why the test expects wrong == 1 and
        // item 1's right answer "4".
        server.store.table("ocr_pages").put("4001", Arrays.asList("3+4=7", "9-5=3", "6×7=42"));
        ActivityController<CommonTakePictureActivity> camera = openCamera();
        // the camera page's album (the device's gallery, all albums) hands the chosen picture back
        // to the page itself (the shadow camera's own pictures are empty)
        Robolectric.buildContentProvider(AppBoot.Gallery.class).create(MediaStore.AUTHORITY);
        camera.get().findViewById(com.sybelio.library.papercalculaterecognition.R.id.iv_album).performClick();
        ImageSelectActivity album = Robolectric.buildActivity(ImageSelectActivity.class,
                shadowOf(camera.get()).getNextStartedActivity()).setup().get();
        GridView grid = album.findViewById(com.sybelio.library.papercalculaterecognition.R.id.image_gride_view);
        // The album fills its grid off the main thread, so the count is polled rather than read
        // once.
        await(() -> grid.getCount() == 1);
        grid.performItemClick(null, 0, grid.getItemIdAtPosition(0));
        Intent picked = shadowOf(album).getNextStartedActivity();
        // A single-top camera page receives the pick as a new intent on the existing instance,
        // which is why camera.newIntent is used instead of building another activity.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, app.getPackageManager().getActivityInfo(picked.getComponent(), 0).launchMode);
        camera.newIntent(picked);
        // peek leaves the intent in place so the next line can still take it.
        await(() -> shadowOf(camera.get()).peekNextStartedActivity() != null);

        Intent result = shadowOf(camera.get()).getNextStartedActivity();
        // The result URL is built on the server base URL that the runner put into jzt.server.
        assertEquals(server.baseUrl() + "/view/mobile/parent/photo_correct/details.vpage", result.getStringExtra("load_url"));
        // The payload for the result page is read back from PicRouter, not from the intent's
        // extras.
        JSONObject payload = new JSONObject(PicRouter.getInstance().getPayload());
        assertEquals("4001", payload.getString("sid"));
        assertTrue(new File(payload.getString("imagePath")).isFile());
        JSONObject marks = new JSONObject(payload.getString("identInfo"));
        assertEquals(1, marks.getInt("wrong"));
        JSONArray items = marks.getJSONArray("items");
        assertEquals("4", items.getJSONObject(1).getString("right_answer"));
        Map<?, ?> saved = (Map<?, ?>) server.store.values("ocr_records").get(0);
        assertEquals(marks.getString("img_url"), saved.get("img_url"));
        // Strips everything up to the last "name=" to get the file's key, e.g.
        // ".../file?name=a.jpg" becomes "a.jpg".
        assertNotNull(server.store.table("files").get(marks.getString("img_url").replaceAll(".*name=", "")));
    }

    /** Pictures uploaded for recognition so far (the server's request log spans the tests). */
    private int uploads() {
        // Counts exact path matches; tests compare a count taken before with one taken after.
        return java.util.Collections.frequency(server.requests(), "/v1/user/ocr/identify.vpage");
    }

    /** The message of the dialog the camera page shows after the picture is handed to it. */
    private String refusal(File picture) throws Exception {
        ActivityController<CommonTakePictureActivity> camera = openCamera();
        // Hands the file straight to the camera page under the key the album uses, skipping the
        // gallery.
        camera.newIntent(new Intent(app, CommonTakePictureActivity.class)
                .putExtra("intent_key_images_single", new Image(1, "page.jpg", picture.getPath(), true)));
        await(() -> ShadowDialog.getLatestDialog() != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_dialog_message)).getText().toString();
    }

    @Test
    public void aBlurredPictureIsRefusedBeforeUpload() throws Exception {
        int uploads = uploads();
        // A flat grey page has no stripes, and the expected answer is the same one
        // qualityCheckRules gets for greys 150 and 148.
        assertEquals(CommonPicHelper.getCheckErrorMessage(ImageCheck.BLURRED),
                refusal(page(new Color(150, 150, 150), new Color(150, 150, 150))));
        assertEquals(uploads, uploads());
    }

    @Test
    public void aPageWithNothingRecognisedAsksForAnotherPicture() throws Exception {
        int uploads = uploads();
        // page() passes the local check, so one upload happens; with ocr_pages cleared the server
        // has no lines for 4001, and no record is saved.
        assertEquals(CommonPicHelper.getCheckErrorMessage(CommonPicHelper.CHECK_NOTHING_RECOGNISED), refusal(page()));
        assertEquals(uploads + 1, uploads());
        assertTrue(server.store.values("ocr_records").isEmpty());
    }

    @Test
    public void aFileThatIsNoPictureIsRefusedBeforeUpload() throws Exception {
        int uploads = uploads();
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device, it decodes to nothing
        File file = new File(app.getCacheDir(), "page.jpg");
        // Ten text bytes under a .jpg name; with invalid data disallowed they decode to no bitmap.
        Files.write(file.toPath(), "no picture".getBytes("UTF-8"));
        assertEquals(CommonPicHelper.getCheckErrorMessage(ImageCheck.UNREADABLE), refusal(file));
        assertEquals(uploads, uploads());
    }

    /** The check of the chosen pictures ends while their preview is left (home key); back on it, it shows. */
    @Test
    public void aCheckEndedWhileThePreviewIsLeftShowsOnReturn() throws Exception {
        String blurred = page(new Color(150, 150, 150), new Color(150, 150, 150)).getPath();
        ArrayList<Image> chosen = new ArrayList<>();
        // Six copies of one blurred path; the wait below watches the last of them.
        for (int i = 0; i < 6; i++) chosen.add(new Image(i, "page.jpg", blurred, true));
        ActivityController<ImagePreviewActivity> preview = Robolectric.buildActivity(ImagePreviewActivity.class,
                new Intent(app, ImagePreviewActivity.class).putParcelableArrayListExtra("intent_key_images", chosen)).setup();
        // Pausing and stopping moves the preview to the background while its check keeps running;
        // restart and resume bring it back, and the loading view must then be gone.
        preview.pause().stop();
        ArrayList<Image> images = ReflectionHelpers.getField(preview.get(), "images");
        await(() -> images.get(5).checkResult == ImageCheck.BLURRED);
        preview.restart().resume();
        View loading = preview.get().findViewById(com.sybelio.library.papercalculaterecognition.R.id.loading_view);
        await(() -> loading.getVisibility() == View.GONE);
    }

    @Test
    public void qualityCheckRules() {
        // Paper and ink greys: 200/40 passes, 250/245 is too bright, 10/0 too dark, and 150/148
        // too little contrast gives BLURRED.
        assertEquals(ImageCheck.OK, check(200, 40));
        assertEquals(ImageCheck.TOO_BRIGHT, check(250, 245));
        assertEquals(ImageCheck.TOO_DARK, check(10, 0));
        assertEquals(ImageCheck.BLURRED, check(150, 148));
        // Eight bytes where a 4x4 image of 4-byte pixels needs 64 gives UNREADABLE.
        assertEquals(ImageCheck.UNREADABLE, ImageCheck.ChkImgQuality(new byte[8], 4, 4, 4, 1, 110, -110, 3.5f));
    }

    /** The check's answer for 8x8 RGBA pixels of alternating columns of two greys. */
    private static int check(int paper, int ink) {
        byte[] pixels = new byte[8 * 8 * 4];
        // Rows are 8 pixels wide, an even count, so even i always falls in an even column: columns
        // alternate paper and ink in every row.
        for (int i = 0; i < 64; i++) {
            // Values above 127 wrap negative as a Java byte, but the stored 8 bits are the
            // unsigned grey.
            byte v = (byte) (i % 2 == 0 ? paper : ink);
            pixels[i * 4] = v;
            pixels[i * 4 + 1] = v;
            pixels[i * 4 + 2] = v;
            pixels[i * 4 + 3] = (byte) 255;
        }
        // The same trailing arguments as in qualityCheckRules, so only the pixels differ between
        // cases.
        return ImageCheck.ChkImgQuality(pixels, 8, 8, 4, 1, 110, -110, 3.5f);
    }
}
