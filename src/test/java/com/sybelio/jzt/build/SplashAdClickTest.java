/*
 * Launches the splash with a cached ad, waits until its delayed start is scheduled, then taps the
 * ad image. A link of the form "package###apk-url" starts MainActivity with the package and
 * download URL as extras, and MainActivity in turn starts that package's launcher activity. Any
 * other link starts the web-view activity with the URL and the screen to go on to. In both tests
 * the splash finishes and its scheduled start never fires. setUp and tearDown let worker threads
 * settle, and setUp also empties the server store, so work from one test does not spill into the
 * next.
 */
package com.sybelio.jzt.build;

import static com.sybelio.jzt.build.StartTesting.awaitScheduled;
import static com.sybelio.jzt.build.StartTesting.launch;
import static com.sybelio.jzt.build.StartTesting.screen;
import static com.sybelio.jzt.build.StartTesting.startedAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.activity.ParentCommonWebViewActivity;
import com.sybelio.jzt.activity.WelcomeActivity;
import com.sybelio.jzt.kotlin.activity.login.ParentLoginChooseActivityKT;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A tap on the splash ad: a "pkg###url" link opens the main screen and then that app; any other link its web page. */
@RunWith(AppTestRunner.class)
public class SplashAdClickTest {

    /**
     * One hour in milliseconds; each ad runs from an hour ago to an hour ahead, so it falls inside
     * its window.
     */
    private static final long HOUR = 3600000L;

    @Before
    public void setUp() throws Exception {
        AppThreads.settle();
        StubServer.get().store.clear();
    }

    @After
    public void tearDown() throws Exception {
        AppThreads.settle();
    }

    @Test
    public void aPackageLinkOpensTheMainScreenAndThenThatApp() throws Exception {
        StartTesting.returningUser(true);
        String reader = "com.example.reader";
        PackageInfo app = new PackageInfo();
        app.packageName = reader;
        // The fake package manager gets the package plus an activity with a MAIN/LAUNCHER filter,
        // so a launch intent for the package can resolve to readerMain.
        shadowOf(StartTesting.app().getPackageManager()).installPackage(app);
        ComponentName readerMain = new ComponentName(reader, reader + ".Main");
        shadowOf(StartTesting.app().getPackageManager()).addActivityIfNotPresent(readerMain);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(StartTesting.app().getPackageManager()).addIntentFilterForActivity(readerMain, launcher);
        // The APK URL is only passed along in extras, and the test compares it unchanged.
        String apk = StubServer.get().baseUrl() + "/infra/file?name=reader.apk";
        long now = System.currentTimeMillis();
        // The link joins package and APK URL with "###", the form the click splits into a package
        // name and a download URL.
        StartTesting.cachedAd(11, reader + "###" + apk, now - HOUR, now + HOUR, false);

        WelcomeActivity welcome = launch();
        // Waiting for the schedule first makes the tap happen while the delayed start is still
        // pending.
        awaitScheduled(welcome);
        welcome.findViewById(R.id.parent_welcome_image).performClick();
        Intent main = shadowOf(StartTesting.app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), screen(main));
        assertEquals(reader, main.getStringExtra("parent_third_package_name"));
        assertEquals(apk, main.getStringExtra("parent_third_download_url"));
        assertTrue(welcome.isFinishing());
        // the scheduled start of the main screen was called off
        assertNull(startedAfter(2000));

        // Creating MainActivity with the splash's intent runs the code that opens the third-party
        // package.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent next = shadowOf(StartTesting.app()).getNextStartedActivity();
        // MainActivity may start other screens first, so intents are skipped until the reader's
        // component turns up or none are left, in which case next is null and the assertion fails.
        while (next != null && !readerMain.equals(next.getComponent())) {
            next = shadowOf(StartTesting.app()).getNextStartedActivity();
        }
        assertNotNull("the main screen did not open " + reader, next);
    }

    @Test
    public void anyOtherLinkOpensItsWebPageInsteadOfTheNextScreen() throws Exception {
        // The parent is not signed in, which decides the screen the web page goes on to.
        StartTesting.returningUser(false);
        String page = StubServer.get().baseUrl() + "/offer/summer";
        long now = System.currentTimeMillis();
        StartTesting.cachedAd(12, page, now - HOUR, now + HOUR, false);

        WelcomeActivity welcome = launch();
        awaitScheduled(welcome);
        welcome.findViewById(R.id.parent_welcome_image).performClick();
        Intent web = shadowOf(StartTesting.app()).getNextStartedActivity();
        assertEquals(ParentCommonWebViewActivity.class.getName(), screen(web));
        // The ad link is handed over as "load_url" with no changes.
        assertEquals(page, web.getStringExtra("load_url"));
        // where the page goes on when it closes: the login chooser (the parent is not signed in)
        assertEquals(ParentLoginChooseActivityKT.class, web.getSerializableExtra("fragment_open_type"));
        assertTrue(welcome.isFinishing());
        // The tap replaced the scheduled start, so no screen follows within two more seconds.
        assertNull(startedAfter(2000));
    }
}
