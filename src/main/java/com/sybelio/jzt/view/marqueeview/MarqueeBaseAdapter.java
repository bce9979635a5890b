package com.sybelio.jzt.view.marqueeview;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the rolling views of a MarqueeView from its data, one view per item.
 */
public abstract class MarqueeBaseAdapter<V extends View, D> {

    protected Context mContext;
    private List<D> data = new ArrayList<D>();
    private MarqueeView<V, D> marqueeView;

    public MarqueeBaseAdapter(Context context) {
        mContext = context;
    }

    protected abstract V createItemView(D item);

    public List<D> getData() {
        return data;
    }

    /** Replaces the items; a marquee that shows this adapter rebuilds its views. */
    public void setData(List<D> data) {
        this.data = data == null ? new ArrayList<D>() : data;
        if (marqueeView != null) {
            marqueeView.rebuild();
        }
    }

    void attach(MarqueeView<V, D> view) {
        marqueeView = view;
    }
}
