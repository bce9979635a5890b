/*
 * Lists books as plain text rows, one row per book, each showing the book's name. setData only
 * stores the list, so the caller must make the list redraw afterwards.
 */
package com.sybelio.jzt.pointread.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.jzt.pointread.bean.ParentPointReadBook;

import java.util.List;

/** The older textbook chooser's list of a subject's books (the subject the server chose them by): one row a book, its name. */
public class ParentPointReadBookListAdapter extends BaseAdapter {
    private final Context context;
    private List<ParentPointReadBook> data;

    public ParentPointReadBookListAdapter(Context context, String subjectName) {
        this.context = context;
    }

    public void setData(List<ParentPointReadBook> data) {
        this.data = data;
    }

    public List<ParentPointReadBook> getData() {
        return data;
    }

    /**
     * Returns null, instead of throwing, for a position outside the list or when no data has been
     * set.
     */
    public ParentPointReadBook getItemInfo(int position) {
        return data != null && position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getCount() {
        // No data counts as zero rows, so no row is drawn before setData.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView. The padding is 16 dp in pixels, for
        // example 32 px at density 2.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(data.get(position).getBook_cname());
        return row;
    }
}
