/*
 * Drives a push from broadcast to screen: push() builds the intent the push SDK delivers for a
 * custom message, sends it, idles the main looper so the receiver runs, and reads back the tap
 * intent of the notification posted under JPushManager.NOTIFY_ID_MESSAGE. The tests either inspect
 * that tap intent directly or pass it to ShellTesting.openMain and check which tab the main screen
 * shows. Another test turns push off in preferences and expects no notification at all. The last
 * test starts the main screen with in-app jump extras and follows the screen it starts next.
 */
package com.sybelio.jzt.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.activity.ParentCommonWebViewActivity;
import com.sybelio.jzt.fragment.ParentLiveFragment;
import com.sybelio.jzt.fragment.UserFragment;
import com.sybelio.jzt.helper.JPushManager;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Push: a custom message that reaches JPushReceiver becomes a notification (JPushManager) whose
 * tap opens the page the push names: a web page by url, a tab of the main screen by tag; an
 * in-app jump (JumpRouter, the extras the main screen is started with) opens the tab it names.
 */
@RunWith(AppTestRunner.class)
public class PushTest {

    /**
     * Each test starts from a cleared app with a signed-in parent, one child and a loaded account;
     * the notifications need that account.
     */
    @Before
    public void setUp() throws Exception {
        ShellTesting.startApp();
        ShellTesting.signIn("3001", "sess-a", "4001", "小明");
        ShellTesting.keepAccount();
    }

    @After
    public void tearDown() {
        ShellTesting.closeAll();
    }

    /**
     * Robolectric's notification service; its shadow exposes the notifications the app posted.
     */
    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The push service hands the app a custom message; returns the notification's tap, or null. */
    private static Intent push(String extras) {
        // Cancels earlier notifications first, so a push that posts nothing returns null instead
        // of the previous notification under the same id.
        notifications().cancelAll();
        Intent message = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        // Adds the app's package name as the category, matching the broadcasts the push SDK
        // delivers.
        message.addCategory(RuntimeEnvironment.getApplication().getPackageName());
        message.putExtra(JPushInterface.EXTRA_MESSAGE, "您有一条新消息");
        // EXTRA_EXTRA carries the JSON that names where a tap leads.
        message.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        RuntimeEnvironment.getApplication().sendBroadcast(message);
        // The broadcast is dispatched on the main looper; idling runs the receiver and whatever it
        // posts before the notification is read.
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(notifications()).getNotification(JPushManager.NOTIFY_ID_MESSAGE);
        // The saved intent is the one the notification's PendingIntent would start on a tap.
        return shown == null ? null : shadowOf(shown.contentIntent).getSavedIntent();
    }

    @Test
    public void messageNotificationOpensTheNamedPage() {
        // A url with an s field leads to the web-view screen, with the path passed unchanged as
        // load_url.
        Intent web = push("{\"url\":\"/view/mobile/parent/homework/report.vpage\",\"s\":\"HOMEWORK\"}");
        assertNotNull("no notification", web);
        assertEquals(ParentCommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("/view/mobile/parent/homework/report.vpage", web.getStringExtra("load_url"));

        // A tag alone opens the main screen on the tab it names, here the user tab.
        Intent me = push("{\"tag\":\"USER_CENTER\"}");
        assertNotNull("no notification", me);
        assertTrue(ShellTesting.shownTab(ShellTesting.openMain(me)) instanceof UserFragment);

        // Closes the screen opened for the previous push, so only one main screen is live when the
        // third one opens.
        ShellTesting.closeAll();
        // params is a JSON string nested inside the JSON and escaped twice in Java, so the app
        // receives {"index":1} as a string value; with s NATIVE_TAB, index 1 selects the live tab.
        Intent live = push("{\"s\":\"NATIVE_TAB\",\"params\":\"{\\\"index\\\":1}\"}");
        assertNotNull("no notification", live);
        MainActivity main = ShellTesting.openMain(live);
        assertTrue(ShellTesting.shownTab(main) instanceof ParentLiveFragment);
        // The screen records that it was opened from a push.
        assertEquals(MainActivity.PUSH_OPEN_FROM, main.getOpenFrom());
    }

    @Test
    public void noNotificationWhenPushIsTurnedOff() {
        // Writes the preference key exactly as it is spelled; with false the app posts nothing, so
        // push() returns null.
        PreferenceUtils.putBoolean("shared_preferences_set", "setting_push_messge", false);
        assertEquals(null, push("{\"tag\":\"USER_CENTER\"}"));
    }

    @Test
    public void inAppJumpOpensTheTabItNames() {
        // The jump type tab with tabIndex "4", given as a string, names the user tab.
        Intent jump = new Intent();
        jump.putExtra("intent_jump_type", "tab");
        jump.putExtra("intent_jump_params", "{\"tabIndex\":\"4\"}");
        // Drains the started-screen queue, so nextStarted below sees only what this openMain
        // starts.
        ShellTesting.allStarted();
        ShellTesting.openMain(jump);
        // Given a jump, the main screen starts another main screen instead of switching tabs in
        // place; opening that intent shows the named tab.
        Intent again = ShellTesting.nextStarted();
        assertNotNull("nothing opened", again);
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(ShellTesting.shownTab(ShellTesting.openMain(again)) instanceof UserFragment);
    }
}
