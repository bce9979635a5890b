/*
 * Drives the skin feature end to end against the stub server. publishAndFetch stores a one-image
 * zip package and its config, starts the helper's fetch, and waits until the skin library logs its
 * MD5 check. The static CHECKS writer captures that log line into the shared checked list. Each
 * test then calls applySkin or loadSkin and inspects three things: the observer's change count,
 * the cache entries, and drawables inflated through SkinLayoutFactory. setUp must run first, so
 * that the framework is initialised and both the observer and the log writer are registered before
 * any fetch.
 */
package com.sybelio.jzt.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.sybelio.download.CacheManager;
import com.sybelio.download.CacheResource;
import com.sybelio.jzt.R;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.log.LogWriter;
import com.sybelio.log.Logger;
import com.sybelio.skinlib.listener.SkinObserver;
import com.sybelio.skinlib.manager.SkinLayoutFactory;
import com.sybelio.skinlib.manager.SkinManager;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.NativeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Skin: the main screen fetches the skin config and downloads its package
 * (jzt.helper.SkinManager.fetchSkin); the next start applies it (skinlib SkinManager.applySkin,
 * from WelcomeActivity) only when the package's MD5 matches the config: its images then replace
 * the app's drawables of the same name. A package whose MD5 does not match is refused.
 */
@RunWith(AppTestRunner.class)
public class SkinTest {

    /**
     * Written by the log writer, on whatever thread runs the check, and read by the test thread in
     * the await loop, so a copy-on-write list lets both touch it without locking.
     */
    private static final List<String> checked = new CopyOnWriteArrayList<>();
    /**
     * Keeps only the skin library's MD5 lines (tag SkinUtils, text starting with "md5::"); their
     * arrival is the signal publishAndFetch waits for. Being static, the same instance is handed
     * to Logger.addWriter in every setUp.
     */
    private static final LogWriter CHECKS = new LogWriter() {
        @Override
        public void write(int level, String tag, String message) {
            if ("SkinUtils".equals(tag) && message.startsWith("md5::")) {
                checked.add(message);
            }
        }
    };

    /**
     * Shared stub server whose tables back both the skin config and the file endpoint the package
     * is downloaded from.
     */
    private final StubServer server = StubServer.get();
    /**
     * Counts onSkinChanged calls on this test instance, so the tests can expect exactly 1 after a
     * successful apply and 0 after a refused one.
     */
    private int changes;
    private final SkinObserver observer = new SkinObserver() {
        @Override
        public void onSkinChanged() {
            changes++;
        }
    };

    /**
     * The observer and writer are attached only after initFramework, so that the skin manager and
     * logger they attach to are set up first.
     */
    @Before
    public void setUp() {
        InfraTestSupport.initFramework();
        SkinManager.getInstance().addObserver(observer);
        Logger.addWriter(CHECKS);
    }

    /**
     * Builds an in-memory zip with one entry, drawable/<image>.png, whose body is just the start
     * of the PNG signature. The entry name is what maps it onto the app drawable of the same name;
     * for example, "parent_main_red_dot" becomes drawable/parent_main_red_dot.png.
     */
    private static byte[] skinPackage(String image) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("drawable/" + image + ".png"));
            zip.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            zip.closeEntry();
        }
        // Read after the try block, because the zip's central directory is only written when the
        // stream closes; reading earlier would give an incomplete archive.
        return bytes.toByteArray();
    }

    /** Publishes a skin on the server with the given MD5 and lets the main screen fetch it. */
    private String publishAndFetch(String md5) throws Exception {
        // nanoTime makes each package name, and so its URL and cache entry, different from those
        // of other tests.
        String name = "skin-" + System.nanoTime() + ".zip";
        final String url = server.baseUrl() + "/infra/file?name=" + name;
        byte[] zip = skinPackage("parent_main_red_dot");
        server.store.table("files").put(name, zip);
        Map<String, Object> skin = new HashMap<>();
        skin.put("url", url);
        // Null publishes the package's real digest, so the config matches; any other value is
        // published as given, which is how the refusal test gets a mismatch.
        skin.put("md5", md5 == null ? md5Of(zip) : md5);
        server.store.table("skins").put("current", skin);
        // Cleared right before the fetch, so the await below only sees the check for this download
        // and not one left from an earlier test.
        checked.clear();
        com.sybelio.jzt.helper.SkinManager.getInstance().fetchSkin();
        // the downloaded package's check logs its MD5 ("md5::...") and acts on it in one step
        InfraTestSupport.await(() -> !checked.isEmpty());
        // The URL is the key the tests use to look the package up in CacheResource and
        // CacheManager.
        return url;
    }

    /**
     * Computes the digest the same way NativeUtil does for files: the bytes are written to a temp
     * file, hashed, and the file is deleted.
     */
    private static String md5Of(byte[] bytes) throws Exception {
        java.io.File f = java.io.File.createTempFile("skin", ".zip");
        java.nio.file.Files.write(f.toPath(), bytes);
        String md5 = NativeUtil.fileMd5(f);
        f.delete();
        return md5;
    }

    /** A skin package in a file, as the settings screen loads it (SkinManager.loadSkin). */
    private static String skinFile(String image) throws Exception {
        // The temp file is kept, since loadSkin reads it by path after this method returns.
        java.io.File f = java.io.File.createTempFile("skin", ".zip");
        java.nio.file.Files.write(f.toPath(), skinPackage(image));
        return f.getAbsolutePath();
    }

    /**
     * With a matching MD5, the package stays cached, applySkin succeeds and notifies once, and the
     * skinned drawable is the package's bitmap.
     */
    @Test
    public void appliesADownloadedSkinWhoseMd5Matches() throws Exception {
        String url = publishAndFetch(null);
        assertTrue(CacheResource.getInstance().getCacheFile(url) != null);

        assertTrue(SkinManager.getInstance().applySkin());
        assertEquals(1, changes);
        assertTrue(SkinManager.getInstance().getDrawable(R.drawable.parent_main_red_dot) instanceof BitmapDrawable);

        // a screen inflated through the skin factory (as MyBaseFragmentActivity sets it) shows it
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // A cloned inflater is used so that setting the skin factory affects only this inflater; a
        // LayoutInflater accepts a factory only once.
        LayoutInflater inflater = LayoutInflater.from(screen).cloneInContext(screen);
        inflater.setFactory(new SkinLayoutFactory());
        View item = inflater.inflate(R.layout.parent_child_select_pop_info_item, null);
        // The red-dot view picks up the packaged image as a BitmapDrawable background through the
        // factory.
        assertTrue(item.findViewById(R.id.parent_select_red_hot_view).getBackground() instanceof BitmapDrawable);
    }

    /**
     * With a mismatched MD5, applySkin returns false, the observer is not called, and the package
     * is gone from both the resource index and the download cache's file.
     */
    @Test
    public void refusesASkinWhoseMd5DoesNotMatch() throws Exception {
        String url = publishAndFetch("0123456789abcdef0123456789abcdef");

        assertFalse(SkinManager.getInstance().applySkin());
        assertEquals(0, changes);
        assertNull(CacheResource.getInstance().getCacheFile(url));
        assertFalse(CacheManager.getInstance().getCacheFile(url).exists());
    }

    /**
     * Loads packages straight from files, checking that a view the factory made is re-skinned when
     * a later skin lacks its image.
     */
    @Test
    public void aViewGetsItsOwnImageBackWhenTheNextSkinHasNone() throws Exception {
        assertTrue(SkinManager.getInstance().loadSkin(skinFile("parent_main_red_dot"), null));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(screen).cloneInContext(screen);
        SkinLayoutFactory factory = new SkinLayoutFactory();
        inflater.setFactory(factory);
        View dot = inflater.inflate(R.layout.parent_child_select_pop_info_item, null).findViewById(R.id.parent_select_red_hot_view);
        assertTrue(dot.getBackground() instanceof BitmapDrawable);

        // another skin without that image; open screens refresh (MyBaseFragmentActivity.onSkinChanged)
        assertTrue(SkinManager.getInstance().loadSkin(skinFile("parent_main_top_bg"), null));
        // refresh re-applies the current skin to views the factory created; the second package has
        // no red-dot image, so the view falls back to the app's own drawable, a GradientDrawable.
        factory.refresh();
        assertTrue(dot.getBackground() instanceof GradientDrawable);
    }
}
