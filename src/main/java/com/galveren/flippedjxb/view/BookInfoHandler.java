package com.galveren.flippedjxb.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The page's main-thread handler: a pending message opens the page's first menu. */
class BookInfoHandler extends Handler {
    final BookInfoRelativeLayout layout;

    BookInfoHandler(BookInfoRelativeLayout layout) {
        super(Looper.getMainLooper());
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        layout.showFirstMenu();
    }
}
