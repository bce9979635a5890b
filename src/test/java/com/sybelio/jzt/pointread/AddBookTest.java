/*
 * Signs in parent 20004 with child 30004, then calls PointReadDataSourceImpl in sequence. First
 * comes getAddBookFilterList, whose answer must carry grade level "3" and two publishers for the
 * first grade. Then getAddBookList runs twice for grade 3, once per publisher. Each result lands
 * in a one-element array that its callback fills and PointReadTesting.await polls; the error
 * callbacks throw AssertionError.
 */
package com.sybelio.jzt.pointread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sybelio.jzt.api.ParentBookClazzResponse;
import com.sybelio.jzt.pointread.bean.PointReadAddBookResult;
import com.sybelio.jzt.pointread.model.PointReadDataSource;
import com.sybelio.jzt.pointread.model.PointReadDataSourceImpl;
import com.sybelio.jzt.testing.AppTestRunner;
import com.sybelio.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;

/**
 * Adding a textbook: the grade/publisher filter comes with the child's grade; the books of a grade
 * and publisher are split into recommended and the rest, a book on the shelf marked added.
 */
@RunWith(AppTestRunner.class)
public class AddBookTest {

    @Before
    public void setUp() {
        PointReadTesting.startApp();
        PointReadTesting.signIn("20004", "sk-add", "30004");
    }

    @Test
    public void filterThenBooksOfGradeAndPublisher() throws Exception {
        // A one-element array, so the anonymous callback can set a value that the await lambda
        // reads.
        final ParentBookClazzResponse[] filter = {null};
        PointReadDataSourceImpl.getInstance().getAddBookFilterList(new PointReadDataSource.AddBookFilterCallBack() {
            public void onSuccess(ParentBookClazzResponse data) {
                filter[0] = data;
            }

            public void onError(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        PointReadTesting.await(() -> filter[0] != null);
        // The child's grade comes back as the string "3", which the book queries below pass back
        // in.
        assertEquals("3", filter[0].getStudentClazzLevel());
        assertEquals(2, filter[0].getClazzLevelList().get(0).publisher_list.size());

        // Puts B301 on this user's shelf, keyed by user id 20004, before the books are fetched, so
        // the server can mark it as added.
        StubServer.get().store.table("pointread_shelves").put("20004", new ArrayList<Object>(Arrays.asList("B301")));
        final PointReadAddBookResult[] books = {null};
        PointReadDataSourceImpl.getInstance().getAddBookList("3", "pep",
                (code, msg) -> { throw new AssertionError(msg); },
                result -> { books[0] = result; return Unit.INSTANCE; });
        PointReadTesting.await(() -> books[0] != null);
        // For "pep", grade 3, the only book is B301: it is listed as recommended and marked added,
        // and the rest list is empty.
        assertEquals(1, books[0].getRecommend_book_list().size());
        assertTrue(books[0].getRecommend_book_list().get(0).isAlready_added());
        assertEquals(0, books[0].getBook_list().size());

        // Reset so the next await waits for the new answer instead of seeing the old one.
        books[0] = null;
        PointReadDataSourceImpl.getInstance().getAddBookList("3", "fltrp",
                (code, msg) -> { throw new AssertionError(msg); },
                result -> { books[0] = result; return Unit.INSTANCE; });
        PointReadTesting.await(() -> books[0] != null);
        assertEquals("B302", books[0].getBook_list().get(0).getBook_id());
        // B302 is not on the shelf, so it comes back not added.
        assertFalse(books[0].getBook_list().get(0).isAlready_added());
    }
}
