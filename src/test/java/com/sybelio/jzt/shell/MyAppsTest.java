/*
 * Signs in a parent with one child, opens the study-progress tab and waits until its app list
 * holds two rows, then checks each row's name, label and tag text. The test then closes every
 * screen, sets the server's my_app_down setting so the my-app request fails, and starts again. The
 * same rows must come back after exactly one more my-app request. asked() counts those requests in
 * the server's request log.
 */
package com.sybelio.jzt.shell;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The study-progress tab's "my apps" (StudyProgressFragment.loadMyApps): name, label and the
 * renew tag of each app. When the server fails at a later start, the apps of the last answer come
 * from the cache.
 */
@RunWith(AppTestRunner.class)
public class MyAppsTest {

    /**
     * Shared server singleton: its store holds the tables the app's requests read, and requests()
     * lists every path asked so far.
     */
    private final StubServer server = StubServer.get();

    @Before
    public void setUp() throws Exception {
        // Order matters: startApp clears the store and any earlier account, signIn writes the user
        // and child rows, and keepAccount loads the account from those rows.
        ShellTesting.startApp();
        ShellTesting.signIn("3001", "sess-a", "4001", "小明");
        ShellTesting.keepAccount();
    }

    @After
    public void tearDown() {
        // Drops the failure setting so the my-app path answers again once this test ends.
        server.store.table("shell_settings").remove("my_app_down");
        ShellTesting.closeAll();
    }

    /**
     * Builds each row straight from the adapter, so the check does not depend on which rows the
     * list has laid out; the second row's label is not checked.
     */
    private void assertRows(ListView apps) {
        assertEquals(2, apps.getAdapter().getCount());
        View first = apps.getAdapter().getView(0, null, apps);
        assertEquals("课本点读", text(first, R.id.parent_study_self_item_name));
        assertEquals("同步", text(first, R.id.parent_study_self_item_label));
        assertEquals("立即续费", text(first, R.id.parent_study_self_item_tag));
        View second = apps.getAdapter().getView(1, null, apps);
        assertEquals("英语配音", text(second, R.id.parent_study_self_item_name));
        assertEquals("查看", text(second, R.id.parent_study_self_item_tag));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The count is cumulative over the whole test, so callers compare it against a snapshot taken
     * earlier.
     */
    private int asked() {
        int n = 0;
        for (String p : server.requests()) {
            if (p.equals("/v2/parent/study/my_app.vpage")) n++;
        }
        return n;
    }

    @Test
    public void appsFromServerThenFromCacheWhenServerFails() throws Exception {
        MainActivity main = ShellTesting.openMain(null);
        final ListView apps = (ListView) StudyProgressTabTest.openStudyTab(main)
                .findViewById(R.id.parent_study_progress_study_self_listview);
        // The answer arrives from a worker thread; await lays the screen out and runs the main
        // looper until the adapter holds both rows.
        ShellTesting.await(main, () -> apps.getAdapter() != null && apps.getAdapter().getCount() == 2);
        assertRows(apps);

        // the next start, with the server failing: the apps come from the cache
        ShellTesting.closeAll();
        // Set only after closeAll has settled the first start's requests, so only the second
        // start's request fails.
        server.store.table("shell_settings").put("my_app_down", true);
        // Snapshot of the request count: if before is 1, the wait below needs 2, so the second
        // start must really ask the failing server rather than show the list without asking.
        final int before = asked();
        MainActivity again = ShellTesting.openMain(null);
        View tab = StudyProgressTabTest.openStudyTab(again);
        final ListView cached = (ListView) tab.findViewById(R.id.parent_study_progress_study_self_listview);
        ShellTesting.await(again, () -> asked() == before + 1 && cached.getAdapter() != null && cached.getAdapter().getCount() == 2);
        // The my-apps section stays visible even though its request failed.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.parent_study_self_layout).getVisibility());
        assertRows(cached);
    }
}
