package com.sybelio.jzt.adapter;

import com.sybelio.library.live.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a list that comes page by page (the announcements, an announcement's replies):
 * setData begins the rows again with the first page, addData puts the next page after them; a
 * missing page adds nothing.
 */
public abstract class PagedListAdapter<T> extends BaseListAdapter<T> {

    public List<T> getData() {
        return items;
    }

    public void setData(List<T> rows) {
        items = new ArrayList<T>();
        addData(rows);
    }

    public void addData(List<T> rows) {
        if (rows != null) {
            items.addAll(rows);
        }
    }
}
