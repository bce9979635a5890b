/*
 * Checks the account sync the main screen runs when it opens: each test signs in through
 * NetTesting, opens MainActivity, waits for event 5016, then inspects UserInfoManager and the
 * outcome logged under StatisticsLogger. The listener is registered before each test and removed
 * after it, so counts do not carry over between tests. One test covers a session the server
 * accepts, and the other covers one it refuses.
 */
package com.sybelio.jzt.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sybelio.event.EventBus;
import com.sybelio.jzt.account.LogoutHelper;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.testing.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Account sync: the main screen, as it opens, fetches the user from the stand-in server
 * (UserInfoManager.requestMyInfo) and tells the screens (event 5016) either way.
 */
@RunWith(AppTestRunner.class)
public class AccountSyncTest {

    /**
     * The event the main screen posts after syncing, whether the fetch succeeded or failed.
     */
    private static final int ACCOUNT_SYNCED = 5016;
    /**
     * Counts the sync events received; the await polls it until it is above zero.
     */
    private final AtomicInteger synced = new AtomicInteger();
    private final EventBus.EventListener listener = event -> synced.incrementAndGet();

    @Before
    public void setUp() {
        NetTesting.startApp();
        EventBus.register(ACCOUNT_SYNCED, listener);
    }

    @After
    public void tearDown() {
        EventBus.unregister(ACCOUNT_SYNCED, listener);
    }

    /**
     * Setting up MainActivity is what triggers the sync; the activity itself is not kept.
     */
    private static void openMainScreen() {
        Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
    }

    /** Which of its branches the main screen's sync callback took, as it records it. */
    private static boolean recorded(String outcome) {
        // Looks for a log line tagged StatisticsLogger that begins with the fixed marker, a space
        // and the outcome name.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatisticsLogger")) {
            if (item.msg.startsWith("m_mJOVpgSN " + outcome)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theMainScreenFetchesAndKeepsTheUserWithItsChild() throws Exception {
        // The values passed here reappear in the assertions below as the user id, sid and the
        // child's name.
        NetTesting.signIn("3001", "sess-a", "4001", "小明");

        openMainScreen();
        // Waits until the sync event has fired at least once, so the manager's state is final.
        NetTesting.await(() -> synced.get() > 0);

        assertTrue(recorded("account_success"));
        UserInfoManager manager = UserInfoManager.getInstance();
        assertEquals(3001L, manager.getMyInfo().getUser_id());
        assertEquals("3001", manager.getUserId());
        assertEquals("4001", manager.getSid());
        assertEquals("小明", manager.getCurrentStudent().getReal_name());
        assertTrue(manager.isLogin());
        // kept across a restart: the splash screen's loadUserInfo reads it back
        manager.loadUserInfo();
        assertEquals(4001L, manager.getMyInfo().getStudents().get(0).getStudent_id());
    }

    @Test
    public void aSessionTheServerRefusesKeepsNoUserButStillTellsTheScreens() throws Exception {
        NetTesting.signIn("3002", "sess-b", "4002", "小红");
        // The local login is cleared and the session set as expired, so the server refuses the
        // sync.
        UserInfoManager.getInstance().clearLoginInfo();
        LogoutHelper.setSkinConfig("13800000000", "", "3002", "expired");

        openMainScreen();
        NetTesting.await(() -> synced.get() > 0);

        // The error outcome is logged and the event still reached the listener, yet no user is
        // kept.
        assertTrue(recorded("account_error"));
        assertNull(UserInfoManager.getInstance().getMyInfo());
    }
}
