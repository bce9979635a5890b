package com.sybelio.jzt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.jzt.api.ClassListResponse.ClassItem;

import java.util.ArrayList;
import java.util.List;

/** The rows of the class picker: one a class, its name. */
public class ClassListAdapter extends BaseAdapter {

    private final Context context;
    private List<ClassItem> items = new ArrayList<ClassItem>();

    public ClassListAdapter(Context context) {
        this.context = context;
    }

    public List<ClassItem> getItems() {
        return items;
    }

    public void setItems(List<ClassItem> items) {
        this.items = items == null ? new ArrayList<ClassItem>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ClassItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(items.get(position).getClassName());
        return row;
    }
}
