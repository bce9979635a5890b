/*
 * Fetches book B301's word list through RequestPresenter with a WordListRequest and an
 * ItemCallback, then feeds the book's units to ParentWordListAdapter. The adapter is hosted on a
 * Robolectric FragmentActivity so it has a fragment manager.
 */
package com.sybelio.jzt.pointread;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.sybelio.jzt.helper.ItemCallback;
import com.sybelio.jzt.helper.RequestPresenter;
import com.sybelio.jzt.pointread.adapter.ParentWordListAdapter;
import com.sybelio.jzt.pointread.api.WordListData;
import com.sybelio.jzt.pointread.api.WordListRequest;
import com.sybelio.jzt.pointread.bean.ParentWordListBook;
import com.sybelio.jzt.testing.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * A book's word list: one page a unit, each page's rows the unit's words with their audio, which
 * the page fetches before it plays.
 */
@RunWith(AppTestRunner.class)
public class WordListTest {

    @Before
    public void setUp() {
        PointReadTesting.startApp();
        PointReadTesting.signIn("20005", "sk-words", "30005");
    }

    @Test
    public void unitsBecomePagesOfPlayableWords() throws Exception {
        final Object[] answer = {null};
        new RequestPresenter<WordListRequest, WordListData>().request(new WordListRequest("B301"), new ItemCallback() {
            public void onSuccess(Object o) {
                answer[0] = o;
            }

            public void onFailure(Object o) {
                // A non-null marker so the await also ends on failure; the cast to WordListData
                // below then throws ClassCastException and fails the test.
                answer[0] = "failed";
            }
        }, 1);
        PointReadTesting.await(() -> answer[0] != null);
        ParentWordListBook book = ((WordListData) answer[0]).getWordListBook();

        // The adapter needs a FragmentManager, which comes from the created FragmentActivity.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        ParentWordListAdapter adapter = new ParentWordListAdapter(activity.getSupportFragmentManager(), activity,
                book.isGroup_flag(), book.getBook_id());
        adapter.setUnitList(book.getUnit_list());
        // Two units give two pages.
        assertEquals(2, adapter.getCount());
        assertEquals("hello", adapter.getPlayData(0).get(0).getText());
        // Resource urls are counted per page: two for unit 0 and one for unit 1.
        assertEquals(2, adapter.getResourceUrls(0).size());
        assertEquals(1, adapter.getResourceUrls(1).size());
    }
}
