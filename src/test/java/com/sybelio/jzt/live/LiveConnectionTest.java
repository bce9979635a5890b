/*
 * Runs the public class room's chat over the test socket held by LiveTesting. A first student
 * sends a line, the rooms are closed, and a second student entering the same room must see that
 * line in the history. chatFrom injects broadcasts encoded as a ResponseMessage, so the test can
 * speak for other users. @After closes the rooms so the next test starts with none open.
 */
package com.sybelio.jzt.live;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.library.live.R;
import com.sybelio.library.live.activity.LiveOpenClassActivity;
import com.sybelio.library.live.socket.kodec.Chat;
import com.sybelio.library.live.socket.kodec.MsgType;
import com.sybelio.library.live.socket.kodec.ResponseMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The public class room's messages over its socket connection: the chat history and what it shows. */
@Config(application = android.app.Application.class)
@RunWith(AppTestRunner.class)
public class LiveConnectionTest {

    @After
    public void leaveRooms() {
        LiveTesting.closeRooms();
    }

    /**
     * Encodes a chat broadcast and pushes it to the room. userType marks the sender: the test uses
     * 1 for the other student and 3 for the teacher.
     */
    private static void chatFrom(String roomId, String userId, int userType, int chatId, String content) throws Exception {
        Chat chat = new Chat.Builder().chat_id(chatId).content(content).user_id(userId).nickname("同学" + userId)
                .user_type(userType).build();
        LiveTesting.socket().push(roomId, MsgType.CHAT_BROADCAST.getValue(),
                new ResponseMessage.Builder().chat_broadcast(chat).build().encode());
    }

    @Test
    public void aStudentInTheHistoryIsShieldedLikeOtherStudents() throws Exception {
        LiveOpenClassActivity first = LiveRoomTest.enterRoom("room-k", "3001");
        assertTrue(first.sendChatMessage("我先说"));
        // Waits until the socket side holds the line, so it is in the room's history before the
        // first room closes.
        LiveTesting.waitFor(() -> LiveTesting.socket().chatContents("room-k").contains("我先说"));
        LiveTesting.closeRooms();

        // another student comes in: the room's history holds the first student's line
        final LiveOpenClassActivity page = LiveRoomTest.enterRoom("room-k", "3002");
        LiveTesting.waitFor(() -> LiveRoomTest.shownChats(page).contains("我先说"));

        // shielding the other students' chat keeps the teacher's lines only
        page.findViewById(R.id.ll_pingbi).performClick();
        chatFrom("room-k", "3001", 1, 21, "再说一句");
        chatFrom("room-k", "9", 3, 22, "同学们好");
        // The teacher line is pushed second, so once it is shown, the earlier student line has
        // been handled and its absence is meaningful.
        LiveTesting.waitFor(() -> LiveRoomTest.shownChats(page).contains("同学们好"));
        assertFalse(LiveRoomTest.shownChats(page).contains("再说一句"));
    }
}
