/*
 * Checks, against the in-process StubServer, that the Alipay and WeChat order-info requests
 * confirm an unpaid order and fail with an error code once the order is paid or unknown, and that
 * PayOrderDispatcher reports an Alipay order with no order params as not called back. The send
 * helper clears the shared answer field, issues a request through RequestManager, and blocks until
 * one of the callbacks has filled it. Each assertion therefore reads the result of the latest
 * send. The test changes isPay on the same order map it stored earlier.
 */
package com.sybelio.jzt.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sybelio.jzt.api.AliOrderInfoApiParameter;
import com.sybelio.jzt.api.AliOrderInfoApiResponseData;
import com.sybelio.jzt.api.GetWXOrderInfoApiParameter;
import com.sybelio.jzt.api.GetWXOrderInfoApiResponseData;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.pay.AlipayOrderInfo;
import com.sybelio.jzt.pay.PayCallback;
import com.sybelio.jzt.pay.PayOrderDispatcher;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.stubserver.StubServer;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** Paying from a page, first step: the order is confirmed for WeChat Pay or Alipay, only while unpaid. */
@RunWith(AppTestRunner.class)
public class PayConfirmTest {

    /**
     * Holds the last send result: a BaseResponse on success or a boxed Integer error code on
     * failure; null means no callback has arrived yet.
     */
    private Object answer;

    private void send(NetworkRequest request) throws Exception {
        // Cleared first so the wait below cannot be ended by the previous request's result.
        answer = null;
        RequestManager.request(request, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                answer = response;
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // Storing the int boxes it as Integer, which is why the test compares it with
                // assertEquals(30040, answer).
                answer = errorCode;
            }
        });
        // Blocks the test thread until one of the two callbacks has run, with 10 as the limit
        // passed to AppThreads.await.
        AppThreads.await(() -> answer != null, 10);
    }

    @Test
    public void anUnpaidOrderIsConfirmedForEitherPayAppAndAPaidOneIsRefused() throws Exception {
        // The application-wide helpers are set up here because this class has no @Before doing it.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PreferenceUtils.init(RuntimeEnvironment.getApplication());
        NetworkUtils.init(RuntimeEnvironment.getApplication());
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("isPay", false);
        order.put("name", "点读书");
        order.put("price", "12.00");
        StubServer.get().store.table("orders").put("o-7", order);

        send(new AliOrderInfoApiParameter("o-7", "book"));
        // The cast holds only if the request succeeded; a failure would leave an Integer in answer
        // and throw ClassCastException.
        AliOrderInfoApiResponseData ali = (AliOrderInfoApiResponseData) answer;
        // The order id comes back as the out-trade number, and the stored price string comes back
        // unchanged as the total fee.
        assertEquals("o-7", ali.getData().getOrderParams().getOutTradeNo());
        assertEquals("12.00", ali.getData().getOrderParams().getTotalFee());
        assertFalse(ali.getData().getOrderParams().getSign().isEmpty());
        // what PayOrderDispatcher.pay reads again for AlipayManager
        AlipayOrderInfo again = JsonUtils.getGson().fromJson(ali.getPayInfo(), AlipayOrderInfo.class);
        // The pay info string parses through Gson into AlipayOrderInfo and keeps the stored order
        // name as its subject.
        assertEquals("点读书", again.getOrderParams().getSubject());

        send(new GetWXOrderInfoApiParameter("o-7", "book"));
        GetWXOrderInfoApiResponseData wx = (GetWXOrderInfoApiResponseData) answer;
        // The WeChat request for the same unpaid order succeeds and returns a sign map whose
        // prepay id starts with wx.
        assertTrue(wx.getData().getSignMap().getPrepayid().startsWith("wx"));

        order.put("isPay", true);
        send(new AliOrderInfoApiParameter("o-7", "book"));
        // Once isPay is true, the same Alipay request fails and delivers error code 30040 instead
        // of a response.
        assertEquals(30040, answer);
        send(new GetWXOrderInfoApiParameter("o-unknown", "book"));
        // An order id that is not in the orders table gets the same code on the WeChat path.
        assertEquals(30040, answer);
    }

    @Test
    public void anAlipayOrderWithoutItsOrderParamsIsAnsweredAsNotPaid() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // An Activity built through its full lifecycle serves as the host page for the pay call.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous callback hand a value back to the test thread;
        // its null slot means no callback yet.
        final Object[] result = new Object[1];
        // The JSON {} carries no order params at all.
        PayOrderDispatcher.pay(page, PayOrderDispatcher.ORDER_TYPE_ALIPAY, "{}", new PayCallback() {
            @Override
            public void onPayResult(boolean isCallback, int orderType, int payState, String message) {
                result[0] = isCallback;
            }
        });
        AppThreads.await(() -> result[0] != null, 5);
        // For this empty order, isCallback comes back false.
        assertEquals(false, result[0]);
    }
}
