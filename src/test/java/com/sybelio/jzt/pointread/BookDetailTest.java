/*
 * Loads a book's detail through BookDetailModelImpl for child 30002, then reads it back with
 * getBookDetail once the callback has fired. The load helper resets the shared loaded and failure
 * flags and waits for either one. One test loads B301, orders product P301 through
 * PointReadDataSourceImpl, marks the order paid on the stub server and loads again to see the
 * status change. The other test loads an unknown id and checks the combined code and message.
 */
package com.sybelio.jzt.pointread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sybelio.jzt.mvp.base.RequestModel;
import com.sybelio.jzt.pointread.bean.ParentBookDetailFunInfo;
import com.sybelio.jzt.pointread.model.BookDetailModelImpl;
import com.sybelio.jzt.pointread.model.PointReadDataSourceImpl;
import com.sybelio.jzt.pointread.purchase.PointReadReferer;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A book's page: its functions and how the book opens (sdk), not bought until its order is paid;
 * an unknown book fails with the server's message.
 */
@RunWith(AppTestRunner.class)
public class BookDetailTest {

    private final BookDetailModelImpl model = new BookDetailModelImpl();
    /**
     * Holds "code:message" from onFail, so one assertion checks both parts.
     */
    private final String[] failure = {null};
    private final boolean[] loaded = {false};

    @Before
    public void setUp() {
        PointReadTesting.startApp();
        PointReadTesting.signIn("20002", "sk-detail", "30002");
    }

    private void load(String bookId) throws Exception {
        // Reset before every load; otherwise the second load of B301 would end at once on the
        // first load's flag.
        loaded[0] = false;
        failure[0] = null;
        model.loadBookDetail("30002", bookId, new RequestModel.RequestCallback() {
            public void onSuccess() {
                loaded[0] = true;
            }

            public void onFail(int errorCode, String errorMsg) {
                failure[0] = errorCode + ":" + errorMsg;
            }
        });
        PointReadTesting.await(() -> loaded[0] || failure[0] != null);
    }

    @Test
    public void functionsAndStatusFollowTheOrder() throws Exception {
        load("B301");
        ParentBookDetailFunInfo detail = model.getBookDetail();
        assertEquals("PIC_LISTEN", detail.head.function_key);
        assertEquals(3, detail.body.size());
        assertEquals("none", detail.piclisten_info.sdk);
        assertEquals("not_purchased", detail.head.status);
        assertFalse(detail.getDetail().isAlreadyAdded());

        // Saved before the order is placed; the stored order then carries the refer value asserted
        // below.
        PointReadReferer.saveReferer(PointReadReferer.CODE_F);
        final String[] payUrl = {null};
        PointReadDataSourceImpl.getInstance().createBookOrder("P301",
                (code, msg) -> { throw new AssertionError(msg); },
                order -> { payUrl[0] = order.pay_url; return kotlin.Unit.INSTANCE; });
        PointReadTesting.await(() -> payUrl[0] != null);
        assertTrue(payUrl[0].contains("order_id="));
        // Index 0 is safe because startApp emptied the store, so this order is the only one.
        assertEquals("330209", ((java.util.Map<?, ?>) StubServer.get().store.values("orders").get(0)).get("refer"));
        // Only the server's order record changes here; the detail loaded earlier still reads
        // not_purchased until the reload.
        PointReadTesting.pay("P301");

        load("B301");
        assertEquals("purchased", model.getBookDetail().head.status);
    }

    @Test
    public void unknownBookFails() throws Exception {
        load("NOPE");
        assertEquals("404:教材不存在", failure[0]);
    }
}
