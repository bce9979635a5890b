package com.sybelio.jzt.view;

/**
 * Asked by a PullToRefrushFrameLayout for data: mode 1 refreshes from the first page, mode 2
 * loads the next page; loading is 1 when the full-screen loading state shows meanwhile.
 */
public interface LayoutChangeListener {

    int MODE_REFRESH = 1;
    int MODE_LOAD_MORE = 2;

    void loadData(int mode, int loading);
}
