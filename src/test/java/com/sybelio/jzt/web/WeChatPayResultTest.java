/*
 * Pays once through each of the two WeChat pay managers, whose callbacks differ in shape, then
 * feeds WXPayEntryActivity two responses. Each response's extData names the sender whose callback
 * must hear it, and the other callback's last value must stay as it was.
 */
package com.sybelio.jzt.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sybelio.jzt.pay.WeChatPayManager;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The WeChat app's answer to a pay request reaches the manager that sent it, and only that one. */
@RunWith(AppTestRunner.class)
public class WeChatPayResultTest {

    /**
     * Set by the first manager's callback to {isCallback, payState}; it stays null until that
     * callback runs.
     */
    private Object[] pageAnswer;
    private Integer jsonAnswer;

    @Test
    public void theAnswerGoesToTheSenderNamedInTheRequest() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback must run before pay returns, or pageAnswer would still be null on the next
        // line.
        WeChatPayManager.getInstance(from).pay(null,
                (isCallback, orderType, payState, message) -> pageAnswer = new Object[]{isCallback, payState});
        // no WeChat app here: the page hears so at once
        assertEquals(31000, pageAnswer[1]);
        com.sybelio.jzt.pay.wechat.WeChatPayManager.getInstance(from).pay(null,
                (orderType, message, status) -> jsonAnswer = status);
        assertEquals(Integer.valueOf(31000), jsonAnswer);

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = 0;
        paid.extData = WXPayEntryActivity.PAGE_ORDER;
        entry.onResp(paid);
        assertEquals(true, pageAnswer[0]);
        assertEquals(0, pageAnswer[1]);
        // Still 31000: the JSON-style sender was not told about the PAGE_ORDER answer.
        assertEquals(Integer.valueOf(31000), jsonAnswer);
        assertTrue(entry.isFinishing());

        PayResp cancelled = new PayResp();
        cancelled.errCode = -2;
        cancelled.extData = WXPayEntryActivity.JSON_ORDER;
        entry.onResp(cancelled);
        assertEquals(Integer.valueOf(-2), jsonAnswer);
        // The page sender's value stays 0 after the JSON_ORDER answer.
        assertEquals(0, pageAnswer[1]);
    }
}
