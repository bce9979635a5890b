package com.sybelio.jzt.recite.activity;

import com.sybelio.jzt.recite.api.ReciteWordListRequest;
import com.sybelio.network.api.NetworkRequest;

/** The new words of a book's lessons, each with its reading. */
public class ParentReciteWordListActivity extends AudioListActivity {
    @Override
    protected String title() {
        return "生词表";
    }

    @Override
    protected NetworkRequest request(String bookId, String subject) {
        return new ReciteWordListRequest(bookId, subject);
    }
}
