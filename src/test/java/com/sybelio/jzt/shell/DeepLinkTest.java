/*
 * Drives the main screen with browser view intents, and the router with its main-path link, then
 * checks which tab is shown or which screen is started next. Before each test, setUp starts the
 * app, signs in a parent with one child and keeps the account. After each test, tearDown closes
 * every screen so the next test begins fresh. link builds the intent with from=h5 fixed and the
 * test's query appended. opened clears the started-screen record before opening the main screen,
 * so the next started intent it returns is the one the link caused.
 */
package com.sybelio.jzt.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sybelio.ai.activity.IndexActivity;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.jzt.activity.ParentCommonWebViewActivity;
import com.sybelio.jzt.activity.ParentCommonWebViewAndVideoActivity;
import com.sybelio.jzt.arouter.ParentARouterManager;
import com.sybelio.jzt.fragment.ParentFragment;
import com.sybelio.jzt.fragment.ParentLiveFragment;
import com.sybelio.jzt.fragment.ParentStudySelfFragment;
import com.sybelio.jzt.fragment.UserFragment;
import com.sybelio.jzt.pointread.activity.ParentPointReadBookFunDetailListActivity;
import com.sybelio.jzt.pointread.activity.ParentPointReadShelfActivity;
import com.sybelio.jzt.testing.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Links from the browser (a17parent://platform.open.api/parent_main?from=&type=&url=&val=&params=,
 * MainActivity.handleBrowserIntent), at start or while the main screen is open: a tab, a web
 * page, the video album, point reading, dubbing or the AI course; and the router's main-path
 * link (ParentARouterManager), whose tab number picks the main screen's tab.
 */
@RunWith(AppTestRunner.class)
public class DeepLinkTest {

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
     * The query is appended raw after from=h5&, so callers must encode any value that holds
     * reserved characters themselves, as the page tests do with Uri.encode.
     */
    private static Intent link(String query) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("a17parent://platform.open.api/parent_main?from=h5&" + query));
    }

    /** The screen a link opens at start. */
    private static Intent opened(String query) {
        // Clearing the started record first means nextStarted returns the link's screen rather
        // than anything queued earlier; if nothing was started, the failure message names the
        // query.
        ShellTesting.allStarted();
        ShellTesting.openMain(link(query));
        Intent started = ShellTesting.nextStarted();
        assertNotNull(query + " opened nothing", started);
        return started;
    }

    @Test
    public void tabLinksSwitchTheTabAtStartAndWhileOpen() {
        // At start, val=2 is read as a tab number and brings the live tab to the front.
        MainActivity main = ShellTesting.openMain(link("type=tab&val=2"));
        assertTrue(ShellTesting.shownTab(main) instanceof ParentLiveFragment);

        // While the screen is open, newIntent hands the link to the running activity; idling the
        // main looper runs the work it queued before the shown tab is checked.
        ShellTesting.controller(main).newIntent(link("type=news_tab"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShellTesting.shownTab(main) instanceof ParentStudySelfFragment);

        ShellTesting.controller(main).newIntent(link("type=tab&val=3"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShellTesting.shownTab(main) instanceof UserFragment);
    }

    @Test
    public void routerMainLinkWithoutANumericTabOpensTheHomeTab() {
        // A bare activity that has been set up serves as the starting screen, so the intent the
        // router starts can be read from its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the numeric ?tab=4 picks the me tab; no tab at all and the non-numeric tab=me both
        // fall back to the home tab, as the ternary in the assertion encodes.
        for (String query : new String[]{"?tab=4", "", "?tab=me"}) {
            ParentARouterManager.INSTANCE.openFromThreeToArouterActivity(Uri.parse("a17parent://router/main" + query), from, false);
            Intent main = shadowOf(from).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            // The query is the assertion message, so a failure names which of the three cases
            // broke.
            assertEquals(query, query.equals("?tab=4") ? UserFragment.class : ParentFragment.class, main.getSerializableExtra("fragment_open_type"));
        }
    }

    @Test
    public void pageLinksOpenTheirScreens() throws Exception {
        // The webview link carries its path in val while news_detail carries it in url; in both
        // cases load_url receives the decoded path.
        Intent web = opened("type=webview&val=" + Uri.encode("/view/mobile/parent/activity/summer.vpage"));
        assertEquals(ParentCommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("/view/mobile/parent/activity/summer.vpage", web.getStringExtra("load_url"));

        Intent news = opened("type=news_detail&url=" + Uri.encode("/view/mobile/parent/news/12.vpage"));
        assertEquals(ParentCommonWebViewActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("/view/mobile/parent/news/12.vpage", news.getStringExtra("load_url"));

        Intent album = opened("type=videoAlbumWebview&val=album-7");
        assertEquals(ParentCommonWebViewAndVideoActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("album-7", album.getStringExtra("load_url"));

        Intent pointRead = opened("type=nativePage&val=point_read");
        assertEquals(ParentPointReadShelfActivity.class.getName(), pointRead.getComponent().getClassName());

        // a book named by the link opens that book (its query answers first)
        ShellTesting.allStarted();
        // This does not go through opened: the book screen starts only after the book query
        // answers, so the test polls nextStarted instead of taking it at once.
        ShellTesting.openMain(link("type=nativePage&val=point_read&params=" + Uri.encode("{\"type\":\"specific_book\",\"book_id\":\"B301\"}")));
        // A one-element array lets the lambda keep the intent it found, because a local captured
        // by a lambda must be effectively final.
        Intent[] book = {null};
        ShellTesting.await(() -> (book[0] = ShellTesting.nextStarted()) != null);
        assertEquals(ParentPointReadBookFunDetailListActivity.class.getName(), book[0].getComponent().getClassName());
        assertEquals("B301", book[0].getStringExtra("key_book_id"));

        Intent ai = opened("type=nativePage&val=friesenglish");
        assertEquals(IndexActivity.class.getName(), ai.getComponent().getClassName());
    }

    @Test
    public void dubbingLinkStartsDubbing() {
        // The album id and name travel as encoded JSON in params; the result is read from the
        // latest toast text rather than from a started screen.
        ShellTesting.openMain(link("type=nativePage&val=dubbing&params=" + Uri.encode("{\"albumId\":\"a1\",\"albumName\":\"动物\"}")));
        // the dubbing module is not in this build: its stand-in says so
        assertEquals("配音功能暂不可用", ShadowToast.getTextOfLatestToast());
    }
}
