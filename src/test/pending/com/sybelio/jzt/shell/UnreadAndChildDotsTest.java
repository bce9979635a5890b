package com.sybelio.jzt.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.sybelio.event.DataLoader;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.account.NotificationRefresher;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The home tab's badges: the unread count that NotificationRefresher hands the tab as data event
 * 2000 (Null once all is read, which stops the refresher), and the home header's red dot of the
 * child selector (ChildSelectHelper: a child is red until its newest notice id is the one last
 * opened in the selector).
 */
@RunWith(AppTestRunner.class)
public class UnreadAndChildDotsTest {

    private final StubServer server = StubServer.get();

    @Before
    public void setUp() {
        ShellTesting.startApp();
        ShellTesting.signIn("3001", "sess-a", "4001", "小明");
    }

    private void message(String id, String kind, boolean read) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", 3001);
        m.put("kind", kind);
        m.put("read", read);
        server.store.table("shell_messages").put(id, m);
    }

    @Test
    public void unreadCountGoesToTheHomeTabThenNullWhenRead() throws Exception {
        message("m1", "notice", false);
        message("m2", "notice", false);
        message("m3", "live", false);
        final AtomicReference<DataLoader.DataEvent> event = new AtomicReference<>();
        DataLoader.DataListener homeTab = new DataLoader.DataListener() {
            @Override
            public void onDataEvent(DataLoader.DataEvent e) {
                event.set(e);
            }
        };
        DataLoader.register(2000, homeTab);

        NotificationRefresher.refresh();
        ShellTesting.await(() -> event.get() != null);
        assertEquals(DataLoader.MessageType.New, event.get().messageType);
        assertEquals(2, event.get().data);
        assertTrue(NotificationRefresher.hasLiveNotice());
        assertEquals(2, PreferenceUtils.getInt("shared_preferences_set", "shared_preferences_system_red_hot_num", 0));

        server.store.table("shell_messages").clear();
        message("m1", "notice", true);
        event.set(null);
        NotificationRefresher.refresh();
        ShellTesting.await(() -> event.get() != null);
        assertEquals(DataLoader.MessageType.Null, event.get().messageType);
        assertFalse(NotificationRefresher.hasLiveNotice());
        DataLoader.unregister(2000, homeTab);
    }

    @Test
    public void homeHeaderIsRedWhileAChildHasAnUnopenedNewestNotice() throws Exception {
        ShellTesting.addChild("3001", "4002", "小红");
        ShellTesting.keepAccount();
        notice("n1", "4001", "n-41");
        notice("n2", "4002", "n-42");
        // the parent already opened 4001's newest notice in the selector
        PreferenceUtils.putString("shared_preferences_set", "grow_child_red_id4001", "n-41");

        final MainActivity main = ShellTesting.openMain(null);
        final View home = ShellTesting.shownTab(main).getView();
        final View red = home.findViewById(R.id.parent_select_red_hot_view);
        ShellTesting.await(main, () -> red.getVisibility() == View.VISIBLE);

        // choosing 4002 in the selector opens its newest notice: no child is red any more
        home.findViewById(R.id.parent_current_child_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((GridView) popup.getContentView().findViewById(R.id.parent_study_child_select_gridview)).performItemClick(null, 1, 1);
        ShellTesting.await(main, () -> red.getVisibility() != View.VISIBLE);
        assertEquals("n-42", PreferenceUtils.getString("shared_preferences_set", "grow_child_red_id4002", ""));
        ShellTesting.closeAll();
    }

    private void notice(String id, String studentId, String notifyId) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("student_id", studentId);
        n.put("notify_id", notifyId);
        server.store.table("shell_child_notices").put(id, n);
    }
}
