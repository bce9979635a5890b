package com.sybelio.jzt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.jzt.api.AnnouncementListResponse.AnnouncementItem;

import java.util.ArrayList;
import java.util.List;

/** The notification head's newest notices: one row a notice, its text. */
public class NotifyAdapter extends BaseAdapter {

    private final Context context;
    private List<AnnouncementItem> items = new ArrayList<AnnouncementItem>();

    public NotifyAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<AnnouncementItem> items) {
        this.items = items == null ? new ArrayList<AnnouncementItem>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AnnouncementItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(items.get(position).getContent());
        return row;
    }
}
