/*
 * Drives the class-announcement screens against the stub server as a parent signed in fresh before
 * each test. The list helper digs the ListView out of the pull-to-refresh wrapper. Each test then
 * unwraps the adapter behind the header and footer views, polls until rows loaded off the main
 * thread have arrived, and acts through real clicks. The row click's intent is read from the list
 * screen's shadow and used to build the detail screen, so the detail gets exactly the extras the
 * list put in.
 */
package com.sybelio.jzt.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.AnnconcementDetailActivity;
import com.sybelio.jzt.activity.AnnconcementListActivity;
import com.sybelio.jzt.adapter.AccountAdapter;
import com.sybelio.jzt.adapter.AnnouncementDetailAdapter;
import com.sybelio.jzt.pointread.PointReadTesting;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.view.AnnouncementItemView;
import com.sybelio.jzt.view.PullToRefrushFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * Class announcements: the list pages by the last row's id (the footer loads the next page), a row
 * opens its announcement with its replies, and a reply sent from the bar shows after the reload.
 */
@RunWith(AppTestRunner.class)
public class AnnouncementsTest {

    @Before
    public void setUp() {
        // The app is started before signing in, so the sign-in is written into an app that is
        // already set up.
        PointReadTesting.startApp();
        PointReadTesting.signIn("20013", "sk-notice", "30013");
    }

    /**
     * Expects the wrapper's first child to be a ViewGroup and returns the first ListView among
     * that group's children. If there is none, it throws AssertionError, so a layout change fails
     * here with a clear message rather than as a null or cast error later.
     */
    static ListView list(android.app.Activity activity, int id) {
        android.view.ViewGroup swipe = (android.view.ViewGroup) ((PullToRefrushFrameLayout) activity.findViewById(id)).getChildAt(0);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i) instanceof ListView) return (ListView) swipe.getChildAt(i);
        }
        throw new AssertionError("no list");
    }

    @Test
    public void listPagesAndDetailTakesAReply() throws Exception {
        final AnnconcementListActivity listScreen = Robolectric.buildActivity(AnnconcementListActivity.class).setup().get();
        final ListView rows = list(listScreen, R.id.normal_pull_to_refresh_layout_all);
        // The list carries header or footer views, so its adapter is a HeaderViewListAdapter;
        // unwrapping gives the AccountAdapter with typed rows and counts that ignore those extra
        // views.
        final AccountAdapter announcements = (AccountAdapter) ((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        PointReadTesting.await(() -> announcements.getCount() == 3);
        // Asks for the next page directly. The count going from 3 to 4 shows the page was appended
        // after the first three rows rather than replacing them, and the new row lands at index 3.
        listScreen.loadData(2, 0);
        PointReadTesting.await(() -> announcements.getCount() == 4);
        assertEquals("A1", announcements.getItem(3).getId());

        // getView with no recycled view builds a fresh row, and its click must start the detail;
        // getNextStartedActivity also removes that intent from the shadow's queue.
        announcements.getView(0, null, rows).performClick();
        Intent opened = Shadows.shadowOf(listScreen).getNextStartedActivity();
        assertEquals(AnnconcementDetailActivity.class.getName(), opened.getComponent().getClassName());

        AnnconcementDetailActivity detail = Robolectric.buildActivity(AnnconcementDetailActivity.class, opened).setup().get();
        ListView replyRows = list(detail, R.id.normal_pull_to_refresh_layout1);
        final AnnouncementDetailAdapter replies = (AnnouncementDetailAdapter) ((android.widget.HeaderViewListAdapter) replyRows.getAdapter()).getWrappedAdapter();
        PointReadTesting.await(() -> replies.getCount() == 2);
        // One header view sits above the replies, so the wrapped adapter's indexes 0 to 1 are the
        // two replies even though the ListView itself has three rows.
        assertEquals(1, replyRows.getHeaderViewsCount());

        ((EditText) detail.findViewById(R.id.common_publish_info_editText)).setText("好的，准时到");
        // The sent reply is expected back as a third row at index 2, so it is appended at the end
        // of the reloaded replies.
        detail.findViewById(R.id.common_publish_send).performClick();
        PointReadTesting.await(() -> replies.getCount() == 3);
        assertEquals("好的，准时到", replies.getItem(2).getContent());
    }

    @Test
    public void aRowShowsItsDividerWhenAsked() throws Exception {
        AnnconcementListActivity listScreen = Robolectric.buildActivity(AnnconcementListActivity.class).setup().get();
        ListView rows = list(listScreen, R.id.normal_pull_to_refresh_layout_all);
        final AccountAdapter announcements = (AccountAdapter) ((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        PointReadTesting.await(() -> announcements.getCount() == 3);
        // The adapter's row view is an AnnouncementItemView, and setDividerVisibility must reach
        // the divider view nested inside it.
        AnnouncementItemView row = (AnnouncementItemView) announcements.getView(0, null, rows);
        row.setDividerVisibility(View.VISIBLE);
        assertEquals(View.VISIBLE, row.findViewById(R.id.announcement_divider).getVisibility());
    }
}
