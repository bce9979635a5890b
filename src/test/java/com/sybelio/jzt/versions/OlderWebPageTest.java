package com.sybelio.jzt.versions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sybelio.jzt.R;
import com.sybelio.jzt.fragment.ParentCircleContactsFragment;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.CustomErrorInfoView.ErrorViewState;
import com.sybelio.jzt.webkit.fragment.ParentNoTitleWebViewFragment;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Pages (fragments) of other versions, each shown in a plain host activity. */
@RunWith(AppTestRunner.class)
public class OlderWebPageTest {

    @Test
    public void noTitlePageLoadsItsAddressWithoutAHeaderAndShowsThePageOnceLoaded() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PreferenceUtils.init(RuntimeEnvironment.getApplication());
        NetworkUtils.init(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ParentNoTitleWebViewFragment page = new ParentNoTitleWebViewFragment();
        Bundle args = new Bundle();
        args.putString("load_url", "/view/mobile/parent/news/list.vpage");
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        AppThreads.settle();

        WebView web = find(page.getView());
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/view/mobile/parent/news/list.vpage"));
        assertEquals(View.GONE, page.getView().findViewById(R.id.parent_common_webivew_header).getVisibility());
        CustomErrorInfoView error = (CustomErrorInfoView) page.getView().findViewById(R.id.error_view);
        assertEquals(ErrorViewState.LOADING, error.getState());

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, url);
        AppThreads.settle();
        assertEquals(ErrorViewState.SUCCESS, error.getState());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void circleContactsShowTheirPullListInAPlainHost() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ParentCircleContactsFragment contacts = new ParentCircleContactsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, contacts).commitNow();
        assertTrue(contacts.getView().findViewById(R.id.normal_pull_to_refresh_layout).isShown());
    }

    static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = find(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }
}
