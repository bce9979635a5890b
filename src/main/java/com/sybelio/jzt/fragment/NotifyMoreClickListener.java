/*
 * Starts the announcement list screen from the notification fragment's activity; the fragment is
 * held only for its context and its startActivity.
 */
package com.sybelio.jzt.fragment;

import android.content.Intent;
import android.view.View;

import com.sybelio.jzt.activity.AnnconcementListActivity;

/** The head's "more" opens the list of all class announcements. */
class NotifyMoreClickListener implements View.OnClickListener {

    private final NotificationFragment fragment;

    NotifyMoreClickListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // No extras are put on the intent; the list screen receives only its class.
        fragment.startActivity(new Intent(fragment.getActivity(), AnnconcementListActivity.class));
    }
}
