/*
 * Opens ChatActivity in group mode against the stub server and the chat client as a signed-in
 * parent. The first test waits for the history, sends a text, then a picture picked from the
 * album, and checks the rows, the server's chat_messages table and the local conversation. Each
 * opened controller is kept in a static list so the @After method can take its activity through
 * the rest of its lifecycle. MentionPickerTest calls openGroup and closeChats too, and the static
 * list is shared with it.
 */
package com.sybelio.jzt.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.chat.ChatActivity;
import com.sybelio.jzt.activity.chat.easeview.easeui.widget.EaseChatMessageList;
import com.sybelio.jzt.activity.chat.easeview.easeui.widget.chatrow.EaseChatRowImage;
import com.sybelio.jzt.pointread.PointReadTesting;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The group chat as ChatActivity opens it: the group's history from the chat server, a text and a
 * picture from the album sent (the picture uploaded), both shown and kept by the server.
 */
@RunWith(AppTestRunner.class)
public class GroupChatTest {

    @Before
    public void setUp() {
        PointReadTesting.startApp();
        PointReadTesting.signIn("20020", "sk-chat", "30020");
    }

    /**
     * Static, so a new GroupChatTest instance made in another test class still sees and closes the
     * chats that openGroup opened there.
     */
    private static final List<ActivityController<ChatActivity>> OPEN = new ArrayList<>();

    /**
     * The organ flag goes in as EXTRA_IS_ORGAN, and that flag picks the group's look: true for
     * G100 here, false for the class group G200. setup() runs create, start and resume before the
     * activity is returned.
     */
    static Activity openGroup(String groupId, boolean organ) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra(ChatActivity.EXTRA_USER_ID, groupId)
                .putExtra(ChatActivity.EXTRA_CHAT_TYPE, ChatActivity.CHATTYPE_GROUP)
                .putExtra(ChatActivity.EXTRA_IS_ORGAN, organ);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        OPEN.add(chat);
        return chat.get();
    }

    /** Closes the chats a test opened (their fragments leave the app's event bus). */
    @After
    public void closeChats() {
        // Goes pause, stop, destroy in lifecycle order. Clearing afterwards keeps the next test
        // from destroying the same activities again.
        for (ActivityController<ChatActivity> chat : OPEN) chat.pause().stop().destroy();
        OPEN.clear();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> serverMessages(String groupId) {
        return (List<Object>) StubServer.get().store.table("chat_messages").get(groupId);
    }

    @Test
    public void opensGroupAndSendsTextAndPicture() throws Exception {
        Activity chat = openGroup("G100", true);
        final ListView rows = ((EaseChatMessageList) chat.findViewById(R.id.message_list)).getListView();
        PointReadTesting.await(() -> rows.getAdapter().getCount() == 2);
        assertEquals("各位家长好，本周五开家长会", ((EMTextMessageBody) ((EMMessage) rows.getAdapter().getItem(0)).getBody()).getMessage());
        assertEquals("公告：本周五下午三点开家长会", ((TextView) chat.findViewById(R.id.group_notice)).getText().toString());

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("老师辛苦了");
        chat.findViewById(R.id.btn_send).performClick();
        // Waits on three things at once. The server must hold 3 messages (2 from history plus the
        // text), the list must have 3 rows, and the new row's message must have reached SUCCESS,
        // so the row is not checked while it is still sending.
        PointReadTesting.await(() -> serverMessages("G100").size() == 3 && rows.getAdapter().getCount() == 3
                && ((EMMessage) rows.getAdapter().getItem(2)).status() == EMMessage.Status.SUCCESS);
        View sentRow = rows.getAdapter().getView(2, null, rows);
        assertEquals("老师辛苦了", ((TextView) sentRow.findViewById(R.id.tv_chatcontent)).getText().toString());

        // An 8×8 PNG is written to the cache dir and the stream is closed before the pick, so the
        // file is complete when the chat reads it.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "class.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        chat.findViewById(R.id.btn_more).performClick();
        chat.findViewById(2).performClick(); // the album item of the attachment panel
        // The album is opened for a result. receiveResult then hands back the file's Uri with
        // RESULT_OK, which delivers it to the chat as if the user had picked it.
        Intent pick = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Shadows.shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        PointReadTesting.await(() -> serverMessages("G100").size() == 4 && rows.getAdapter().getCount() == 4
                && ((EMMessage) rows.getAdapter().getItem(3)).status() == EMMessage.Status.SUCCESS);
        EMMessage image = (EMMessage) rows.getAdapter().getItem(3);
        assertEquals(EMMessage.Type.IMAGE, image.getType());
        // A remote URL on the server's file path shows that the picture was uploaded before the
        // message was sent.
        assertTrue(((EMImageMessageBody) image.getBody()).getRemoteUrl().contains("/easemob/file/get?id="));
        assertTrue(rows.getAdapter().getView(3, null, rows) instanceof EaseChatRowImage);
        // The chat client's local conversation must also hold the 4 messages: 2 from history, the
        // text and the picture.
        assertEquals(4, EMClient.getInstance().chatManager().getConversation("G100").getAllMessages().size());
    }

    /** A class group (not an organisation's): its pinned notices on top and its menu in the bar. */
    @Test
    public void classGroupShowsPinnedNoticesAndMenu() throws Exception {
        Activity chat = openGroup("G200", false);
        final ListView notices = (ListView) chat.findViewById(R.id.notice_list);
        PointReadTesting.await(() -> notices.getAdapter().getCount() == 1);
        assertEquals("本周作业安排", ((TextView) notices.getAdapter().getView(0, null, notices)).getText().toString());
        final ViewGroup menu = (ViewGroup) chat.findViewById(R.id.gv_parent_custom_menu);
        PointReadTesting.await(() -> menu.getChildCount() == 1);
        // The text box is not in the layout at all for this group, so findViewById returns null
        // instead of a hidden view.
        assertTrue(chat.findViewById(R.id.et_sendmessage) == null); // the bar shows the menu, not the text box
    }
}
