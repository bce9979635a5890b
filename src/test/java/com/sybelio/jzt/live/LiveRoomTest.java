/*
 * Drives the public-class room from the web bridge's JSON to a joined room page under Robolectric,
 * then checks what the page does with socket broadcasts and user taps. Each room test calls
 * enterRoom, which follows the launcher's intent through the router activity by hand, opens the
 * room page through LiveTesting and waits until the socket counts one member and the joining
 * dialog is gone. Tests then push encoded ResponseMessage broadcasts into that room and poll
 * views, toasts or the socket's recorded requests with LiveTesting.waitFor, which also moves the
 * main looper's clock. leaveRooms destroys every opened page after each test.
 */
package com.sybelio.jzt.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.thirdparty.LiveRoomLauncher;
import com.sybelio.library.live.R;
import com.sybelio.library.live.activity.LiveOpenClassActivity;
import com.sybelio.library.live.activity.LiveRoomSdkActivity;
import com.sybelio.library.live.db.ChatEntityStoreProvider;
import com.sybelio.library.live.entity.ChatInfo;
import com.sybelio.library.live.socket.kodec.Chat;
import com.sybelio.library.live.socket.kodec.Contest;
import com.sybelio.library.live.socket.kodec.MsgType;
import com.sybelio.library.live.socket.kodec.Notice;
import com.sybelio.library.live.socket.kodec.RewardEveryone;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.widget.input.OpenClassInputView;
import com.sybelio.library.pulltorefresh.PullToRefreshListView;
import com.sybelio.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The public class: the web page's openLiveStream hands the room JSON to LiveRoomLauncher, the
 * router page starts the room, the room joins the live socket and its chat works both ways.
 */
@Config(application = android.app.Application.class)
@RunWith(AppTestRunner.class)
public class LiveRoomTest {

    /**
     * Runs after every test, failed ones included, so a page left joined by one test is paused,
     * stopped and destroyed before the next one opens its room.
     */
    @After
    public void leaveRooms() {
        LiveTesting.closeRooms();
    }

    /** What the web bridge does with a "live_yqzy" room, up to the joined room page. */
    static LiveOpenClassActivity enterRoom(String roomId, String userId) throws Exception {
        // Sets the app context and grants storage, camera and microphone before any launcher or
        // room code runs.
        LiveTesting.startApp();
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric only records the intent the launcher starts on the web activity's shadow; no
        // activity is created, so each hop below is built by hand.
        LiveRoomLauncher.launch(web, new JSONObject(LiveTesting.json(roomId, userId, 3, 1)));

        // getNextStartedActivity takes the intent off the shadow's queue, so a second call would
        // give the next started intent or null.
        Intent routed = Shadows.shadowOf(web).getNextStartedActivity();
        assertEquals(LiveRoomSdkActivity.class.getName(), routed.getComponent().getClassName());
        // setup() runs the router's create, start and resume; the room intent it starts during
        // these is the one read next.
        LiveRoomSdkActivity router = Robolectric.buildActivity(LiveRoomSdkActivity.class, routed).setup().get();
        Intent room = Shadows.shadowOf(router).getNextStartedActivity();
        assertEquals(LiveOpenClassActivity.class.getName(), room.getComponent().getClassName());
        assertTrue(router.isFinishing());

        // Opening through LiveTesting keeps the controller, so closeRooms can take this page down
        // after the test.
        LiveOpenClassActivity page = LiveTesting.open(LiveOpenClassActivity.class, room);
        // Exactly one member means this user's join reached the socket for this room id.
        LiveTesting.waitFor(() -> LiveTesting.socket().members(roomId) == 1);
        // joined on the socket; the page has entered once it drops its joining dialog (onSuccess),
        // so what the room is sent from here on reaches its started views
        LiveTesting.waitFor(() -> !LiveTesting.joiningShown());
        return page;
    }

    /**
     * Gives the contents of the chats in the page's list, in list order.
     */
    static List<String> shownChats(Activity page) {
        PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.live_pull_to_refresh_listview);
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // The adapter holds chat ids as Long and the text is looked up in the chat store; an
            // item that is not a Long, or an id with no stored chat, is skipped, so items [7L, a
            // header object] give only chat 7's content.
            ChatInfo info = item instanceof Long ? ChatEntityStoreProvider.getStore().getChatInfo((Long) item) : null;
            if (info != null) out.add(info.getContent());
        }
        return out;
    }

    @Test
    public void webPageEntersPublicClassRoom() throws Exception {
        enterRoom("room-a", "1001");
        // Each recorded request reads as type, room field and user; the join request's room field
        // is the text null.
        assertTrue(LiveTesting.socket().requests().contains("JOIN_ROOM_REQ null 1001"));
    }

    @Test
    public void quickAnswerIsSubmittedAfterItsCountdown() throws Exception {
        final LiveOpenClassActivity page = enterRoom("room-c", "1005");

        // A wait time of 10 makes the button appear at once but disabled until the countdown ends.
        Contest contest = new Contest.Builder().question_id("q-7").wait_time(10).build();
        LiveTesting.socket().push("room-c", MsgType.OPEN_CONTEST_BROADCAST.getValue(),
                new ResponseMessage.Builder().contest_open_res(contest).build().encode());
        LiveTesting.waitFor(() -> page.findViewById(R.id.tv_quickly_answer_btn) != null);
        final View answer = page.findViewById(R.id.tv_quickly_answer_btn);
        assertFalse(answer.isEnabled());
        // waitFor moves the looper's clock by the real time each turn took, so the countdown runs
        // out in about real time, well inside the 30-second limit.
        LiveTesting.waitFor(answer::isEnabled);

        answer.performClick();
        // The submit request carries the room and this user; after it the button is taken off the
        // page.
        LiveTesting.waitFor(() -> LiveTesting.socket().requests().contains("SUBMIT_CONTEST_REQ room-c 1005"));
        LiveTesting.waitFor(() -> page.findViewById(R.id.tv_quickly_answer_btn) == null);
    }

    @Test
    public void incompleteRoomDataIsRefusedWithItsReason() throws Exception {
        LiveTesting.startApp();
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject json = new JSONObject(LiveTesting.json("room-d", "1006", 3, 1));
        // Only the nickname is taken out of the data, so the router's refusal is tied to that one
        // field.
        json.getJSONObject("data").remove("nickname");
        LiveRoomLauncher.launch(web, json);

        Intent routed = Shadows.shadowOf(web).getNextStartedActivity();
        LiveRoomSdkActivity router = Robolectric.buildActivity(LiveRoomSdkActivity.class, routed).setup().get();
        // The router starts nothing when the data is incomplete.
        assertNull(Shadows.shadowOf(router).getNextStartedActivity());
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // The app's toast keeps its text in its messageText view; the expected text is the code
        // -404 and the reason joined by " : ".
        assertEquals("-404 : 用户昵称信息不完整", ((com.sybelio.j.toast.CustomToast) toast).messageText.getText().toString());
        assertTrue(router.isFinishing());
    }

    @Test
    public void teacherNoticeIsShown() throws Exception {
        final LiveOpenClassActivity page = enterRoom("room-e", "1007");
        // The notice's second field is empty; only its first is expected in the notice view.
        LiveTesting.socket().push("room-e", MsgType.NOTICE_PUBLISH_BROADCAST.getValue(),
                new ResponseMessage.Builder().notice_publish_broadcast(new Notice("今晚七点上课", "")).build().encode());
        LiveTesting.waitFor(() -> "今晚七点上课".equals(((TextView) page.findViewById(R.id.notice_view).findViewById(R.id.live_tv_notice)).getText().toString()));
    }

    @Test
    public void rewardForEveryoneIsTakenAndReported() throws Exception {
        final LiveOpenClassActivity page = enterRoom("room-f", "1008");
        // Both bounds are 3, so the award cannot vary and the socket's coin count for user 1008
        // can be checked as exactly 3.
        RewardEveryone reward = new RewardEveryone.Builder().teacher_id("9").teacher_nickname("王老师")
                .min_reward(3).max_reward(3).build();
        LiveTesting.socket().push("room-f", MsgType.REWARD_EVERYONE_BROADCAST.getValue(),
                new ResponseMessage.Builder().reward_everyone_broadcast(reward).build().encode());
        LiveTesting.waitFor(() -> page.findViewById(R.id.tv_star_btn) != null);

        page.findViewById(R.id.tv_star_btn).performClick();
        LiveTesting.waitFor(() -> LiveTesting.socket().coins("1008") == 3);
        // Once the reward is taken its button is removed from the page.
        LiveTesting.waitFor(() -> page.findViewById(R.id.tv_star_btn) == null);
    }

    /** The answer to a read sentence is taken, then the teacher's next sentence stays up past the last one's delay. */
    @Test
    public void nextSentenceStaysAfterTheLastAnswerIsTaken() throws Exception {
        final LiveOpenClassActivity page = enterRoom("room-i", "1012");
        pushSentence("room-i", "q-1", "Good morning");
        LiveTesting.waitFor(() -> "Good morning".equals(shownSentence(page)));
        // An answer reply with no fields, pushed between the two sentences, stands for the first
        // sentence's answer being taken.
        LiveTesting.socket().push("room-i", MsgType.READ_SENTENCE_SUBMIT_RES.getValue(), new ResponseMessage.Builder().build().encode());
        pushSentence("room-i", "q-2", "Good night");
        LiveTesting.waitFor(() -> "Good night".equals(shownSentence(page)));

        // end is 4000 ms past now; since waitFor moves the looper with the real clock, any hide
        // the first answer scheduled within about four seconds has run before the check below.
        final long end = System.currentTimeMillis() + 4000;
        LiveTesting.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals("Good night", shownSentence(page));
    }

    /**
     * Encodes a read-sentence start for the room with a 15000 max record time and pushes it under
     * READ_SENTENCE_START_BROADCAST's value.
     */
    private static void pushSentence(String roomId, String questionId, String text) throws Exception {
        ResponseMessage.ReadSentenceStartBroadcast sentence = new ResponseMessage.ReadSentenceStartBroadcast.Builder()
                .question_id(questionId).text(text).max_record_time(15000).teacher_id("9").build();
        LiveTesting.socket().push(roomId, MsgType.READ_SENTENCE_START_BROADCAST.getValue(),
                new ResponseMessage.Builder().read_sentence_start_broadcast(sentence).build().encode());
    }

    private static String shownSentence(Activity page) {
        TextView text = (TextView) page.findViewById(R.id.live_tv_record_text);
        // Null while the record text view is not in the page, so the equals checks in waitFor stay
        // false instead of throwing.
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void forcedSdkUpdateClosesTheRoom() throws Exception {
        // forcedUpdateLeaves stores the mode 1 update before enterRoom runs and clears it again
        // whether the test passes or not.
        LiveTesting.forcedUpdateLeaves("u1", () -> enterRoom("room-g", "1009"));
    }

    @Test
    public void chatRefusesTooFastAndTooLong() throws Exception {
        LiveOpenClassActivity page = enterRoom("room-h", "1011");
        assertTrue(page.sendChatMessage("第一句"));
        // A second line sent right after the first is refused by the rate limit.
        assertFalse(page.sendChatMessage("第二句"));

        // Three real seconds pass so the rate limit no longer refuses the next send.
        Thread.sleep(3000);
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 151; i++) longText.append('字');
        // 151 characters are refused and 150 accepted below, which puts the length limit at 150.
        assertFalse(page.sendChatMessage(longText.toString()));
        assertTrue(page.sendChatMessage(longText.substring(1)));
        // Refused sends never reach the socket, so exactly the first line and the 150-character
        // one arrive, in that order.
        LiveTesting.waitFor(() -> LiveTesting.socket().chatContents("room-h").size() == 2);
        assertEquals("第一句", LiveTesting.socket().chatContents("room-h").get(0));
    }

    @Test
    public void chatGoesBothWays() throws Exception {
        final LiveOpenClassActivity page = enterRoom("room-b", "1002");

        // A chat from another user pushed as a broadcast must show up in the page's list.
        Chat teacher = new Chat.Builder().chat_id(7).content("同学们好").user_id("9").nickname("王老师").user_type(3).build();
        LiveTesting.socket().push("room-b", MsgType.CHAT_BROADCAST.getValue(),
                new ResponseMessage.Builder().chat_broadcast(teacher).build().encode());
        LiveTesting.waitFor(() -> shownChats(page).contains("同学们好"));

        OpenClassInputView input = (OpenClassInputView) page.findViewById(R.id.input_container);
        input.setInputText("老师好");
        ((ViewGroup) input).getChildAt(1).performClick();
        LiveTesting.waitFor(() -> LiveTesting.socket().chatContents("room-b").contains("老师好"));
    }

    /** A quick-answer question comes while the last one's button is still up: only the new one is shown. */
    @Test
    public void nextQuickAnswerTakesThePlaceOfTheLast() throws Exception {
        final LiveOpenClassActivity page = enterRoom("room-j", "1021");
        pushContest("room-j", "q-1");
        LiveTesting.waitFor(() -> page.findViewById(R.id.tv_quickly_answer_btn) != null
                && page.findViewById(R.id.tv_quickly_answer_btn).isEnabled());
        pushContest("room-j", "q-2");
        final ViewGroup tips = (ViewGroup) page.findViewById(R.id.tips_container);
        // Waits for a button of the second question that is still counting down.
        LiveTesting.waitFor(() -> answerButtons(tips, false) > 0);
        // No tappable button may remain, so the first question's enabled button was replaced
        // rather than kept beside the new one.
        assertEquals(0, answerButtons(tips, true));
    }

    /** The student answers once the countdown is over, and the teacher's next question stays up past the last one's delay. */
    @Test
    public void nextQuickAnswerStaysAfterTheLastIsAnswered() throws Exception {
        final LiveOpenClassActivity page = enterRoom("room-k", "1022");
        pushContest("room-k", "q-1");
        LiveTesting.waitFor(() -> page.findViewById(R.id.tv_quickly_answer_btn) != null
                && page.findViewById(R.id.tv_quickly_answer_btn).isEnabled());
        page.findViewById(R.id.tv_quickly_answer_btn).performClick();
        // end is 3.5 s after the first answer, past which the second question's button must still
        // be up.
        final long end = System.currentTimeMillis() + 3500;
        // The first question's answer brings this toast; waiting for it makes sure the answer's
        // reply has been handled before the next question comes.
        LiveTesting.waitFor(() -> ShadowToast.getLatestToast() != null && "投票已结束".equals(
                ((com.sybelio.j.toast.CustomToast) ShadowToast.getLatestToast()).messageText.getText().toString()));
        pushContest("room-k", "q-2");
        LiveTesting.waitFor(() -> page.findViewById(R.id.tv_quickly_answer_btn) != null);
        LiveTesting.waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(page.findViewById(R.id.tv_quickly_answer_btn) != null);
    }

    private static void pushContest(String roomId, String questionId) throws Exception {
        // Each contest has a wait time of 10, so its button starts disabled.
        LiveTesting.socket().push(roomId, MsgType.OPEN_CONTEST_BROADCAST.getValue(), new ResponseMessage.Builder()
                .contest_open_res(new Contest.Builder().question_id(questionId).wait_time(10).build()).build().encode());
    }

    /** The quick-answer buttons shown in the tips, those that can be tapped or those still counting down. */
    private static int answerButtons(ViewGroup tips, boolean enabled) {
        // Looks for the button inside each direct child of the tips; a child without it counts
        // nothing.
        int buttons = 0;
        for (int i = 0; i < tips.getChildCount(); i++) {
            View button = tips.getChildAt(i).findViewById(R.id.tv_quickly_answer_btn);
            if (button != null && button.isEnabled() == enabled) buttons++;
        }
        return buttons;
    }
}
