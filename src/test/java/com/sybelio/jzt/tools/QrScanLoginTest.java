/*
 * Drives the scanner activity through its decode callback and, in one case, through a raw camera
 * preview frame. It then checks the login status that StubServer keeps for a secret and the toast
 * the scanner leaves. setUp builds a fresh scanner and clears the stored data, so a test that
 * calls setUp a second time starts that case from scratch and must put its entries back. The login
 * cases put an entry with status "waiting" under the secret before decoding. A secret with no
 * entry ends in the expired-code toast.
 */
package com.sybelio.jzt.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mellelor.zxing.CaptureActivity;
import com.mellelor.zxing.camera.CameraManager;
import com.sybelio.config.BuildConfigHelper;
import com.sybelio.config.FrameworkConfig;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.R;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.network.NetworkUtils;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * QR-code login: the scanner (started by its action, as the debug screen does) takes a scanned
 * login link apart, logs the web page in with its secret and closes; other codes are refused.
 */
@RunWith(AppTestRunner.class)
public class QrScanLoginTest {

    /**
     * Rebuilt by every setUp call; await and the tests act on whichever instance was built last.
     */
    private CaptureActivity scanner;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BuildConfigHelper.init("17Parent");
        FrameworkConfig.setConfig(AppConfig.appName, "家长通", AppConfig.apiBaseUrl, AppConfig.serverType);
        PreferenceUtils.init(app);
        NetworkUtils.init(app);
        StubServer.get().store.clear();
        // Resolving the action first checks that the manifest maps it to CaptureActivity before
        // the activity is built from the same intent.
        Intent intent = new Intent("com.A17zuoye.zxing.CaptureActivity");
        assertEquals(CaptureActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        scanner = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
    }

    private void await() throws Exception {
        // Polls until the scanner has called finish, which the tests expect after a handled scan,
        // so the assertions after it see the finished request; the limit passed is 10.
        AppThreads.await(scanner::isFinishing, 10);
    }

    /** Text of the last toast (the app's toasts show their text in a custom view). */
    private static String toastText() {
        // Null when no toast has been shown in this test.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : find(toast.getView());
    }

    /**
     * Depth-first search that returns the first TextView with non-empty text and skips empty ones;
     * returns null when the tree holds no such view.
     */
    private static String find(android.view.View v) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) {
            return ((android.widget.TextView) v).getText().toString();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                String t = find(((android.view.ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void scannedLoginCodeLogsTheWebPageIn() throws Exception {
        Map<String, Object> code = new LinkedHashMap<>();
        code.put("status", "waiting");
        // The test keeps its own reference to this map, so the status that the login request
        // writes into it can be read back directly.
        StubServer.get().store.table("qr_codes").put("s3cret", code);

        // handleDecode is called directly, without the camera; this link carries both from=web and
        // the secret.
        scanner.handleDecode(new Result(AppConfig.apiBaseUrl + "/qrcode/login?from=web&secret=s3cret", null, null, BarcodeFormat.QR_CODE), null);
        await();

        assertEquals("confirmed", code.get("status"));
        assertTrue(scanner.isFinishing());

        // a link whose only parameter is the secret
        setUp();
        code.put("status", "waiting");
        StubServer.get().store.table("qr_codes").put("s3cret", code);
        scanner.handleDecode(new Result(AppConfig.apiBaseUrl + "/qrcode/login?secret=s3cret", null, null, BarcodeFormat.QR_CODE), null);
        await();
        assertEquals("confirmed", code.get("status"));
    }

    @Test
    public void otherCodesAndStaleSecretsAreRefused() throws Exception {
        // No await here: the assertion right after it shows that the refusal finishes the scanner
        // within handleDecode itself.
        scanner.handleDecode(new Result("https://example.org/some/page", null, null, BarcodeFormat.QR_CODE), null);
        assertTrue(scanner.isFinishing());
        assertEquals("不是家长通登录的二维码,请选择正确的二维码!", toastText());
        // The refused link must not have sent the login request to the server at all.
        assertFalse(StubServer.get().requests().contains("/v1/parent/qrcode/login.vpage"));

        setUp();
        // "gone" has no entry, because setUp cleared the store, so the server answers as it does
        // for an expired code.
        scanner.handleDecode(new Result(AppConfig.apiBaseUrl + "/qrcode/login?from=web&secret=gone", null, null, BarcodeFormat.QR_CODE), null);
        await();
        assertEquals("二维码已失效", toastText());
    }

    /** The camera previews 640 x 480 on a 320 x 470 screen: a code the camera sees inside the drawn frame is read. */
    @Test
    public void codeInsideTheFrameOfAPreviewOfAnotherSizeIsRead() throws Exception {
        Map<String, Object> code = new LinkedHashMap<>();
        code.put("status", "waiting");
        StubServer.get().store.table("qr_codes").put("s3cret", code);
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        // Firing each registered surface callback by hand makes the scanner run its
        // surface-created handling before any frame is delivered.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // the frame (60,90)-(260,290), drawn on a 320 x 422 view, shows preview pixels (120,102)-(520,329); the code lies there
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        BitMatrix qr = new QRCodeWriter().encode(AppConfig.apiBaseUrl + "/qrcode/login?secret=s3cret", BarcodeFormat.QR_CODE, 150, 150);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // The 150 x 150 code is drawn at x 330..479, y 120..269, inside the preview area
                // named above. For example, x scales by 640 / 320 = 2, so view x 60 gives 120, and
                // y scales by 480 / 422, so view y 90 gives about 102.
                boolean black = x >= 330 && x < 480 && y >= 120 && y < 270 && qr.get(x - 330, y - 120);
                frame[y * 640 + x] = (byte) (black ? 0 : 255);
            }
        }
        // The Camera is read from CameraManager's private field so that its shadow can hand the
        // frame to the preview callback the scanner registered.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        shadowOf(camera).invokePreviewCallback(frame);
        await();
        assertEquals("confirmed", code.get("status"));
    }
}
