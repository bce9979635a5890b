/*
 * Drives the home tab's badge sources against stub-server tables that each test fills.
 * NotificationRefresher.refresh reads the signed-in parent's messages and reports through
 * DataLoader under id 2000; ChildSelectHelper.loadRedData compares each child's newest notice with
 * the id kept in the shared_preferences_set preferences under grow_child_red_id plus the child id.
 * Answers of these asynchronous loads are caught in AtomicReference holders that
 * ShellTesting.await polls. One test opens the main screen to see the header dot, and one builds
 * ChildSelectAdapter rows in a bare activity to check which avatar is dimmed.
 */
package com.sybelio.jzt.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.sybelio.event.DataLoader;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.ChildSelectHelper;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.account.NotificationRefresher;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.bean.Student;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.view.childselect.ChildSelectAdapter;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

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

    /**
     * Shared stub server; tables written here stay for the test's later calls.
     */
    private final StubServer server = StubServer.get();

    @Before
    public void setUp() {
        ShellTesting.startApp();
        ShellTesting.signIn("3001", "sess-a", "4001", "小明");
    }

    /**
     * Every message belongs to user 3001, the parent that setUp signs in.
     */
    private void message(String id, String kind, boolean read) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", 3001);
        m.put("kind", kind);
        m.put("read", read);
        server.store.table("shell_messages").put(id, m);
    }

    @Test
    public void unreadCountGoesToTheHomeTabThenNullWhenRead() throws Exception {
        // Two unread notices and one unread live message: the expected count is 2, and the live
        // one instead sets hasLiveNotice.
        message("m1", "notice", false);
        message("m2", "notice", false);
        message("m3", "live", false);
        // Holds the latest event so the await can poll for it.
        final AtomicReference<DataLoader.DataEvent> event = new AtomicReference<>();
        DataLoader.DataListener homeTab = new DataLoader.DataListener() {
            @Override
            public void onDataEvent(DataLoader.DataEvent e) {
                event.set(e);
            }
        };
        // Registered before refresh so the first event is not missed.
        DataLoader.register(2000, homeTab);

        NotificationRefresher.refresh();
        ShellTesting.await(() -> event.get() != null);
        assertEquals(DataLoader.MessageType.New, event.get().messageType);
        assertEquals(2, event.get().data);
        assertTrue(NotificationRefresher.hasLiveNotice());
        // The same count of 2 is also kept in the preferences.
        assertEquals(2, PreferenceUtils.getInt("shared_preferences_set", "shared_preferences_system_red_hot_num", 0));

        // Only one read notice remains, so nothing is unread: the event turns Null and the live
        // flag false.
        server.store.table("shell_messages").clear();
        message("m1", "notice", true);
        // Cleared so the next await waits for the second refresh's event and not the first one.
        event.set(null);
        NotificationRefresher.refresh();
        ShellTesting.await(() -> event.get() != null);
        assertEquals(DataLoader.MessageType.Null, event.get().messageType);
        assertFalse(NotificationRefresher.hasLiveNotice());
        // Removes the listener so later refreshes do not reach it.
        DataLoader.unregister(2000, homeTab);
    }

    @Test
    public void onlyChildrenWithAnUnopenedNewestNoticeAreRed() throws Exception {
        // A second child, 4002, goes into the students table and into the parent's list of
        // children.
        Map<String, Object> second = new LinkedHashMap<>();
        second.put("student_id", 4002L);
        second.put("real_name", "小红");
        server.store.table("students").put("4002", second);
        @SuppressWarnings("unchecked")
        Map<String, Object> user = (Map<String, Object>) server.store.table("users").get("3001");
        user.put("students", new ArrayList<Object>(Arrays.asList("4001", "4002")));
        notice("n1", "4001", "n-41");
        notice("n2", "4002", "n-42");
        // the parent already opened 4001's newest notice in the selector
        PreferenceUtils.putString("shared_preferences_set", "grow_child_red_id4001", "n-41");

        final AtomicReference<List<String>> red = new AtomicReference<>();
        final AtomicReference<Map<String, String>> ids = new AtomicReference<>();
        new ChildSelectHelper().loadRedData(new ChildSelectHelper.ChildSelectListener() {
            @Override
            public void setRedData(Map<String, String> redIds, List<String> redChildIds) {
                ids.set(redIds);
                red.set(redChildIds);
            }
        });
        // The callback sets ids before red, so once red is non-null ids is set too.
        ShellTesting.await(() -> red.get() != null);
        // 4001's newest notice n-41 equals its stored id, so only 4002 is red, with n-42 as its
        // newest id.
        assertEquals(Arrays.asList("4002"), red.get());
        assertEquals("n-42", ids.get().get("4002"));
    }

    @Test
    public void homeHeaderIsRedWhileAChildHasAnUnopenedNewestNotice() throws Exception {
        ShellTesting.addChild("3001", "4002", "小红");
        ShellTesting.keepAccount();
        notice("n1", "4001", "n-41");
        notice("n2", "4002", "n-42");
        PreferenceUtils.putString("shared_preferences_set", "grow_child_red_id4001", "n-41");
        // No tearDown in this class, so the finally closes the main screen even when the await
        // fails.
        try {
            MainActivity main = ShellTesting.openMain(null);
            // The dot is looked up in the tab shown at start.
            final View red = ShellTesting.shownTab(main).getView().findViewById(R.id.parent_select_red_hot_view);
            ShellTesting.await(main, () -> red.getVisibility() == View.VISIBLE);
        } finally {
            ShellTesting.closeAll();
        }
    }

    @Test
    public void childTappedInTheSelectorShowsItsAvatarUndimmed() {
        // A plain activity is enough: the adapter only needs a context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChildSelectAdapter adapter = new ChildSelectAdapter(activity);
        adapter.setStudents(Arrays.asList(student(4001, "小明"), student(4002, "小红")));
        FrameLayout grid = new FrameLayout(activity);
        View first = adapter.getView(0, null, grid);
        View second = adapter.getView(1, null, grid);
        // Signed in with 4001 as the selected child: its avatar is at full alpha, the other
        // child's at 0.8.
        assertEquals(1.0f, first.findViewById(R.id.parent_child_image).getAlpha(), 0f);
        assertEquals(0.8f, second.findViewById(R.id.parent_child_image).getAlpha(), 0f);

        // the parent taps 小红: the grid binds its rows again on their views
        UserInfoManager.getInstance().saveSelectedChild("4002", "小红");
        // Passing the old views as convertView binds them again, so the alpha changes on the same
        // view objects.
        adapter.getView(0, first, grid);
        adapter.getView(1, second, grid);
        assertEquals(0.8f, first.findViewById(R.id.parent_child_image).getAlpha(), 0f);
        assertEquals(1.0f, second.findViewById(R.id.parent_child_image).getAlpha(), 0f);
    }

    private static Student student(long id, String name) {
        Student s = new Student();
        s.setStudent_id(id);
        s.setReal_name(name);
        return s;
    }

    /**
     * The notify_id is the value compared with the stored grow_child_red_id of that child.
     */
    private void notice(String id, String studentId, String notifyId) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("student_id", studentId);
        n.put("notify_id", notifyId);
        server.store.table("shell_child_notices").put(id, n);
    }
}
