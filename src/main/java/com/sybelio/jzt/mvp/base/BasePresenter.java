package com.sybelio.jzt.mvp.base;

/** A presenter that follows its screen's start and stop. */
public interface BasePresenter {
    void onStart();

    void onStop();
}
