package com.sybelio.jzt.view.marqueeview;

import android.view.View;

/**
 * Told which rolling item of a MarqueeView was tapped.
 */
public interface OnMarqueeItemClickListener<V extends View, D> {
    void onItemClick(V view, D data, int position);
}
