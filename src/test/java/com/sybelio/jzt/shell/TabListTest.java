package com.sybelio.jzt.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sybelio.j.toast.CustomToast;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.fragment.ParentFragment;
import com.sybelio.jzt.fragment.ParentLiveFragment;
import com.sybelio.jzt.fragment.ParentStudySelfFragment;
import com.sybelio.jzt.fragment.StudyProgressFragment;
import com.sybelio.jzt.fragment.UserFragment;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.jzt.view.customview.MainTabItem;
import com.sybelio.jzt.webkit.fragment.CommonAbstractBaseWebViewFragment;
import com.sybelio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The main screen (MainActivity, started signed in): its bottom tabs come from the server's tab
 * list with the red numbers and dots of the news since the last request and the newest bubble of
 * a tab; opening a tab shows its page and spends its badge; the tab the server names is kept in
 * the preferences and opened at the next start; a double back press leaves the app.
 */
@RunWith(AppTestRunner.class)
public class TabListTest {

    private final StubServer server = StubServer.get();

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

    private void news(String id, String tab, String kind, long time, String bubble) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("tab_show_id", tab);
        n.put("kind", kind);
        n.put("time", time);
        if (bubble != null) {
            n.put("bubble", bubble);
            n.put("bubble_url", "/view/mobile/parent/live/new.vpage");
            n.put("bubble_type", "text");
        }
        server.store.table("shell_tab_news").put(id, n);
    }

    private static String text(PopupWindow bubble) {
        return ((TextView) bubble.getContentView().findViewById(R.id.parent_tab_popup_content)).getText().toString();
    }

    private static MainTabItem tab(MainActivity main, int id) {
        return (MainTabItem) main.findViewById(id);
    }

    @Test
    public void tabsShowTheServersNumbersDotsAndBubbleUntilOpened() throws Exception {
        news("n1", "2", "number", 1000L, "老师开讲啦");
        news("n2", "4", "dot", 2000L, null);
        news("n3", "5", "number", 3000L, null);
        news("n4", "5", "number", 4000L, null);

        final MainActivity main = ShellTesting.openMain(null);
        ShellTesting.await(main, () -> "1".equals(tab(main, R.id.mti_live).getRedInfo()));
        assertEquals("dot", tab(main, R.id.mti_study).getRedInfo());
        assertEquals("2", tab(main, R.id.mti_user_center).getRedInfo());
        assertEquals("0", tab(main, R.id.mti_main).getRedInfo());

        // the live tab's bubble stands over the bar
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow bubble = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no bubble", bubble);
        assertTrue(bubble.isShowing());
        assertEquals("老师开讲啦", ((TextView) bubble.getContentView().findViewById(R.id.parent_tab_popup_content)).getText().toString());

        // opening the tab spends its number and takes the bubble down
        tab(main, R.id.mti_live).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", tab(main, R.id.mti_live).getRedInfo());
        assertFalse(bubble.isShowing());
        assertEquals("2", tab(main, R.id.mti_user_center).getRedInfo());
    }

    @Test
    public void aNewerBubbleOfTheSameTabStaysItsOwnFiveSeconds() throws Exception {
        news("n1", "2", "number", 1000L, "老师开讲啦");
        final MainActivity main = ShellTesting.openMain(null);
        ShellTesting.await(main, () -> "1".equals(tab(main, R.id.mti_live).getRedInfo()));
        shadowOf(Looper.getMainLooper()).idle();
        final PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("老师开讲啦", text(first));

        // 3 s later a newer bubble comes, and the home tab's page asks for the live tab's news again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        news("n2", "2", "number", Long.MAX_VALUE / 2, "直播马上开始");
        Fragment page = ShellTesting.shownTab(main).getChildFragmentManager().findFragmentById(R.id.parent_fragment_container);
        ((CommonAbstractBaseWebViewFragment) page).clearTabBarMessage("{\"index\":\"2\"}");
        ShellTesting.await(main, () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != first);
        AppThreads.settle(); // a main screen an earlier test left open asks too, and its answer shows the bubble again
        PopupWindow second = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("直播马上开始", text(second));

        // the first bubble's 5 s end: the newer one stays until its own 5 s are over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(second.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(second.isShowing());
    }

    @Test
    public void eachTabShowsItsPageAndTheServersTabComesFirstNextStart() throws Exception {
        server.store.table("shell_settings").put("tab_index", 3);
        MainActivity main = ShellTesting.openMain(null);
        assertTrue(ShellTesting.shownTab(main) instanceof ParentFragment);

        Object[][] tabs = {
                {R.id.mti_live, ParentLiveFragment.class},
                {R.id.activity_main_bottom_tab_study_progress, StudyProgressFragment.class},
                {R.id.mti_study, ParentStudySelfFragment.class},
                {R.id.mti_user_center, UserFragment.class},
                {R.id.mti_main, ParentFragment.class},
        };
        for (Object[] t : tabs) {
            main.findViewById((Integer) t[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(t[1] + " not shown", ((Class<?>) t[1]).isInstance(ShellTesting.shownTab(main)));
            assertTrue(main.findViewById((Integer) t[0]).isSelected());
        }

        // the tab list answered tab_index 3, kept in the preferences: the next start opens the info tab
        ShellTesting.await(() -> com.sybelio.jzt.parenttab.ParentTabManager.getInstance().getSavedTabIndex() == 3);
        ShellTesting.closeAll();
        MainActivity again = ShellTesting.openMain(null);
        assertTrue(ShellTesting.shownTab(again) instanceof ParentStudySelfFragment);
        assertTrue(again.findViewById(R.id.mti_study).isSelected());
    }

    @Test
    public void aSecondBackRightAfterTheFirstLeavesTheApp() throws Exception {
        MainActivity main = ShellTesting.openMain(null);
        main.onBackPressed();
        assertEquals("再点一次退出程序！", ((CustomToast) ShadowToast.getLatestToast()).messageText.getText().toString());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
