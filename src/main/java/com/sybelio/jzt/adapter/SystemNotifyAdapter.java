/*
 * Shows notices in a list, each row built in code as a vertical LinearLayout of three TextViews
 * for title, content and creation time. setItems replaces the list with a copy and addItems
 * appends a page to it. Neither calls notifyDataSetChanged, so the caller does that after changing
 * the data.
 */
package com.sybelio.jzt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.jzt.bean.BabyNotifyData;

import java.util.ArrayList;
import java.util.List;

/** The rows of the notices screen: each notice's title, text and time. */
public class SystemNotifyAdapter extends BaseAdapter {
    private final Context context;
    private List<BabyNotifyData.SystemNotifyItem> items = new ArrayList<>();

    public SystemNotifyAdapter(Context context) {
        this.context = context;
    }

    public List<BabyNotifyData.SystemNotifyItem> getItems() {
        return items;
    }

    public void setItems(List<BabyNotifyData.SystemNotifyItem> items) {
        // Copies the given list, so later changes to the caller's list don't reach the adapter. A
        // null argument makes the ArrayList constructor throw.
        this.items = new ArrayList<>(items);
    }

    public void addItems(List<BabyNotifyData.SystemNotifyItem> more) {
        // Appends to the adapter's own list, so pages pile up in arrival order after the last
        // setItems.
        items.addAll(more);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any LinearLayout convertView is taken as a row from newRow, whose children 0, 1 and 2
        // are the three TextViews.
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : newRow();
        BabyNotifyData.SystemNotifyItem item = items.get(position);
        ((TextView) row.getChildAt(0)).setText(item.getTitle());
        ((TextView) row.getChildAt(1)).setText(item.getContent());
        ((TextView) row.getChildAt(2)).setText(item.getCreateTime());
        return row;
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels, not dp: 32 on the sides and 24 on top and bottom.
        row.setPadding(32, 24, 32, 24);
        for (int i = 0; i < 3; i++) {
            row.addView(new TextView(context));
        }
        return row;
    }
}
