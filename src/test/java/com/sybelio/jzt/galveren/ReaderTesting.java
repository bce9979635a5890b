package com.sybelio.jzt.galveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveren.flippedjxb.activity.BookContentActivity;
import com.galveren.flippedjxb.download.FileDownloadCallback;
import com.galveren.flippedjxb.sdk.Listener.OpenBookListener;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.bean.DownloadParameter;
import com.galveren.flippedjxb.sdk.data.FileType;
import com.galveren.flippedjxb.sdk.data.FlippedjxbFile;
import com.galveren.flippedjxb.sdk.download.BookAuthManager;
import com.galveren.flippedjxb.sdk.download.SdkConfig;
import com.galveren.flippedjxb.sdk.download.UserManager;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.flippedjxb.sdk.service.DownloadService;
import com.galveren.flippedjxb.sdk.stats.UrlSigner;
import com.galveren.ienglish.entrance.Flippedjxb;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.jzt.thirdparty.ThirdPartyFunctionKeys;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * The galveren tests' shared steps: the SDK started on a device with an id, the shelf's keys
 * afresh for each test, the SDK folder freed of a list saved in its place, and the whole-book reader opened by the SDK's openBook, for the waiyan
 * book 100301 of the stand-in's catalogue.
 */
final class ReaderTesting {

    /**
     * The app started the SDK (MyApplication -> Flippedjxb.initialize) on a device without an id;
     * with one, the SDK's user update names the device for its download addresses. The storage and
     * phone permissions are granted, and the further ones given.
     */
    static SdkService startSdk(Application app, String... morePermissions) {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        shadowOf(app).grantPermissions(morePermissions);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        SdkService sdk = SDKClient.getService(SdkService.class);
        sdk.ui(app);
        return sdk;
    }

    /**
     * The blanked digest gives a module screen's saved list the SDK folder's own path: the screen
     * deletes the folder and writes the list in its place. That file goes, so that the next test's
     * SDK finds its folder.
     */
    static void dropListSavedAsSdkFolder() {
        File sdkFolder = new File(SdkConfig.getInstance().getStoragePath());
        if (sdkFolder.isFile()) {
            sdkFolder.delete();
        }
    }

    /**
     * The shelf's keys (ThirdPartyFunctionKeys) are the app's one instance and hold the application
     * they were first asked with (an earlier test's): each test starts them afresh, and lets go of
     * them when it ends (their key listener would outlive the test).
     */
    static TestRule freshKeys() {
        return new ExternalResource() {
            @Override
            protected void before() {
                ReflectionHelpers.setStaticField(ThirdPartyFunctionKeys.class, "instance", null);
            }

            @Override
            protected void after() {
                ThirdPartyFunctionKeys.getInstance(RuntimeEnvironment.getApplication()).release();
            }
        };
    }

    /**
     * The book's base files come down through the SDK's download engine as for a user with rights
     * (a guest's SDK refuses that download, 9008: the test begins behind that check); the free
     * unit's sounds come down as a guest gets them (both fetched anew, whatever an earlier test
     * left recorded). Then the SDK's openBook starts the reader.
     */
    static BookContentActivity openBook() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkService sdk = startSdk(app);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));

        DownloadParameter base = new DownloadParameter();
        base.setBookID("100301");
        base.setModuleName(SdkConfig.getInstance().getAppKey());
        base.setFileType(FileType.BOOK);
        String key = "1003%" + SdkConfig.getInstance().getAppKey() + "#" + FileType.BOOK.value();
        String dir = SdkConfig.getInstance().getConfig().getSavePath() + sdk.c32("bookDown") + File.separator
                + sdk.c32("1003") + File.separator;
        DownloadService.getDownloadManager(app).download(UrlSigner.buildDownloadUrl(UserManager.getUser().getUserID(), base),
                key, dir + key, true, new FileDownloadCallback(null));
        new FlippedjxbFile("100301", "MODULE 1 - Unit 1", FileType.AUDIO).downloadFile(app, true);
        AppThreads.await(() -> BookAuthManager.isDownloaded(app, "100301", null, null)
                && BookAuthManager.isDownloaded(app, "100301", "MODULE 1 - Unit 1", new String[]{"audio"}), 20);

        final int[] refused = new int[1];
        Flippedjxb.openBook(app, "100301", new OpenBookListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
                refused[0] = code;
            }
        });
        assertEquals(0, refused[0]);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue(started.getComponent().getClassName().endsWith("BookContentActivity"));
        BookContentActivity reader = Robolectric.buildActivity(BookContentActivity.class, started).setup().get();
        AppThreads.settle();
        // The first-open guide covers the book until tapped.
        ViewGroup content = (ViewGroup) reader.findViewById(android.R.id.content);
        View guide = content.findViewWithTag("1");
        if (guide != null) {
            guide.performClick();
        }
        return reader;
    }

    /** The first view of type cls under root (depth first) that shows this text, or null. */
    static <T extends TextView> T withText(View root, Class<T> cls, String text) {
        for (T view : find(root, cls)) {
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    /** The views of type cls under root, depth first. */
    static <T extends View> java.util.List<T> find(View root, Class<T> cls) {
        java.util.List<T> found = new java.util.ArrayList<>();
        if (cls.isInstance(root)) {
            found.add(cls.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), cls));
            }
        }
        return found;
    }

    private ReaderTesting() {
    }
}
