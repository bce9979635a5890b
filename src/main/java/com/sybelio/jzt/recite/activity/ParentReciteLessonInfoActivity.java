package com.sybelio.jzt.recite.activity;

import com.sybelio.jzt.recite.api.ReciteLessonListRequest;
import com.sybelio.network.api.NetworkRequest;

/** The lessons of a book to read aloud, each with its model reading. */
public class ParentReciteLessonInfoActivity extends AudioListActivity {
    @Override
    protected String title() {
        return "课文朗读";
    }

    @Override
    protected NetworkRequest request(String bookId, String subject) {
        return new ReciteLessonListRequest(bookId, subject);
    }
}
