/*
 * Shows each notice's content as one padded text row, reusing a recycled TextView or making a new
 * one.
 */
package com.sybelio.jzt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.jzt.api.AnnouncementListResponse.AnnouncementItem;
import com.sybelio.library.live.adapter.BaseListAdapter;

/** The notification head's newest notices: one row a notice, its text. */
public class NotifyAdapter extends BaseListAdapter<AnnouncementItem> {

    private final Context context;

    public NotifyAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // This converts 12dp to pixels and truncates: a density of 1.5 gives 18px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(items.get(position).getContent());
        return row;
    }
}
