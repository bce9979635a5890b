package com.sybelio.jzt.mvp.base;

import android.content.Context;

import com.sybelio.jzt.view.CustomErrorInfoView;

/** A screen driven by a presenter: its context and its loading / success / error state. */
public interface BaseView {
    Context getContext();

    void showState(CustomErrorInfoView.ErrorViewState state, String msg);
}
