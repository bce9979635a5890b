package com.galveren.flippedjxb.view;

import android.view.View;
import android.view.ViewTreeObserver;

/** The original-text box was laid out: it is centred in the picture area and shown. */
class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final YuanWenRelaitive view;

    LayoutChangeListener(YuanWenRelaitive view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.popupView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int x = Math.max(0, (view.screenWidth - view.popupView.getWidth()) / 2);
        int y = Math.max(0, (view.screenHeight - view.popupView.getHeight()) / 2);
        view.setViewPosition(view.popupView, x, y);
        view.popupView.setVisibility(View.VISIBLE);
    }
}
