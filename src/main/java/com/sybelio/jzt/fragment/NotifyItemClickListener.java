/*
 * Opens the announcement detail screen for the tapped row of the notification fragment's notice
 * list, passing that notice's id as the extra the detail screen reads.
 */
package com.sybelio.jzt.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sybelio.jzt.activity.AnnconcementDetailActivity;

/** A tap on one of the head's notices opens that announcement. */
class NotifyItemClickListener implements AdapterView.OnItemClickListener {

    private final NotificationFragment fragment;

    NotifyItemClickListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), AnnconcementDetailActivity.class);
        // The position indexes fragment.notifyItems directly, so that list must stay in the same
        // order as the adapter that shows the rows.
        intent.putExtra(AnnconcementDetailActivity.EXTRA_ANNOUNCEMENT_ID, fragment.notifyItems.get(position).getId());
        fragment.startActivity(intent);
    }
}
