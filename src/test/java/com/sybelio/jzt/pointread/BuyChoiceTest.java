/*
 * The products helper asks getBookBuyInfo for a book's list and returns either the list or
 * "code:message", so one helper covers both outcomes. The test expects P301, a placeholder and
 * P302. It then orders and pays for P301 and expects error -999.
 */
package com.sybelio.jzt.pointread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sybelio.jzt.pointread.bean.PointReadBookProductInfo;
import com.sybelio.jzt.pointread.model.PointReadDataSourceImpl;
import com.sybelio.jzt.testing.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import kotlin.Unit;

/**
 * The buy page's products: the book's products not bought yet, padded to an even count, then the
 * recommended ones; once everything is bought there is nothing to buy.
 */
@RunWith(AppTestRunner.class)
public class BuyChoiceTest {

    @Before
    public void setUp() {
        PointReadTesting.startApp();
        PointReadTesting.signIn("20003", "sk-buy", "30003");
    }

    private Object products(String bookId) throws Exception {
        final Object[] result = {null};
        PointReadDataSourceImpl.getInstance().getBookBuyInfo(bookId,
                (code, msg) -> { result[0] = code + ":" + msg; return Unit.INSTANCE; },
                list -> { result[0] = list; return Unit.INSTANCE; });
        PointReadTesting.await(() -> result[0] != null);
        return result[0];
    }

    @SuppressWarnings("unchecked")
    @Test
    public void unboughtProductsPaddedThenRecommended() throws Exception {
        List<PointReadBookProductInfo.ProductsBean> list = (List<PointReadBookProductInfo.ProductsBean>) products("B301");
        // B301 has one unbought product, padded to two, plus one recommended product, which gives
        // 3.
        assertEquals(3, list.size());
        assertEquals("P301", list.get(0).id);
        assertTrue(list.get(1).isPlaceHolder);
        assertEquals("P302", list.get(2).id);

        final boolean[] ordered = {false};
        PointReadDataSourceImpl.getInstance().createBookOrder("P301",
                (code, msg) -> { throw new AssertionError(msg); },
                order -> { ordered[0] = true; return Unit.INSTANCE; });
        PointReadTesting.await(() -> ordered[0]);
        PointReadTesting.pay("P301");

        // With P301 paid, B301 has nothing left to buy, so the error callback answers.
        assertEquals("-999:无可购买产品", products("B301"));
    }
}
