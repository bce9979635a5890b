/*
 * Adapter over a caller-owned list of pictures: getView builds square ImageViews, sets their alpha
 * from the picture's selected flag and the full flag, and loads each path with Glide while a
 * context is held.
 */
package com.sybelio.library.papercalculaterecognition.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sybelio.library.papercalculaterecognition.model.Image;

import java.util.List;

/**
 * The album's pictures as square cells; a chosen one is dimmed, and once the choice is full the
 * others are dimmed less.
 */
public class ImageGridAdapter extends BaseAdapter {
    private Context context;
    private final List<Image> images;
    private boolean selectionFull;

    public ImageGridAdapter(Context context, List<Image> images) {
        this.context = context;
        this.images = images;
    }

    /**
     * Takes effect only when cells are next bound, so the caller must refresh the list to see it.
     */
    public void setSelectionFull(boolean full) {
        selectionFull = full;
    }

    /** Drops the context when the page goes. */
    public void release() {
        // After this, getView still returns cells but loads no images into them.
        context = null;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Image getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return images.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            cell = new ImageView(parent.getContext());
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Cells are a quarter of the screen width; for example, a 1080 px wide screen gives
            // 270 × 270 px cells.
            int size = parent.getResources().getDisplayMetrics().widthPixels / 4;
            cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        Image image = images.get(position);
        // Selected wins over full: a selected picture gets 0.5, otherwise 0.8 when the choice is
        // full, else 1.
        cell.setAlpha(image.isSelected ? 0.5f : selectionFull ? 0.8f : 1f);
        if (context != null) {
            Glide.with(context).load(image.path).into(cell);
        }
        return cell;
    }
}
