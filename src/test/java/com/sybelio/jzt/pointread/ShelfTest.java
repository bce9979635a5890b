/*
 * setUp signs in parent 20001 and registers a listener for event 1100 that records each event's
 * data as a string. The load helper runs PointReadBookListModel.loadHome and waits for onSuccess.
 * The add helper calls BookDetailModelImpl.addTextbook with an rx Observer and rethrows any error
 * once the call is done. The test loads an empty shelf, adds B301 and B401, reloads, and then
 * passes a locally built book to updateBook.
 */
package com.sybelio.jzt.pointread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sybelio.event.EventBus;
import com.sybelio.jzt.pointread.bean.ParentPointReadBook;
import com.sybelio.jzt.pointread.model.BookDetailModelImpl;
import com.sybelio.jzt.pointread.model.BookLoadCallback;
import com.sybelio.jzt.pointread.model.PointReadBookListModel;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.network.api.BaseResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * The point-read shelf: a book added from its page (which tells the shelf through event 1100)
 * comes back with the shelf's home data; a book the shelf learns of later is placed by status
 * (free before not bought) and ahead of books of the same status.
 */
@RunWith(AppTestRunner.class)
public class ShelfTest {

    /**
     * Filled by the EventBus listener; only its size is checked.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        PointReadTesting.startApp();
        PointReadTesting.signIn("20001", "sk-shelf", "30001");
        EventBus.register(1100, new EventBus.EventListener() {
            @Override
            public void onEvent(EventBus.Event event) {
                events.add(String.valueOf(event.data));
            }
        });
    }

    private void load(final PointReadBookListModel model) throws Exception {
        final boolean[] done = {false};
        model.loadHome(new BookLoadCallback() {
            public void onStart() { }

            public void onFail(int errorCode, String msg) {
                // Throws from inside the callback; the await still needs done to become true.
                throw new AssertionError(msg);
            }

            public void onSuccess() {
                done[0] = true;
            }
        });
        PointReadTesting.await(() -> done[0]);
    }

    private void add(String bookId) throws Exception {
        // onError only records the throwable; it is rethrown on the test thread after the wait, so
        // the failure surfaces there.
        final Throwable[] result = {null};
        final boolean[] done = {false};
        new BookDetailModelImpl().addTextbook(bookId, new Observer<BaseResponse>() {
            public void onCompleted() { }

            public void onError(Throwable e) {
                result[0] = e;
                done[0] = true;
            }

            public void onNext(BaseResponse r) {
                done[0] = true;
            }
        });
        PointReadTesting.await(() -> done[0]);
        if (result[0] != null) {
            throw new AssertionError(result[0]);
        }
    }

    @Test
    public void addedBooksComeBackOnTheShelfInStatusOrder() throws Exception {
        PointReadBookListModel model = new PointReadBookListModel();
        load(model);
        // startApp emptied the store, so the first load has no books.
        assertEquals(0, model.getBooks().size());
        assertEquals("我的点读机", model.getHeadTitle());
        assertTrue(model.getBanner().isValid());

        add("B301");
        add("B401");
        // One event for each successful add.
        assertEquals(2, events.size());

        load(model);
        List<ParentPointReadBook> books = model.getBooks();
        // After the reload, the home data lists not_purchased B301 ahead of free B401, which is a
        // different order from the one updateBook produces.
        assertEquals("B301", books.get(0).getBook_id());
        assertEquals("not_purchased", books.get(0).getStatus());
        assertEquals("free", books.get(1).getStatus());

        // Built locally and never added on the server.
        ParentPointReadBook later = new ParentPointReadBook();
        later.book_id = "B302";
        later.status = "not_purchased";
        model.updateBook(later);
        // updateBook reorders the whole list: free B401 moves to the front, and B302 goes ahead of
        // B301, which has the same status. The result is B401, B302, B301.
        assertEquals("B401", model.getBooks().get(0).getBook_id());
        assertEquals("B302", model.getBooks().get(1).getBook_id());
        assertEquals("B301", model.getBooks().get(2).getBook_id());
    }
}
