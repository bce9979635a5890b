/*
 * Drives the parent's bind-child-phone screen against the stub server. A seven-digit number is
 * typed and submitted first, and the test checks that the screen stays open and that nothing is
 * stored. Then an eleven-digit number is submitted, and the test waits until the screen finishes
 * and the server's child_mobiles table holds that number under the selected student's id.
 */
package com.sybelio.jzt.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.sybelio.jzt.R;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.activity.user.ParentBindChildPhoneActivity;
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

/**
 * Binding the chosen child's mobile (a web page's bindChildPhoneNum): a malformed number is
 * refused on the phone, a good one is stored for the child by the server and the screen closes.
 */
@RunWith(AppTestRunner.class)
public class BindChildPhoneTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PreferenceUtils.init(RuntimeEnvironment.getApplication());
        NetworkUtils.init(RuntimeEnvironment.getApplication());
        // The stub store is shared, so clearing it means the assertNull on child_mobiles sees only
        // what this test writes.
        StubServer.get().store.clear();
        // Student 4001 is selected here because that id is the key both assertions read from
        // child_mobiles, which ties the stored number to the selected child.
        UserInfoManager.getInstance().setSelectedStudent("4001", "小明");
    }

    @Test
    public void badNumberIsRefusedGoodOneIsStoredForTheChild() throws Exception {
        ParentBindChildPhoneActivity screen = Robolectric.buildActivity(ParentBindChildPhoneActivity.class).setup().get();
        EditText phone = (EditText) screen.findViewById(R.id.parent_bind_child_phone_edit);

        phone.setText("1380000");
        screen.findViewById(R.id.parent_bind_child_phone_submit).performClick();
        // Draining the main looper runs any work the click posted before the checks, so a refused
        // number is proven not to close the screen or reach the store.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertNull(StubServer.get().store.table("child_mobiles").get("4001"));

        phone.setText("13912345678");
        screen.findViewById(R.id.parent_bind_child_phone_submit).performClick();
        // The accepted number needs a server round trip before the screen closes, so this waits on
        // isFinishing with AppThreads.await instead of the single looper idle used for the refused
        // number.
        AppThreads.await(screen::isFinishing, 10);
        assertTrue(screen.isFinishing());
        assertEquals("13912345678", StubServer.get().store.table("child_mobiles").get("4001"));
    }
}
