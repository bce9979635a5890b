/*
 * Checks ParentPayManager.requestOldPayResult against the StubServer orders table. A known order
 * succeeds with a WXOrderResult whose isPay follows the stored flag, and an unknown one fails with
 * error code 30040. The ask helper clears the shared answer, issues the query with the field
 * listener, and waits until the listener has packed its arguments into answer.
 */
package com.sybelio.jzt.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sybelio.jzt.bean.WXOrderResult;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.jzt.view.pay.ParentPayManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** Pay result: ParentPayManager asks the server whether an order was paid; it stays unpaid until marked. */
@RunWith(AppTestRunner.class)
public class PayResultTest {

    /**
     * Index 0 holds isSuccess, index 1 the WXOrderResult and index 2 the error code; the array
     * stays null until the listener fires.
     */
    private Object[] answer;

    private final ParentPayManager.PayResultCallbackListener listener = new ParentPayManager.PayResultCallbackListener() {
        @Override
        public void payCallback(boolean isSuccess, WXOrderResult obj, String msg, Integer errorCode) {
            answer = new Object[]{isSuccess, obj, errorCode};
        }
    };

    private void ask(String orderId) throws Exception {
        // Reset so the wait below ends only on this query's callback.
        answer = null;
        ParentPayManager.Companion.getInstance().requestOldPayResult(orderId, "book", listener);
        AppThreads.await(() -> answer != null, 10);
    }

    @Test
    public void orderIsUnpaidUntilMarkedAndAnUnknownOrderFails() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PreferenceUtils.init(RuntimeEnvironment.getApplication());
        NetworkUtils.init(RuntimeEnvironment.getApplication());
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("isPay", false);
        StubServer.get().store.table("orders").put("o-1", order);

        ask("o-1");
        // Success only shows that the query was answered; the unpaid state is carried in isPay.
        assertTrue((Boolean) answer[0]);
        assertFalse(((WXOrderResult) answer[1]).getIsPay());

        // Flips the flag on the same map that was stored, then asks again.
        order.put("isPay", true);
        ask("o-1");
        assertTrue(((WXOrderResult) answer[1]).getIsPay());

        ask("o-unknown");
        // The unknown order fails, and its error code is the third argument the listener received.
        assertFalse((Boolean) answer[0]);
        assertEquals(30040, answer[2]);
    }
}
