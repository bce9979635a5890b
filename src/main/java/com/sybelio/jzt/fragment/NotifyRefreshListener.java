package com.sybelio.jzt.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/** A pull-down on the notification list reloads it from the top. */
class NotifyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final NotificationFragment fragment;

    NotifyRefreshListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData(1, 1);
    }
}
