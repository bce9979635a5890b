/*
 * Tests the study-progress tab for two accounts. Each test signs in its own parent, fills the
 * server tables the tab reads, loads the account and opens the main screen. openStudyTab then taps
 * the bottom bar and returns the tab's view; MyAppsTest reuses it. Because answers arrive on a
 * worker thread, the checks wait through ShellTesting.await, then read texts by view id and check
 * which screen a tap starts. One test covers a child with a credit score and one reward; the other
 * covers a parent without a child, whose add button leads to child selection.
 */
package com.sybelio.jzt.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.activity.hkdynamic.ParentHwThreeActivity;
import com.sybelio.jzt.activity.user.addchild.ParentHasChildSelectActivity;
import com.sybelio.jzt.fragment.StudyProgressFragment;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The study-progress tab (StudyProgressFragment) opened from the bottom bar: for a child, the
 * header with the child and the reward count, the study plan and the weekly credit; for a parent
 * without a child, the empty state that asks to add one and leads to adding a child.
 */
@RunWith(AppTestRunner.class)
public class StudyProgressTabTest {

    /**
     * Tests edit its tables before keepAccount, so the loaded account and the tab's requests see
     * the edits.
     */
    private final StubServer server = StubServer.get();

    @Before
    public void setUp() {
        // Only starts the app here, because each test signs in differently: one with a child and
        // one without.
        ShellTesting.startApp();
    }

    @After
    public void tearDown() {
        ShellTesting.closeAll();
    }

    /** The main screen, switched to the study-progress tab. */
    static View openStudyTab(MainActivity main) {
        // Taps the bottom-bar button as a user would; idling runs the fragment transaction, so
        // shownTab finds the new tab.
        main.findViewById(R.id.activity_main_bottom_tab_study_progress).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = ShellTesting.shownTab(main);
        // On failure the message names the fragment actually shown.
        assertTrue("study-progress tab not shown: " + tab, tab instanceof StudyProgressFragment);
        // Callers look up the tab's views by id under this root.
        return tab.getView();
    }

    /**
     * Throws if the id is missing under root or is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void childsHeaderRewardPlanAndWeeklyCredit() throws Exception {
        ShellTesting.signIn("3001", "sess-a", "4001", "小明");
        ((Map<String, Object>) server.store.table("students").get("4001")).put("integral", 85.0);
        // One reward row for student 4001 makes the header's reward count 1.
        Map<String, Object> reward = new LinkedHashMap<>();
        reward.put("student_id", "4001");
        server.store.table("shell_rewards").put("r1", reward);
        // Runs after the tables are filled, so the loaded account already sees the score and the
        // reward.
        ShellTesting.keepAccount();

        final MainActivity main = ShellTesting.openMain(null);
        final View tab = openStudyTab(main);
        // Waits for all three texts together, laying the screen out on each pass, because they
        // fill in only after the answers arrive.
        ShellTesting.await(main, () -> "小明的学习计划".equals(text(tab, R.id.parent_study_plan_title))
                && "85".equals(text(tab, R.id.tvMyWeeklyStudyScore))
                && text(tab, R.id.parent_study_header_reward).equals("1个奖励"));
        assertTrue(ShellTesting.texts(tab).contains("数学练习"));
        assertEquals("编辑计划", text(tab, R.id.parent_study_plan_edit));
        assertTrue(text(tab, R.id.parent_current_child_name).contains("小明"));
        // With a child selected, the empty state stays hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.parent_study_progress_empty_layout).getVisibility());
        // the weekly credit opens the child's study status
        ShellTesting.allStarted();
        // Tapping the weekly credit opens the status screen for the child selected in signIn, with
        // sid 4001 and sname 小明 as extras.
        tab.findViewById(R.id.parent_main_hw_notify_total_text).performClick();
        Intent status = ShellTesting.nextStarted();
        assertEquals(ParentHwThreeActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("4001", status.getStringExtra("sid"));
        assertEquals("小明", status.getStringExtra("sname"));
    }

    @Test
    public void parentWithoutChildIsAskedToAddOne() throws Exception {
        // A null student id adds no child and selects none, so the parent's students list stays
        // empty.
        ShellTesting.signIn("3001", "sess-a", null, null);
        ShellTesting.keepAccount();

        final MainActivity main = ShellTesting.openMain(null);
        final View tab = openStudyTab(main);
        ShellTesting.await(main, () -> tab.findViewById(R.id.parent_study_progress_empty_layout).getVisibility() == View.VISIBLE);
        // The expected text is a fixed prefix followed by the app's string resource.
        assertEquals("暑期训练营" + main.getString(R.string.parent_progress_add_child_text),
                text(tab, R.id.parent_study_progress_empty_text));
        assertEquals("添加孩子", text(tab, R.id.parent_study_progress_add_btn));
        // The homework-notify block stays hidden when there is no child.
        assertEquals(View.GONE, tab.findViewById(R.id.parent_study_hw_notify_layout).getVisibility());

        // the button leads to adding a child (the server knows no child of this phone)
        ShellTesting.allStarted();
        tab.findViewById(R.id.parent_study_progress_add_btn).performClick();
        // A one-slot array, because the lambda can only capture effectively final variables; it
        // stores each intent it polls.
        final Intent[] next = new Intent[1];
        // The start follows a server answer, so the test waits; nextStarted consumes what it
        // returns, so the first non-null intent is kept in next[0].
        ShellTesting.await(() -> (next[0] = ShellTesting.nextStarted()) != null);
        assertNotNull(next[0].getComponent());
        assertEquals(ParentHasChildSelectActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
