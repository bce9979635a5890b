package com.sybelio.jzt.pointread.presenter;

import com.sybelio.jzt.mvp.base.BasePresenter;

public interface BookDetailPresenter extends BasePresenter {
    /**
     * Shows the loading state, then fetches the book; the result arrives through the request
     * callback.
     */
    void loadBook(String sdkBookId, String sdk);

    /** Shows the detail the model holds (after a load has succeeded). */
    void loadBookDetail();

    CharSequence getTitle();

    /**
     * On success the view gets onBookAdded.
     */
    void addBook(String sdkBookId);
}
