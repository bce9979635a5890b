/*
 * Drives PayResultActivity for three server states of an order and checks the texts and views it
 * shows. The open helper sets the order id on the ParentPayManager singleton, starts the screen
 * with a pay-result extra of 0, and waits until the status text is non-empty, which marks that the
 * server's answer has been shown. Because the same singleton is reused, each open overwrites the
 * order set by the one before.
 */
package com.sybelio.jzt.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.customerservice.CustomerServiceActiivty;
import com.sybelio.jzt.pay.PayResultActivity;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.jzt.testing.AppThreads;
import com.sybelio.jzt.view.pay.ParentPayManager;
import com.sybelio.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** The pay result screen a page's payment ends on: it asks the server whether the order was paid. */
@RunWith(AppTestRunner.class)
public class PayResultScreenTest {

    private PayResultActivity open(String orderId) throws Exception {
        // The order goes on the shared singleton before the activity is built, since the intent
        // itself carries only the pay result.
        ParentPayManager.Companion.getInstance().setOrderInfo(orderId, "book", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class);
        intent.putExtra(PayResultActivity.PAY_RESULT_EXTRA_KEY, 0); // the pay app answered
        PayResultActivity screen = Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
        TextView status = screen.findViewById(R.id.pay_status);
        // An empty status means the server query has not answered yet, and waiting on it avoids
        // reading placeholder texts.
        AppThreads.await(() -> status.getText().length() > 0, 10);
        return screen;
    }

    private static String text(PayResultActivity screen, int id) {
        // Casts the view found by id, so every id passed here must belong to a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsUnpaidUntilTheOrderIsPaidAndOffersHelpWhenTheServerDoesNotKnowIt() throws Exception {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("isPay", false);
        StubServer.get().store.table("orders").put("o-21", order);

        PayResultActivity unpaid = open("o-21");
        // For an unpaid order, both the status and the right button show the failure texts.
        assertEquals("支付失败", text(unpaid, R.id.pay_status));
        assertEquals("重新支付", text(unpaid, R.id.pay_right_btn));

        // Marks the same stored map as paid; the next open queries the server again.
        order.put("isPay", true);
        PayResultActivity paid = open("o-21");
        assertEquals("支付成功", text(paid, R.id.pay_status));
        assertEquals("返回", text(paid, R.id.pay_right_btn));

        // An id missing from the orders table leaves the result unknown, and the online-service
        // view becomes visible.
        PayResultActivity unknown = open("o-none");
        assertEquals("暂时无法获取支付结果", text(unknown, R.id.pay_status));
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.parent_result_online_view).getVisibility());
        // Clicking the service button starts the customer-service screen and finishes this one.
        unknown.findViewById(R.id.call_online_service).performClick();
        assertEquals(CustomerServiceActiivty.class.getName(),
                shadowOf(unknown).getNextStartedActivity().getComponent().getClassName());
        assertTrue(unknown.isFinishing());
    }
}
