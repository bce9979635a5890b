package com.sybelio.library.live_module.util;

import android.view.View;
import android.view.ViewGroup;

/** Video container helpers. */
public final class ViewUtils {
    /** Empties a video window and hides it until a stream is put in. */
    public static void resetContainer(ViewGroup container) {
        if (container == null) return;
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }

    private ViewUtils() {
    }
}
