package com.sybelio.jzt.pointread.model;

import com.sybelio.jzt.pointread.bean.ParentBannerInfo;
import com.sybelio.jzt.pointread.bean.ParentPointReadBook;

import java.util.List;

/**
 * The point-read shelf's data: cached books, the shelf sync, the home data and what the last
 * load left.
 */
public interface BookListRepository {
    void loadCachedBooks();

    void loadBookList(BookLoadCallback callback);

    void loadHome(BookLoadCallback callback);

    ParentBannerInfo getBanner();

    List<ParentPointReadBook> getBooks();

    String getTitle();

    String getHeadTitle();

    String getSubTitle();

    String getFooterLink();

    String getFooterText();

    void updateBook(ParentPointReadBook book);

    String getTip();
}
