package com.sybelio.jzt.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;

import com.sybelio.download.CacheManager;
import com.sybelio.jzt.R;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.skinlib.listener.SkinObserver;
import com.sybelio.skinlib.manager.SkinManager;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Skin: the skin package named by the saved skin config is applied (its images replace the app's
 * drawables of the same name) only when the downloaded file's MD5 matches the config.
 */
@RunWith(AppTestRunner.class)
public class SkinTest {

    private int changes;
    private final SkinObserver observer = new SkinObserver() {
        @Override
        public void onSkinChanged() {
            changes++;
        }
    };

    @Before
    public void setUp() {
        InfraTestSupport.initFramework();
        SkinManager.getInstance().addObserver(observer);
    }

    /**
     * A skin package in the cache as the skin download leaves it; returns its MD5.
     */
    private String downloadedSkin(String url) throws Exception {
        File file = CacheManager.getInstance().getCacheFile(url);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("drawable/parent_main_red_dot.png"));
            zip.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            zip.closeEntry();
        }
        return NativeUtil.fileMd5(file);
    }

    private void saveConfig(String url, String md5) {
        PreferenceUtils.put("shared_preferences_set", "SP_SKIN_CONFIG",
                "{\"result\":\"success\",\"skin_url_android\":\"" + url + "\",\"skin_sgin_android\":\"" + md5 + "\"}");
    }

    @Test
    public void appliesADownloadedSkinWhoseMd5Matches() throws Exception {
        String url = "http://127.0.0.1/skins/spring-" + System.nanoTime() + ".zip";
        saveConfig(url, downloadedSkin(url).toUpperCase());

        assertTrue(SkinManager.getInstance().applySkin());
        assertEquals(1, changes);
        assertTrue(SkinManager.getInstance().getDrawable(R.drawable.parent_main_red_dot) instanceof BitmapDrawable);
    }

    @Test
    public void refusesASkinWhoseMd5DoesNotMatch() throws Exception {
        String url = "http://127.0.0.1/skins/forged-" + System.nanoTime() + ".zip";
        downloadedSkin(url);
        saveConfig(url, "0123456789abcdef0123456789abcdef");

        assertFalse(SkinManager.getInstance().applySkin());
        assertEquals(0, changes);
        assertFalse(CacheManager.getInstance().getCacheFile(url).exists());
    }
}
