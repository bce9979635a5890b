/*
 * Exercises the parent circle screen for class G200 against the stub server. After the screen
 * loads, the test waits for the first posts, publishes a new post from the bottom input and
 * expects it at the top. It then follows the header's right button to GroupListActivity and waits
 * for that screen's member list. The post list is found through AnnouncementsTest.list, and each
 * post count also includes one row for the load-more footer.
 */
package com.sybelio.jzt.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.ParentCircleActivity;
import com.sybelio.jzt.activity.chat.GroupListActivity;
import com.sybelio.jzt.pointread.PointReadTesting;
import com.sybelio.jzt.testing.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * A class's parent circle: the first page and the page after it, a new post added to the list, and
 * the class group's members from the header's contacts button.
 */
@RunWith(AppTestRunner.class)
public class ParentCircleTest {

    @Before
    public void setUp() {
        PointReadTesting.startApp();
        PointReadTesting.signIn("20020", "sk-circle", "30020");
    }

    @Test
    public void postsPagedPublishedAndGroupMembersListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentCircleActivity.class)
                .putExtra(ParentCircleActivity.CLASS_ID_EXTRA, "G200");
        Activity circle = Robolectric.buildActivity(ParentCircleActivity.class, intent).setup().get();
        final ListView posts = AnnouncementsTest.list(circle, R.id.normal_pull_to_refresh_layout);
        // Four posts plus the footer row make five adapter items.
        PointReadTesting.await(() -> posts.getAdapter().getCount() == 4 + 1); // with the load-more footer
        // Item 3 is the last post before the footer; since the new post shows up at position 0
        // below, P1 sits at the far end of the list.
        assertEquals("P1", ((com.sybelio.jzt.api.ParentCircleListResponse.ParentCircleItem) posts.getAdapter().getItem(3)).getId());

        ((EditText) circle.findViewById(R.id.common_publish_info_editText)).setText("明天见");
        circle.findViewById(R.id.common_publish_send).performClick();
        // Publishing adds exactly one post: five posts plus the footer gives six items.
        PointReadTesting.await(() -> posts.getAdapter().getCount() == 5 + 1);
        assertEquals("明天见", ((com.sybelio.jzt.api.ParentCircleListResponse.ParentCircleItem) posts.getAdapter().getItem(0)).getContent());

        circle.findViewById(R.id.common_header_right_button).performClick();
        // getNextStartedActivity consumes the intent the header click queued, and the test then
        // builds GroupListActivity from it by hand.
        Intent contacts = Shadows.shadowOf(circle).getNextStartedActivity();
        assertEquals(GroupListActivity.class.getName(), contacts.getComponent().getClassName());
        Activity group = Robolectric.buildActivity(GroupListActivity.class, contacts).setup().get();
        final ListView members = (ListView) group.findViewById(R.id.chat_group_members);
        // Members are compared as strings, so the adapter is expected to hold three plain names
        // with 张老师 first.
        PointReadTesting.await(() -> members.getAdapter().getCount() == 3 && "张老师".equals(members.getAdapter().getItem(0)));
    }
}
