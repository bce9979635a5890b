package com.galveren.flippedjxb.activity;

import android.os.Handler;
import android.os.Looper;

/** The reader's main-thread handler. */
class BookContentHandler extends Handler {
    final BookContentActivity activity;

    BookContentHandler(BookContentActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }
}
