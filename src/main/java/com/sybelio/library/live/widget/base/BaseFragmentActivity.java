/*
 * Gives the app's shared fragment activity the same presenter lifecycle. createPresenter's result,
 * if not null, receives the activity after super.onCreate and is stopped and cleared after
 * super.onDestroy.
 */
package com.sybelio.library.live.widget.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sybelio.library.live.widget.Presenter;

public abstract class BaseFragmentActivity extends com.sybelio.activity.BaseFragmentActivity {

    protected Presenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.setData(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.stop();
            presenter = null;
        }
    }

    public abstract Presenter createPresenter();
}
