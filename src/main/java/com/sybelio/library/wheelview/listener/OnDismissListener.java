package com.sybelio.library.wheelview.listener;

/**
 * Told when a wheel picker closes, with the value it showed last.
 */
public interface OnDismissListener {
    void onDismiss(Object value);
}
