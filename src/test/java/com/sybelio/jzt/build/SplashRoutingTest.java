/*
 * Each test launches WelcomeActivity through StartTesting.launch, then uses awaitScheduled to read
 * which step the splash scheduled (GO_GUIDE or GO_HOME). startedAfter moves time forward and
 * returns the screen started by then, or null. The first test runs four launches in order with
 * shared preferences, and each outcome depends on the version the previous launch recorded. The
 * other tests cover when the cached ad is shown, the length of its showing, and the skip button.
 * setUp settles worker threads, empties the server store and resets toasts, so the latest toast
 * always comes from the running test.
 */
package com.sybelio.jzt.build;

import static com.sybelio.jzt.build.StartTesting.GO_GUIDE;
import static com.sybelio.jzt.build.StartTesting.GO_HOME;
import static com.sybelio.jzt.build.StartTesting.SET;
import static com.sybelio.jzt.build.StartTesting.awaitScheduled;
import static com.sybelio.jzt.build.StartTesting.launch;
import static com.sybelio.jzt.build.StartTesting.screen;
import static com.sybelio.jzt.build.StartTesting.startedAfter;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;

import com.sybelio.j.toast.CustomToast;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.GuideActivity;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.activity.WelcomeActivity;
import com.sybelio.jzt.constant.PermissionConstants;
import com.sybelio.jzt.kotlin.activity.login.ParentLoginChooseActivityKT;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

/**
 * The splash screen: it records how this start relates to the last one, asks for storage, shows
 * the cached ad inside its window, and after its time (or the skip button) goes on to the guide,
 * the main screen or the login chooser.
 */
@RunWith(AppTestRunner.class)
public class SplashRoutingTest {

    /**
     * One hour in milliseconds, used to place ad windows around the current time.
     */
    private static final long HOUR = 3600000L;

    @Before
    public void setUp() throws Exception {
        AppThreads.settle();
        StubServer.get().store.clear();
        // Without the reset, getLatestToast could return a toast from an earlier test.
        ShadowToast.reset();
    }

    @After
    public void tearDown() throws Exception {
        AppThreads.settle();
    }

    @Test
    public void installUpdateAndRecoveryAreRecordedAndOnlyInstallOrUpdateShowTheGuide() throws Exception {
        // The installed version code the splash compares with the last one recorded; nothing has
        // been recorded on this first launch.
        StartTesting.installedVersion(300);

        // first start: install (0); storage is asked for; a refusal still goes on, to the guide
        WelcomeActivity welcome = launch();
        // The default -9 separates a missing key from the recorded states 0, -1, 1 and 2.
        assertEquals(0, PreferenceUtils.getInt(SET, "parent_current_install_state", -9));
        assertTrue(PreferenceUtils.getBoolean(SET, "sp_guide_app_create", false));
        PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        // The storage request uses code 910 and asks for exactly REQUIRED_PERMISSIONS.
        assertEquals(910, asked.requestCode);
        assertArrayEquals(PermissionConstants.REQUIRED_PERMISSIONS, asked.requestedPermissions);
        // Clearing the system's permission screen leaves only the app's own starts; none come
        // within 5 s while the request is unanswered.
        shadowOf(StartTesting.app()).clearNextStartedActivities(); // the system's permission screen
        assertNull(startedAfter(5000));
        // The refusal is made while the system reports a rationale for the first permission, and
        // the toast is then expected.
        shadowOf(welcome.getPackageManager()).setShouldShowRequestPermissionRationale(PermissionConstants.REQUIRED_PERMISSIONS[0], true);
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        welcome.onRequestPermissionsResult(910, asked.requestedPermissions, denied);
        assertEquals("请给家长通存储权限，否则会造成app无法正常使用！",
                ((CustomToast) ShadowToast.getLatestToast()).messageText.getText().toString());
        // Even after the refusal, the splash still schedules the guide.
        assertEquals(GO_GUIDE, awaitScheduled(welcome));
        assertEquals(GuideActivity.class.getName(), screen(startedAfter(2000)));
        assertTrue(welcome.isFinishing());

        // same version again: nothing recorded as new (-1), not signed in: the login chooser
        shadowOf(StartTesting.app()).grantPermissions(PermissionConstants.REQUIRED_PERMISSIONS);
        // Storage is granted first, so this launch does not stop at the permission request.
        assertEquals(GO_HOME, awaitScheduled(launch()));
        // The same version code as last time is recorded as -1, meaning nothing new.
        assertEquals(-1, PreferenceUtils.getInt(SET, "parent_current_install_state", -9));
        assertEquals(ParentLoginChooseActivityKT.class.getName(), screen(startedAfter(2000)));

        // a newer version: update (2), the guide again
        StartTesting.installedVersion(301);
        assertEquals(GO_GUIDE, awaitScheduled(launch()));
        // Going from 300 to 301 is recorded as update (2), and the update guide flag is set.
        assertEquals(2, PreferenceUtils.getInt(SET, "parent_current_install_state", -9));
        assertTrue(PreferenceUtils.getBoolean(SET, "sp_guide_app_update", false));
        assertEquals(GuideActivity.class.getName(), screen(startedAfter(2000)));

        // an older version: recovery (1), no guide
        StartTesting.installedVersion(300);
        assertEquals(GO_HOME, awaitScheduled(launch()));
        // Going from 301 back to 300 is recorded as recovery (1); with no guide shown, the parent
        // who is not signed in reaches the login chooser.
        assertEquals(1, PreferenceUtils.getInt(SET, "parent_current_install_state", -9));
        // The default true means only a stored false passes, so the update flag was reset.
        assertFalse(PreferenceUtils.getBoolean(SET, "sp_guide_app_update", true));
        assertEquals(ParentLoginChooseActivityKT.class.getName(), screen(startedAfter(2000)));
    }

    @Test
    public void aSignedInParentSeesTheCachedAdForItsTimeThenTheMainScreen() throws Exception {
        StartTesting.returningUser(true);
        long now = System.currentTimeMillis();
        // The ad is in its window, and its last argument is true, which with a signed-in parent
        // still lets it show.
        StartTesting.cachedAd(7, "http://127.0.0.1/offer", now - HOUR, now + HOUR, true);

        WelcomeActivity welcome = launch();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.parent_welcome_layout).getVisibility());
        // A background on the image view shows the cached image was loaded into the ad layout.
        assertNotNull(welcome.findViewById(R.id.parent_welcome_image).getBackground());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.parent_main_app_logo).getVisibility());
        // Showing the ad reports a view, so the server's count for id 7 reaches 1.
        BuildTesting.await(() -> Long.valueOf(1).equals(StubServer.get().store.table("splash_ad_views").get("7")));

        // the ad's own time (1.5 s) instead of the usual 600 ms (the launch itself moves the clock a frame or two)
        assertEquals(GO_HOME, awaitScheduled(welcome));
        // Nothing starts within the first second but the main screen starts by the second, which
        // brackets the 1.5 s showing and rules out 600 ms.
        assertNull(startedAfter(1000));
        assertEquals(MainActivity.class.getName(), screen(startedAfter(1000)));
    }

    @Test
    public void anAdOutsideItsWindowOrOnlyForSignedInParentsIsNotShownAndSkipGoesOnAtOnce() throws Exception {
        StartTesting.returningUser(false);
        long now = System.currentTimeMillis();
        // This window ended an hour ago, so the ad layout stays GONE.
        StartTesting.cachedAd(8, "http://127.0.0.1/old", now - 2 * HOUR, now - HOUR, false);
        WelcomeActivity welcome = launch();
        assertEquals(View.GONE, welcome.findViewById(R.id.parent_welcome_layout).getVisibility());
        awaitScheduled(welcome);

        // The ad is in its window, but its last argument is true while the parent is signed out,
        // and it is still hidden.
        StartTesting.cachedAd(9, "http://127.0.0.1/members", now - HOUR, now + HOUR, true);
        welcome = launch();
        assertEquals(View.GONE, welcome.findViewById(R.id.parent_welcome_layout).getVisibility());

        awaitScheduled(welcome);
        // Cleared so that the next started intent can only come from the skip tap.
        shadowOf(StartTesting.app()).clearNextStartedActivities();
        View skip = welcome.findViewById(R.id.parent_welcome_skip_bt);
        skip.performClick();
        assertEquals(ParentLoginChooseActivityKT.class.getName(),
                screen(shadowOf(StartTesting.app()).getNextStartedActivity()));
        // After one tap, skip is no longer clickable, so a second tap cannot start another screen.
        assertFalse(skip.isClickable());
    }

    @Test
    public void skipBeforeTheDelayStartsTheNextScreenOnce() throws Exception {
        StartTesting.returningUser(false);
        WelcomeActivity welcome = launch();
        awaitScheduled(welcome);
        shadowOf(StartTesting.app()).clearNextStartedActivities();
        welcome.findViewById(R.id.parent_welcome_skip_bt).performClick();
        assertEquals(ParentLoginChooseActivityKT.class.getName(),
                screen(shadowOf(StartTesting.app()).getNextStartedActivity()));
        // The skip replaced the scheduled start, so nothing else starts within two more seconds
        // and the chooser opens once.
        assertNull(startedAfter(2000));
    }
}
