/*
 * Opens the out-of-class host activity through ParentNavigator.openOutClazz and drives its page
 * stack by calling pageQueueNew and pageQueueBack on the web fragments. Each page is a fragment
 * tagged by its name. The checks read tags and the back-stack count from the fragment manager, and
 * the url and headers last loaded by a page's WebView. The first page counts as one back-stack
 * entry, so pushing one more page gives 2, and back returns to 1.
 */
package com.sybelio.jzt.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.sybelio.jzt.web.WebTesting.webViewIn;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.FragmentManager;

import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.outclazz.ParentOutClazzActivity;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.webkit.fragment.CommonWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Map;

/** An out-of-class web app: ParentNavigator.openOutClazz opens its page, which stacks further pages. */
@RunWith(AppTestRunner.class)
public class OutClazzPageTest {

    @Test
    public void theAppPageLoadsAndOpensItsNextPageOnTheStack() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // "landscape" shows up below as the requested orientation, and "fairyland_app_math"
        // becomes the first page's fragment tag; the test checks none of the other arguments.
        ParentNavigator.openOutClazz(from, "/fairyland/app.vpage", "landscape", false, "", "fairyland_app_math",
                true, "{\"grade\":\"3\"}");
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(ParentOutClazzActivity.class.getName(), started.getComponent().getClassName());

        ParentOutClazzActivity host = Robolectric.buildActivity(ParentOutClazzActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The orientation string from openOutClazz must reach the host as
        // SCREEN_ORIENTATION_LANDSCAPE once it is set up.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.getRequestedOrientation());
        CommonWebViewFragment first = (CommonWebViewFragment) host.getSupportFragmentManager()
                .findFragmentByTag("fairyland_app_math");
        assertNotNull(first);
        String url = shadowOf(webViewIn(host.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(url, url.contains("/fairyland/app.vpage"));

        // name becomes the new fragment's tag, and each entry of headers must be sent with the new
        // page's load.
        first.pageQueueNew("{\"url\":\"/fairyland/next.vpage\",\"name\":\"next\",\"headers\":{\"x-grade\":\"3\",\"x-unit\":\"2\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("next"));
        assertEquals(2, host.getSupportFragmentManager().getBackStackEntryCount());
        String next = shadowOf(webViewIn(host.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(next, next.contains("/fairyland/next.vpage"));
        // the page loads with every header its opener gave
        Map<String, String> headers = shadowOf(webViewIn(host.getWindow().getDecorView())).getLastAdditionalHttpHeaders();
        assertEquals("3", headers.get("x-grade"));
        assertEquals("2", headers.get("x-unit"));

        // Back pops only the top page and leaves the first page's entry.
        host.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void goingBackToANamedOrIndexedPageLoadsTheGivenAddressThere() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // "portrait" this time; the test does not check orientation here.
        ParentNavigator.openOutClazz(from, "/fairyland/app.vpage", "portrait", false, "", "fairyland_app_math",
                true, "{\"grade\":\"3\"}");
        ParentOutClazzActivity host = Robolectric.buildActivity(ParentOutClazzActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager pages = host.getSupportFragmentManager();
        CommonWebViewFragment first = (CommonWebViewFragment) pages.findFragmentByTag("fairyland_app_math");

        // back by name
        first.pageQueueNew("{\"url\":\"/fairyland/next.vpage\",\"name\":\"next\"}");
        shadowOf(Looper.getMainLooper()).idle();
        ((CommonWebViewFragment) pages.findFragmentByTag("next"))
                .pageQueueBack("{\"name\":\"fairyland_app_math\",\"url\":\"/fairyland/again.vpage\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pages.getBackStackEntryCount());
        String url = shadowOf(WebTesting.find(first.getView())).getLastLoadedUrl();
        assertTrue(url, url.contains("/fairyland/again.vpage"));

        // back by index, after a page that was opened and closed before
        first.pageQueueNew("{\"url\":\"/fairyland/a.vpage\",\"name\":\"a\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // Page a is pushed and popped again, so an index given later must count the pages on the
        // stack now, not every page that was ever opened.
        host.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        first.pageQueueNew("{\"url\":\"/fairyland/b.vpage\",\"name\":\"b\"}");
        shadowOf(Looper.getMainLooper()).idle();
        CommonWebViewFragment b = (CommonWebViewFragment) pages.findFragmentByTag("b");
        b.pageQueueNew("{\"url\":\"/fairyland/c.vpage\",\"name\":\"c\"}");
        shadowOf(Looper.getMainLooper()).idle();
        ((CommonWebViewFragment) pages.findFragmentByTag("c"))
                .pageQueueBack("{\"index\":1,\"url\":\"/fairyland/b2.vpage\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pages.getBackStackEntryCount());
        String bUrl = shadowOf(WebTesting.find(b.getView())).getLastLoadedUrl();
        assertTrue(bUrl, bUrl.contains("/fairyland/b2.vpage"));
    }
}
