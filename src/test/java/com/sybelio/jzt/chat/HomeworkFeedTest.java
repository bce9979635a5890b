/*
 * Calls ParentHwModel directly against the stub server, with no screen. Every request gets an
 * error callback that throws AssertionError with the server's message, and a success callback that
 * stores the result in a one-element array and returns Unit.INSTANCE as the Kotlin function type
 * requires. The test then polls until the array is set. The steps run in order because the last
 * check reads the feed after the submit has changed it on the server.
 */
package com.sybelio.jzt.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sybelio.jzt.activity.hkdynamic.ParentHwModel;
import com.sybelio.jzt.bean.ParentBottomMenuRootData;
import com.sybelio.jzt.bean.ParentHomeworkDynInfo;
import com.sybelio.jzt.bean.ParentHwReportNewInfo;
import com.sybelio.jzt.pointread.PointReadTesting;
import com.sybelio.jzt.testing.AppTestRunner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import kotlin.Unit;

/**
 * A child's study status: the feed's cards newest first and paged by the last card's time, the
 * credit report on top, the group menu; a card's button, once submitted, reads as done.
 */
@RunWith(AppTestRunner.class)
public class HomeworkFeedTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own model.
     */
    private final ParentHwModel model = new ParentHwModel();

    @Before
    public void setUp() {
        PointReadTesting.startApp();
        PointReadTesting.signIn("20011", "sk-feed", "30011");
    }

    /**
     * An empty time asks for the first page. A card's create_date asks for the cards after it in
     * the feed's order.
     */
    private ParentHomeworkDynInfo feed(String time) throws Exception {
        final ParentHomeworkDynInfo[] page = {null};
        model.requestDynamic("30011", time, "", (code, msg) -> { throw new AssertionError(msg); },
                info -> { page[0] = info; return Unit.INSTANCE; });
        PointReadTesting.await(() -> page[0] != null);
        return page[0];
    }

    @Test
    public void feedReportMenuAndCardButton() throws Exception {
        List<ParentHomeworkDynInfo.ParentHwDynItem> cards = feed("").message_list;
        assertEquals(3, cards.size());
        assertEquals("C1", cards.get(0).card_id);
        // The first page holds 3 cards, newest first. Starting from the third (oldest) card gives
        // 0 cards, and starting from the first (newest) gives the 2 older ones.
        assertEquals(0, feed(cards.get(2).create_date).message_list.size());
        assertEquals(2, feed(cards.get(0).create_date).message_list.size());

        final ParentHwReportNewInfo[] report = {null};
        model.requestReport("30011", (code, msg) -> { throw new AssertionError(msg); },
                r -> { report[0] = r; return Unit.INSTANCE; });
        PointReadTesting.await(() -> report[0] != null);
        // The credit is compared as a double within 0.01 of 86.5.
        assertEquals(86.5, report[0].getCredit(), 0.01);

        final Object[] menus = {null};
        model.requestMenu("30011", "G1", (code, msg) -> { throw new AssertionError(msg); },
                m -> { menus[0] = m; return Unit.INSTANCE; });
        PointReadTesting.await(() -> menus[0] != null);
        @SuppressWarnings("unchecked")
        List<ParentBottomMenuRootData> roots = (List<ParentBottomMenuRootData>) menus[0];
        assertEquals(2, roots.get(0).getSecond_level().size());

        // what ParentHwAdapter.requestSubmit builds for the card's button
        final String json = new JSONObject().put("sid", "30011").put("request_type", cards.get(0).request_type)
                .put("type_id", cards.get(0).type_id).put("card_id", "C1").put("card_type", "homework")
                .put("group_id", "G1").put("request_params", cards.get(0).request_params).toString();
        final boolean[] sent = {false};
        // submitCardInfo is awaited first, and only then is submitMsg sent with the same JSON; its
        // result must mark the button done.
        model.submitCardInfo(json, (code, msg) -> { throw new AssertionError(msg); },
                r -> { sent[0] = true; return Unit.INSTANCE; });
        PointReadTesting.await(() -> sent[0]);
        final ParentHomeworkDynInfo.ParentHwResultInfo[] result = {null};
        model.submitMsg(json, (code, msg) -> { throw new AssertionError(msg); },
                r -> { result[0] = r; return Unit.INSTANCE; });
        PointReadTesting.await(() -> result[0] != null);
        assertEquals("已提醒", result[0].button_text);
        assertTrue(!result[0].can_request);
        // A fresh first page shows the changed button text, so the submit was kept by the server
        // and not just returned in the reply.
        assertEquals("已提醒", feed("").message_list.get(0).button_text);
    }
}
