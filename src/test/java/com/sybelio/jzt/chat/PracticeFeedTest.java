/*
 * Calls the trends request directly through RequestPresenter, pages it by time, and then feeds
 * both pages into TrendsAdapter to check the row views. The page helper blocks on
 * PointReadTesting.await until its callback has stored either the response or a failure marker.
 * The request passes the same value as signIn's third argument.
 */
package com.sybelio.jzt.chat;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.adapter.TrendsAdapter;
import com.sybelio.jzt.api.TrendsRequest;
import com.sybelio.jzt.api.TrendsResponse;
import com.sybelio.jzt.bean.HomeworkTrendsInfo;
import com.sybelio.jzt.helper.ItemCallback;
import com.sybelio.jzt.helper.RequestPresenter;
import com.sybelio.jzt.pointread.PointReadTesting;
import com.sybelio.jzt.testing.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The class practice feed (HomeWorkTrendsActivity's data): pages follow the last entry's time and
 * an entry's recording button shows only when it has recordings.
 */
@RunWith(AppTestRunner.class)
public class PracticeFeedTest {

    @Before
    public void setUp() {
        PointReadTesting.startApp();
        PointReadTesting.signIn("20012", "sk-trends", "30012");
    }

    private List<HomeworkTrendsInfo.HomeworkItemList> page(String time, int step) throws Exception {
        // A one-element array lets the anonymous callback write the answer, since locals it
        // captures must be effectively final.
        final Object[] answer = {null};
        new RequestPresenter<TrendsRequest, TrendsResponse>().request(new TrendsRequest("30012", time), new ItemCallback() {
            public void onSuccess(Object o) {
                answer[0] = o;
            }

            public void onFailure(Object o) {
                // Storing a string on failure ends the wait, so the cast in page's return then
                // throws ClassCastException instead of the test hanging.
                answer[0] = "failed";
            }
        }, step);
        PointReadTesting.await(() -> answer[0] != null);
        return ((TrendsResponse) answer[0]).getTrendsInfo().getList();
    }

    @Test
    public void pagesByTimeAndShowsRecordings() throws Exception {
        // An empty time asks for the first page; the step value goes through unchanged as
        // request's third argument.
        List<HomeworkTrendsInfo.HomeworkItemList> first = page("", 1);
        assertEquals(2, first.size());
        // The second page is keyed by the create time of the last entry of the first page, index 1
        // of its 2 entries.
        List<HomeworkTrendsInfo.HomeworkItemList> second = page(first.get(1).getInfo().getCreateTime(), 2);
        assertEquals(1, second.size());
        assertEquals("小刚", second.get(0).getInfo().getStudentName());

        TrendsAdapter adapter = new TrendsAdapter(RuntimeEnvironment.getApplication());
        // setItems followed by addItems gives 2 + 1 = 3 rows, which the count check at the end
        // confirms.
        adapter.setItems(first);
        adapter.addItems(second);
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        // Row 0 has recordings, so its voice button is VISIBLE; row 1 has none, so the same button
        // is GONE.
        assertEquals(View.VISIBLE, adapter.getView(0, null, parent).findViewById(R.id.trends_item_voice).getVisibility());
        assertEquals(View.GONE, adapter.getView(1, null, parent).findViewById(R.id.trends_item_voice).getVisibility());
        assertEquals(3, adapter.getCount());
    }
}
