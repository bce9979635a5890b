/*
 * Signs a parent in against the stub server, opens the main screen and checks the home tab's
 * views, popups and started screens as server data arrives. Each test does its own start and
 * sign-in, because one test signs in only after the main screen already exists; tearDown closes
 * everything. The helpers fetch the shown home tab's root view, find the selected-apps grid and an
 * entry in it by name, and read text. count tallies requests by path from the server's log, so a
 * refresh can be told apart from the first load. Checks that depend on server replies poll through
 * ShellTesting.await rather than asserting at once.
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
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.activity.ParentCommonWebViewActivity;
import com.sybelio.jzt.activity.banner.ConvenientBanner;
import com.sybelio.jzt.constant.UrlPaths;
import com.sybelio.jzt.fragment.ParentFragment;
import com.sybelio.jzt.adapter.ParentMySelectGridAdapter;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;

import com.sybelio.ai.activity.IndexActivity;
import com.sybelio.jzt.activity.studyself.ParentStudySelfAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The home tab (ParentFragment) as the main screen opens it: the selected child's header with
 * the switch-child popup, the "my selected apps" pager (/v2/parent/study/common.vpage), the
 * banner ads, the notice label (add a child, or first set a pay password), pull to refresh, and
 * the embedded training page.
 */
@RunWith(AppTestRunner.class)
public class HomeTabTest {

    /**
     * The stub server the tests seed through its store tables and whose request log count reads.
     */
    private final StubServer server = StubServer.get();

    @After
    public void tearDown() {
        ShellTesting.closeAll();
    }

    /**
     * Fails with the actual fragment in the message if another tab is in front; otherwise returns
     * the tab's root view for lookups.
     */
    private static View home(MainActivity main) {
        Fragment tab = ShellTesting.shownTab(main);
        assertTrue("home tab not shown: " + tab, tab instanceof ParentFragment);
        return tab.getView();
    }

    /**
     * Linear search by entry name that returns the first matching index. With no match it throws
     * an AssertionError that reports how many entries were present.
     */
    private static int entry(GridView entries, String name) {
        ParentMySelectGridAdapter adapter = (ParentMySelectGridAdapter) entries.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(adapter.getEntry(i).getName())) return i;
        }
        throw new AssertionError("no entry " + name + " among " + adapter.getCount());
    }

    /**
     * The grid sits somewhere under the selected-apps layout, so ShellTesting.find locates it by
     * type rather than by id.
     */
    private static GridView entries(View home) {
        return ShellTesting.find(home.findViewById(R.id.parent_main_my_select_layout), GridView.class);
    }

    /**
     * Turns entry's AssertionError into false, so await can poll until the named entry arrives.
     */
    private static boolean has(GridView entries, String name) {
        try {
            return entry(entries, name) >= 0;
        } catch (AssertionError notYet) {
            return false;
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsChildAppsBannerAndTrainingPageAndSwitchesChild() throws Exception {
        // A second child is added before keepAccount so that the switch-child popup has another
        // child to choose.
        ShellTesting.startApp();
        ShellTesting.signIn("3001", "sess-a", "4001", "小明");
        ShellTesting.addChild("3001", "4002", "小红");
        ShellTesting.keepAccount();

        final MainActivity main = ShellTesting.openMain(null);
        final View home = home(main);
        // Waits for a server-supplied entry before checking the rest, because the grid fills only
        // after the reply.
        ShellTesting.await(main, () -> ShellTesting.texts(home).contains("课本点读"));
        assertTrue(ShellTesting.texts(home).containsAll(ShellTesting.list("英语配音", "AI英语课")));
        assertEquals("小明", text(home, R.id.parent_current_child_name));
        assertEquals(View.VISIBLE, home.findViewById(R.id.parent_select_child_layout).getVisibility());
        ShellTesting.await(main, () -> home.findViewById(R.id.parent_main_banner).getVisibility() == View.VISIBLE);
        // no label: the parent has a child
        assertEquals(View.GONE, home.findViewById(R.id.parent_main_add_child_layout).getVisibility());

        // the embedded training page
        Fragment web = ShellTesting.shownTab(main).getChildFragmentManager().findFragmentById(R.id.parent_fragment_container);
        // The training page is a child fragment of the home tab, held in the tab's own container.
        assertNotNull("no training page", web);
        String url = ShellTesting.loadedUrl(web);
        assertNotNull("training page not loaded", url);
        // Only the prefix is fixed, so the loaded URL may carry more after the training page path.
        assertTrue(url, url.startsWith(AppConfig.WEB_BASE_URL + "/parentMobile/redirector/tab/studyresource/training.vpage"));

        // the child's name opens the switch-child popup; choosing the other child reloads the tab for it
        home.findViewById(R.id.parent_current_child_name).performClick();
        // Idling lets the click show its popup before the shadow application is asked for the
        // latest popup window.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no child popup", popup);
        assertTrue(popup.isShowing());
        GridView children = (GridView) popup.getContentView().findViewById(R.id.parent_study_child_select_gridview);
        // One grid item per child; position 1 is the second child added above.
        assertEquals(2, children.getAdapter().getCount());
        children.performItemClick(null, 1, 1);
        // The header name changes only once the tab has reloaded for the new child, so it is
        // polled; after that the selected student id must be the second child's.
        ShellTesting.await(main, () -> "小红".equals(text(home, R.id.parent_current_child_name)));
        assertEquals("4002", UserInfoManager.getInstance().getSelectedStudentId());
        // the AI course and the report page open from their entries (the child's, in place of the loading ones), the title's "more" the study apps
        ShellTesting.await(main, () -> has(entries(home), "AI英语课"));
        GridView entries = entries(home);
        // Clears the started record so each nextStarted below returns exactly the screen opened by
        // the click just before it, in order.
        ShellTesting.allStarted();
        entries.performItemClick(null, entry(entries, "AI英语课"), 0);
        assertEquals(IndexActivity.class.getName(), ShellTesting.nextStarted().getComponent().getClassName());
        entries.performItemClick(null, entry(entries, "学习报告"), 0);
        // The report entry opens a web page, which is recognised here only by its load_url path.
        assertEquals("/view/mobile/parent/report/index.vpage", ShellTesting.nextStarted().getStringExtra("load_url"));
        assertEquals("更多", text(home, R.id.parent_main_my_select_more));
        home.findViewById(R.id.parent_main_my_select_more).performClick();
        assertEquals(ParentStudySelfAppActivity.class.getName(), ShellTesting.nextStarted().getComponent().getClassName());
    }

    @Test
    public void bannerAdOpensItsPageWhenTheHomeTabWasMadeBeforeTheSignIn() throws Exception {
        ShellTesting.startApp();
        // The main screen opens while signed out, so the home tab exists before there is any
        // account.
        final MainActivity main = ShellTesting.openMain(null);
        final View home = home(main);
        // the parent signs in while the main screen stays, and pulls the home tab down
        ShellTesting.signIn("3001", "sess-a", "4001", "小明");
        ShellTesting.keepAccount();
        ((SmartRefreshLayout) home.findViewById(R.id.refresh_layout)).autoRefresh();
        final ConvenientBanner banner = (ConvenientBanner) home.findViewById(R.id.parent_main_banner);
        // The banner must be both visible and holding a current page, otherwise there is nothing
        // to click.
        ShellTesting.await(main, () -> banner.getVisibility() == View.VISIBLE && banner.getCurrentView() != null);
        ShellTesting.allStarted();
        banner.getCurrentView().performClick();
        Intent page = ShellTesting.nextStarted();
        assertNotNull("the ad opened nothing", page);
        assertEquals(ParentCommonWebViewActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void parentWithoutChildSeesTheAddChildLabelAndPullToRefreshBringsNews() throws Exception {
        ShellTesting.startApp();
        // A null child id and name sign the parent in with no child, which is the case the
        // add-child label covers.
        ShellTesting.signIn("3001", "sess-a", null, null);
        ShellTesting.keepAccount();

        final MainActivity main = ShellTesting.openMain(null);
        final View home = home(main);
        ShellTesting.await(main, () -> home.findViewById(R.id.parent_main_add_child_layout).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.parent_add_child_text), text(home, R.id.parent_main_add_child_text));
        final SmartRefreshLayout refresh = (SmartRefreshLayout) home.findViewById(R.id.refresh_layout);
        // Waits for the first load to settle (entries shown, refresh stopped) before the notice is
        // stored and the requests are counted.
        ShellTesting.await(main, () -> ShellTesting.texts(home).contains("课本点读") && !refresh.isRefreshing());
        assertEquals(View.GONE, home.findViewById(R.id.parent_grow_notice_layout).getVisibility());

        // a notice arrives on the server; pulling the page down asks again and shows it
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("notice_id", "n1");
        notice.put("time", 1L);
        notice.put("content", "家长会周五下午开");
        notice.put("url", "/view/mobile/parent/notice/n1.vpage");
        // The notice is stored only after the first load, so only a repeated request can bring it
        // in.
        server.store.table("shell_top_notices").put("n1", notice);
        // Baseline count of the common.vpage request; the wait below needs a higher count, which
        // proves the refresh really asked the server again.
        final int asked = count("/v2/parent/study/common.vpage");
        refresh.autoRefresh();
        ShellTesting.await(main, () -> home.findViewById(R.id.parent_grow_notice_layout).getVisibility() == View.VISIBLE
                && count("/v2/parent/study/common.vpage") > asked);
        // The notice layout itself is read as a TextView, so its text is the notice content.
        assertEquals("家长会周五下午开", text(home, R.id.parent_grow_notice_layout));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void payPasswordLabelComesFirstAndOpensThePaymentPage() throws Exception {
        ShellTesting.startApp();
        ShellTesting.signIn("3001", "sess-a", null, null);
        ((Map<String, Object>) server.store.table("users").get("3001")).put("parent_contain_gray", true);
        ShellTesting.keepAccount();

        final MainActivity main = ShellTesting.openMain(null);
        final View home = home(main);
        ShellTesting.await(main, () -> home.findViewById(R.id.parent_main_add_child_layout).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.parent_main_no_pay_password_tag), text(home, R.id.parent_main_add_child_text));
        ShellTesting.allStarted();
        home.findViewById(R.id.parent_main_add_child_text).performClick();
        Intent page = ShellTesting.nextStarted();
        assertNotNull(page);
        assertEquals(ParentCommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The expected URL is built from the same payment path constant with setpaysource=2
        // appended.
        assertEquals(UrlPaths.paymentPath + "?setpaysource=2", page.getStringExtra("load_url"));
    }

    /**
     * Counts exact path matches in the server's request log, so a logged entry that differs from
     * the path in any character is not counted.
     */
    private int count(String path) {
        int n = 0;
        for (String p : server.requests()) {
            if (p.equals(path)) n++;
        }
        return n;
    }
}
