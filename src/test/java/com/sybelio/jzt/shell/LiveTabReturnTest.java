/*
 * Opens the live tab, recreates the main screen from its saved state and checks that the restored
 * screen shows the live fragment with a loaded page. The tabs helper lists every fragment in the
 * support manager with its hidden state. Its string checks show that switching to home and back
 * hides and shows the same two fragments rather than adding new ones.
 */
package com.sybelio.jzt.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.fragment.ParentLiveFragment;
import com.sybelio.jzt.testing.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Back from a live room (a landscape screen: the main screen is made again from its saved state),
 * the live tab shows its page, and again after 首页 then 直播.
 */
@RunWith(AppTestRunner.class)
public class LiveTabReturnTest {

    @After
    public void tearDown() {
        ShellTesting.closeAll();
    }

    private static String tabs(MainActivity main) {
        StringBuilder sb = new StringBuilder();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            sb.append(f.getClass().getSimpleName()).append(f.isHidden() ? "(hidden) " : "(shown) ");
        }
        return sb.toString();
    }

    @Test
    public void liveTabShowsItsPageAfterALiveRoom() throws Exception {
        ShellTesting.startApp();
        ShellTesting.signIn("3001", "sess-a", "4001", "小明");
        ShellTesting.keepAccount();
        MainActivity main = ShellTesting.openMain(null);
        ShellTesting.openTab(main, R.id.mti_live);
        // recreate rebuilds the activity from its saved state; from here on the new instance must
        // be used, and idling lets the restored fragments settle before the check.
        MainActivity again = ShellTesting.controller(main).recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment live = ShellTesting.shownTab(again);
        assertTrue("live tab not shown: " + live, live instanceof ParentLiveFragment);
        assertNotNull("no live page", ShellTesting.loadedUrl(live));

        ShellTesting.openTab(again, R.id.mti_main);
        // Exactly two fragments in this order; a duplicate live fragment restored next to a new
        // one would show up as a third entry.
        assertEquals("ParentFragment(shown) ParentLiveFragment(hidden) ", tabs(again));
        live = ShellTesting.openTab(again, R.id.mti_live);
        assertEquals("ParentFragment(hidden) ParentLiveFragment(shown) ", tabs(again));
        assertTrue("live tab not shown: " + live, live instanceof ParentLiveFragment);
        assertNotNull("no live page", ShellTesting.loadedUrl(live));
    }
}
