package com.sybelio.jzt.livestream.talkfun.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over the window of a view: the visible part of
 * the window shrinks by more than a quarter of the screen while the keyboard is open.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardStateCallback {
        void onKeyboardShow(int height);

        void onKeyboardHide();
    }

    private final View view;
    private KeyboardStateCallback callback;
    private boolean shown;

    public KeyboardWatcher(View view) {
        this.view = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setCallback(KeyboardStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        View root = view.getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int hidden = root.getHeight() - visible.bottom;
        boolean nowShown = hidden > root.getHeight() / 4;
        if (nowShown == shown || callback == null) return;
        shown = nowShown;
        if (shown) {
            callback.onKeyboardShow(hidden);
        } else {
            callback.onKeyboardHide();
        }
    }
}
