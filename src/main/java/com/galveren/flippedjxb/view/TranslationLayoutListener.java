package com.galveren.flippedjxb.view;

import android.view.View;
import android.view.ViewTreeObserver;

/** The translation box was laid out: it is kept within the height limit, placed above the spot when it doesn't fit below, and shown. */
class TranslationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BookInfoRelativeLayout layout;
    final View spot;
    final int maxHeight;

    TranslationLayoutListener(BookInfoRelativeLayout layout, View spot, int maxHeight) {
        this.layout = layout;
        this.spot = spot;
        this.maxHeight = maxHeight;
    }

    @Override
    public void onGlobalLayout() {
        View popup = layout.popupView;
        if (popup == null) {
            return;
        }
        popup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) popup.getLayoutParams();
        if (popup.getHeight() > maxHeight) {
            params.height = maxHeight;
        }
        if (spot.getBottom() + maxHeight >= layout.getHeight()) {
            params.topMargin = Math.max(0, spot.getTop() - Math.min(popup.getHeight(), maxHeight));
        }
        popup.setLayoutParams(params);
        popup.setVisibility(View.VISIBLE);
    }
}
