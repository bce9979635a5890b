/*
 * Helpers for the web tests. open starts a page through ParentNavigator, builds
 * ParentCommonWebViewActivity from the recorded intent and idles the main looper. external and web
 * reach the page's first web view through its Robolectric shadow, while webViewIn picks the shown
 * web view on top.
 */
package com.sybelio.jzt.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.activity.ParentCommonWebViewActivity;
import com.sybelio.jzt.webkit.ParentCommonJsCallNativeInterface;
import com.sybelio.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** The web pages as the web tests open and reach them. */
public final class WebTesting {

    /** Opens a stub server page the way the app does (ParentNavigator.openWebViewByUrl). */
    static ParentCommonWebViewActivity open(String path) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ParentNavigator.openWebViewByUrl(caller, StubServer.get().baseUrl() + path);
        // Robolectric records the started intent but does not launch it, so the page activity is
        // built from that intent by hand below.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ParentCommonWebViewActivity page = Robolectric.buildActivity(ParentCommonWebViewActivity.class, intent).setup().get();
        idle();
        return page;
    }

    static ParentCommonJsCallNativeInterface external(ParentCommonWebViewActivity page) {
        // This is the object the page registered under the name "external"; the cast fails if an
        // object of another type was registered there.
        return (ParentCommonJsCallNativeInterface) web(page).getJavascriptInterface("external");
    }

    static ShadowWebView web(ParentCommonWebViewActivity page) {
        return shadowOf(find(page.getWindow().getDecorView()));
    }

    /** The first web view in the tree. */
    public static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            // The search is depth-first in child order, so the first web view met in the tree
            // wins.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** The shown web view on top (the last shown one in the tree): a stacked page covers the first. */
    static WebView webViewIn(View view) {
        if (view instanceof WebView && view.isShown()) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            // Last child first: later children draw above earlier ones, so a page stacked on top
            // is found before the one it covers.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void idle() throws Exception {
        // Several idle rounds with short sleeps give work posted from other threads between rounds
        // a chance to reach the main looper and run.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private WebTesting() {
    }
}
