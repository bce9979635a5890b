/*
 * Adds fragments from older app versions to a bare FragmentActivity with commitNow, so each
 * fragment runs outside the activity it normally lives in, and checks their views. Robolectric's
 * WebView does not load pages, so the page test calls the WebViewClient's onPageFinished itself to
 * move the error view from loading to success. The notification tab needs a signed-in parent and
 * seeded announcement replies in StubServer before it is added.
 */
package com.sybelio.jzt.versions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.AnnconcementDetailActivity;
import com.sybelio.jzt.activity.SelectClasstListActivity;
import com.sybelio.jzt.adapter.ContactsAdapter;
import com.sybelio.jzt.fragment.NotificationFragment;
import com.sybelio.jzt.fragment.ParentCircleContactsFragment;
import com.sybelio.jzt.pointread.PointReadTesting;
import com.sybelio.stubserver.StubServer;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.CustomErrorInfoView.ErrorViewState;
import com.sybelio.jzt.web.WebTesting;
import com.sybelio.jzt.webkit.fragment.ParentNoTitleWebViewFragment;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Pages (fragments) of other versions, each shown in a plain host activity. */
@RunWith(AppTestRunner.class)
public class OlderWebPageTest {

    @Test
    public void noTitlePageLoadsItsAddressWithoutAHeaderAndShowsThePageOnceLoaded() throws Exception {
        // The context, preference and network singletons are set up directly instead of through
        // PointReadTesting.startApp.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PreferenceUtils.init(RuntimeEnvironment.getApplication());
        NetworkUtils.init(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ParentNoTitleWebViewFragment page = new ParentNoTitleWebViewFragment();
        Bundle args = new Bundle();
        // A relative path; the loaded URL is only checked to contain it, since something may be
        // put in front of it.
        args.putString("load_url", "/view/mobile/parent/news/list.vpage");
        page.setArguments(args);
        // commitNow attaches the fragment synchronously, so its view exists right after this line;
        // settle then lets the posted work run.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        AppThreads.settle();

        WebView web = WebTesting.find(page.getView());
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/view/mobile/parent/news/list.vpage"));
        assertEquals(View.GONE, page.getView().findViewById(R.id.parent_common_webivew_header).getVisibility());
        CustomErrorInfoView error = (CustomErrorInfoView) page.getView().findViewById(R.id.error_view);
        // Until the page reports it has finished, the error view stays in its loading state.
        assertEquals(ErrorViewState.LOADING, error.getState());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client that the fragment installed on the WebView is called by hand to signal that
        // the page has finished.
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
        android.view.ViewGroup refresh = (android.view.ViewGroup) contacts.getView().findViewById(R.id.normal_pull_to_refresh_layout);
        assertTrue(refresh.isShown());
        // The list is the second child of the refresh layout's first child. ListView wraps its
        // adapter in a HeaderViewListAdapter when it has headers or footers, so the
        // ContactsAdapter is reached through getWrappedAdapter.
        ListView list = (ListView) ((android.view.ViewGroup) refresh.getChildAt(0)).getChildAt(1);
        assertTrue(((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof ContactsAdapter);
    }

    @Test
    public void notificationTabShowsTheUnreadCountTheNewestNoticesAndOpensThem() throws Exception {
        PointReadTesting.startApp();
        PointReadTesting.signIn("20023", "sk-20023", "30023");
        // a reply to A3 (the second newest) marks it and the older ones read
        StubServer.get().store.table("chat_announcement_replies").put("R1", Collections.singletonMap("announcement_id", "A3"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NotificationFragment tab = new NotificationFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TextView unread = (TextView) tab.getView().findViewById(R.id.push_newInfo);
        // The unread label turns visible once the count arrives; settle then lets any further
        // posted updates finish before the text is read.
        AppThreads.await(() -> unread.getVisibility() == View.VISIBLE, 10);
        AppThreads.settle();
        assertEquals("1 条未读通知", unread.getText().toString());

        ListView notices = (ListView) tab.getView().findViewById(R.id.self_subject_book_list);
        // Two notices are listed, and row 1 is A3, the one with the reply.
        assertEquals(2, notices.getAdapter().getCount());
        notices.performItemClick(notices.getAdapter().getView(1, null, notices), 1, 1);
        android.content.Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AnnconcementDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("A3", detail.getStringExtra(AnnconcementDetailActivity.EXTRA_ANNOUNCEMENT_ID));

        // The header's right button leads to the class picker.
        tab.getView().findViewById(R.id.common_header_right_button).performClick();
        assertEquals(SelectClasstListActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
