/*
 * Contract for a holder that is initialised with a Context, can be released and exposes a
 * Presenter.
 */
package com.sybelio.library.live.widget;

import android.content.Context;

public interface ViewHolder {

    void init(Context context);

    void release2();

    Presenter getPresenter();
}
