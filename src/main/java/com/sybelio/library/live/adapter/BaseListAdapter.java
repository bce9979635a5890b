/*
 * Base adapter for ListView rows. It keeps the row data in a list, derives the count, item lookup
 * and ids from that list, and hands row construction to the subclass method createItemView.
 */
package com.sybelio.library.live.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 页面的adapter 父类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> items = new ArrayList<T>();

    @Override
    public int getCount() {
        // setItems may store null, so a null list counts as empty rather than throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Positions outside 0..count-1 yield null, so subclasses must handle a null item.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    public void setItems(List<T> items) {
        // The caller's list is kept by reference without notifying the list view, so
        // notifyDataSetChanged is the caller's step.
        this.items = items;
    }

    protected abstract View createItemView(int position, View convertView, ViewGroup parent);
}
