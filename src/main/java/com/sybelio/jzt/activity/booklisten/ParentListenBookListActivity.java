/*
 * Fills in the two hooks of AudioListActivity: the screen's title, and the network request that
 * fetches a book's tracks for a given book id and subject.
 */
package com.sybelio.jzt.activity.booklisten;

import com.sybelio.jzt.recite.activity.AudioListActivity;
import com.sybelio.jzt.recite.api.ListenBookRequest;
import com.sybelio.network.api.NetworkRequest;

/** The walkman: a book's tracks to listen to. */
public class ParentListenBookListActivity extends AudioListActivity {
    @Override
    protected String title() {
        return "随身听";
    }

    @Override
    protected NetworkRequest request(String bookId, String subject) {
        return new ListenBookRequest(bookId, subject);
    }
}
