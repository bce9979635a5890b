/*
 * Callback with no arguments, used to signal a tips event.
 */
package com.sybelio.library.live.widget.tips;

public interface TipsListener {
    void onTipsEvent();
}
