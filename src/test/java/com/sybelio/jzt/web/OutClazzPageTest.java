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

import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.outclazz.ParentOutClazzActivity;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.webkit.fragment.CommonWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** An out-of-class web app: ParentNavigator.openOutClazz opens its page, which stacks further pages. */
@RunWith(AppTestRunner.class)
public class OutClazzPageTest {

    @Test
    public void theAppPageLoadsAndOpensItsNextPageOnTheStack() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ParentNavigator.openOutClazz(from, "/fairyland/app.vpage", "landscape", false, "", "fairyland_app_math",
                true, "{\"grade\":\"3\"}");
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(ParentOutClazzActivity.class.getName(), started.getComponent().getClassName());

        ParentOutClazzActivity host = Robolectric.buildActivity(ParentOutClazzActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.getRequestedOrientation());
        CommonWebViewFragment first = (CommonWebViewFragment) host.getSupportFragmentManager()
                .findFragmentByTag("fairyland_app_math");
        assertNotNull(first);
        String url = shadowOf(webViewIn(host.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(url, url.contains("/fairyland/app.vpage"));

        first.pageQueueNew("{\"url\":\"/fairyland/next.vpage\",\"name\":\"next\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("next"));
        assertEquals(2, host.getSupportFragmentManager().getBackStackEntryCount());
        String next = shadowOf(webViewIn(host.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(next, next.contains("/fairyland/next.vpage"));

        host.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.getSupportFragmentManager().getBackStackEntryCount());
    }
}
