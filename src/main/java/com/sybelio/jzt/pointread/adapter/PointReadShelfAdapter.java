/*
 * Draws the shelf's books, each cell a cover, a name and at most one status mark. A book flagged
 * isAddIcon is drawn as the add tile instead. setBooks and setEditMode only store their values,
 * and the grid shows them after the caller makes it redraw. getBook checks bounds, but getView
 * indexes the list directly.
 */
package com.sybelio.jzt.pointread.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.jzt.R;
import com.sybelio.jzt.pointread.bean.ParentPointReadBook;
import com.sybelio.library.views.AutoDownloadImgView;

import java.util.ArrayList;
import java.util.List;

/**
 * The shelf grid: one cell a book (cover, name, a "not bought" mark), the add tile last. In edit
 * mode the cells show the edit mark.
 */
public class PointReadShelfAdapter extends BaseAdapter {

    /** The shelf screen that switches the grid in and out of edit mode. */
    public interface ShelfEditListener {
    }

    private final Context context;
    private List<ParentPointReadBook> books = new ArrayList<>();
    private boolean editMode;
    private ShelfEditListener shelfEditListener;

    public PointReadShelfAdapter(Context context) {
        this.context = context;
    }

    public void setShelfEditListener(ShelfEditListener listener) {
        this.shelfEditListener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setBooks(List<ParentPointReadBook> books) {
        // Null becomes an empty list, which gives an empty grid.
        this.books = books == null ? new ArrayList<ParentPointReadBook>() : books;
    }

    public ParentPointReadBook getBook(int position) {
        // Returns null for a position outside the list, so a caller must check before use.
        return position >= 0 && position < books.size() ? books.get(position) : null;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return getBook(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.parent_point_read_shelf_item, parent, false);
        }
        ParentPointReadBook book = books.get(position);
        AutoDownloadImgView cover = (AutoDownloadImgView) convertView.findViewById(R.id.parent_shelf_book_cover);
        TextView name = (TextView) convertView.findViewById(R.id.parent_shelf_book_name);
        ImageView mark = (ImageView) convertView.findViewById(R.id.parent_shelf_book_mark);
        // The add tile takes the add picture and text and shows no mark in any mode.
        if (book.isAddIcon) {
            cover.setImageResource(R.drawable.parent_point_read_add_book);
            name.setText(R.string.point_read_add_book);
            mark.setVisibility(View.GONE);
        } else {
            cover.setImageUrl(book.getCover_url());
            name.setText(book.getBook_cname());
            // Edit mode comes first: in it every real book shows the edit mark, even one not
            // bought. Outside edit mode only a not_purchased status shows the not-bought mark. Any
            // other status, null included, hides the mark.
            if (editMode) {
                mark.setImageResource(R.drawable.parent_point_read_edit_mark);
                mark.setVisibility(View.VISIBLE);
            } else if ("not_purchased".equals(book.getStatus())) {
                mark.setImageResource(R.drawable.parent_book_fun_status_no_buy);
                mark.setVisibility(View.VISIBLE);
            } else {
                // Hiding the mark here matters because cells are recycled. A reused cell would
                // otherwise keep the mark of the book drawn in it before.
                mark.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
