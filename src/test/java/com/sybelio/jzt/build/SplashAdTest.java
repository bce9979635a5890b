/*
 * Two tests run WelcomePageManager.loadWelcomePage against the server's "splash_ads" table and
 * wait on the "shared_preferences_set" preferences. With one ad present, the image is downloaded
 * to the path stored under welcome_page_path, and the ad's id and JSON are kept. reportWelcomeAd
 * then makes the server count one view for that id. With no ad on the server, a previously cached
 * path and id are cleared.
 */
package com.sybelio.jzt.build;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sybelio.jzt.bean.ParentFlashInfo;
import com.sybelio.jzt.helper.WelcomePageManager;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/** The splash ad of the start: fetched from the server, its image cached, its showing reported. */
@RunWith(AppTestRunner.class)
public class SplashAdTest {

    private static final String SET = "shared_preferences_set";

    @Before
    public void setUp() {
        BuildTesting.startFramework();
    }

    @Test
    public void theNextAdIsCachedForTheSplashAndItsShowingReported() throws Exception {
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("id", 7);
        ad.put("linkUrl", "com.example.reader###http://127.0.0.1/reader.apk");
        ad.put("startTime", System.currentTimeMillis() - 1000);
        ad.put("endTime", System.currentTimeMillis() + 3600000);
        // Showing time in fractional seconds, which must survive the JSON round trip under
        // flash_link_info.
        ad.put("showSeconds", 1.5);
        StubServer.get().store.table("splash_ads").put("7", ad);

        new WelcomePageManager().loadWelcomePage();
        // Only the path is waited on; the id and ad JSON read next are expected to be stored by
        // the time the path is.
        BuildTesting.await(() -> !PreferenceUtils.getString(SET, "welcome_page_path", "").isEmpty());

        File image = new File(PreferenceUtils.getString(SET, "welcome_page_path", ""));
        // The cached file must hold exactly the bytes the server sent for splash_ad.png.
        assertArrayEquals(StubServer.dataFile("splash_ad.png"), Files.readAllBytes(image.toPath()));
        assertEquals(7, PreferenceUtils.getInt(SET, "welcome_page_ad_id", 0));
        ParentFlashInfo kept = JsonUtils.getGson().fromJson(
                PreferenceUtils.getString(SET, "flash_link_info", ""), ParentFlashInfo.class);
        // 1.5 s times 1000 gives 1500, cast to long so that a float result still compares exactly.
        assertEquals(1500L, (long) (kept.getShowSeconds() * 1000));

        WelcomePageManager.reportWelcomeAd();
        BuildTesting.await(() -> StubServer.get().store.table("splash_ad_views").containsKey("7"));
        // The server counts views as Long, so one report gives 1L under the ad's id "7".
        assertEquals(1L, StubServer.get().store.table("splash_ad_views").get("7"));
    }

    @Test
    public void noAdOnTheServerClearsTheCachedOne() throws Exception {
        PreferenceUtils.putString(SET, "welcome_page_path", "/data/old_ad.png");
        // A previous ad is seeded, so the test can see the empty server answer clear it.
        PreferenceUtils.put(SET, "welcome_page_ad_id", 5);

        new WelcomePageManager().loadWelcomePage();
        // The default "x" means a missing key never counts as cleared; only a stored empty path
        // ends the wait.
        BuildTesting.await(() -> PreferenceUtils.getString(SET, "welcome_page_path", "x").isEmpty());

        // The default -1 likewise separates an id written as 0 from a missing key.
        assertEquals(0, PreferenceUtils.getInt(SET, "welcome_page_ad_id", -1));
    }
}
