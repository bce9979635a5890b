/*
 * Callback with no arguments, run when something is dismissed.
 */
package com.sybelio.library.live.widget.tips;

public interface OnDismissListener {
    void onDismiss();
}
