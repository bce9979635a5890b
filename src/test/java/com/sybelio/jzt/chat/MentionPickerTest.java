/*
 * Opens group G100 through GroupChatTest.openGroup as a signed-in parent and types "@" into the
 * input bar. It builds the picker screen from the intent that typing starts, and picks the second
 * member. It then checks the bar's text and the bar's mentionedUsers.
 */
package com.sybelio.jzt.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.chat.ParentChatRemindUserFunActivity;
import com.sybelio.jzt.activity.chat.easeview.easeui.widget.EaseChatPrimaryMenu;
import com.sybelio.jzt.pointread.PointReadTesting;
import com.sybelio.jzt.testing.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** "@" typed in the chat's input bar opens the member picker; the member picked is written into the bar. */
@RunWith(AppTestRunner.class)
public class MentionPickerTest {

    @Before
    public void setUp() {
        PointReadTesting.startApp();
        PointReadTesting.signIn("20020", "sk-chat", "30020");
    }

    @After
    public void closeChats() {
        // A new instance works here because the list of open chats is static, so this closes the
        // chat opened by this test.
        new GroupChatTest().closeChats();
    }

    @Test
    public void atOpensPickerAndPickedMemberIsMentioned() throws Exception {
        Activity chat = GroupChatTest.openGroup("G100", true);
        final EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
        // The picker's start is read right after setText, so the text change starts it before
        // setText returns.
        input.setText("@");
        Intent picker = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(ParentChatRemindUserFunActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("G100", picker.getStringExtra(ParentChatRemindUserFunActivity.GROUP_ID_KEY));

        Activity pick = Robolectric.buildActivity(ParentChatRemindUserFunActivity.class, picker).setup().get();
        final ListView members = (ListView) pick.findViewById(R.id.parent_user_layout);
        PointReadTesting.await(() -> members.getAdapter() != null && members.getAdapter().getCount() == 3);
        // Clicks position 1, the second of the three members, who is expected to be 20021, shown
        // as "@小红爸爸".
        members.performItemClick(members.getAdapter().getView(1, null, members), 1, 1);
        PointReadTesting.await(() -> input.getText().toString().startsWith("@小红爸爸"));
        // Three parents up from the input is the EaseChatPrimaryMenu, which holds the list of
        // mentioned users.
        EaseChatPrimaryMenu bar = (EaseChatPrimaryMenu) input.getParent().getParent().getParent();
        assertEquals("20021", bar.mentionedUsers.get(0).getEase_mob_user_id());
    }
}
