/*
 * Flips through views built from a MarqueeBaseAdapter's data. setAdapter links the adapter back to
 * this view so that the adapter's setData triggers rebuild. rebuild drops all child views and
 * creates one per item, up to itemCount. Each view reports its view, item and position to the
 * click listener when tapped.
 */
package com.sybelio.jzt.view.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Rolls its items one after the other (a ViewFlipper fed by a MarqueeBaseAdapter); a tap on the
 * shown item goes to the item click listener.
 */
public class MarqueeView<V extends View, D> extends ViewFlipper {

    private MarqueeBaseAdapter<V, D> adapter;
    private OnMarqueeItemClickListener<V, D> itemClickListener;
    /**
     * Integer.MAX_VALUE means no limit. With 5 items and a count of 3, only items 0 to 2 get
     * views, and a count of 0 or less gives none.
     */
    private int itemCount = Integer.MAX_VALUE;

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(MarqueeBaseAdapter<V, D> adapter) {
        this.adapter = adapter;
        // The adapter must be non-null. Attaching it before rebuild lets later setData calls
        // rebuild this view.
        adapter.attach(this);
        rebuild();
    }

    public void setInOutAnimation(int inAnimation, int outAnimation) {
        setInAnimation(AnimationUtils.loadAnimation(getContext(), inAnimation));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), outAnimation));
    }

    public void setOnItemClickListener(OnMarqueeItemClickListener<V, D> listener) {
        itemClickListener = listener;
    }

    /** The most items that roll (the rest of the data is not shown). */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        rebuild();
    }

    void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        List<D> data = adapter.getData();
        for (int i = 0; i < data.size() && i < itemCount; i++) {
            final int position = i;
            final D item = data.get(i);
            final V view = adapter.createItemView(item);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so a listener set after rebuild still
                    // receives taps.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, item, position);
                    }
                }
            });
            addView(view);
        }
    }
}
