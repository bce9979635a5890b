package com.sybelio.library.live.widget.webkit;

import android.content.Context;
import android.util.AttributeSet;

import com.sybelio.webkit.BaseWebView;

public class LiveWebView extends BaseWebView {

    /**
     * Page script reaches the native bridge object under this global name. PPTView registers its
     * bridge under the same name.
     */
    public static final String JS_INTERFACE_NAME = "__zyLiveNative";

    /** Hears of a live page's loading (the older room's extracurricular page takes one). */
    public interface LiveWebViewCallback {
        void onPageFinished(String url);
    }

    public LiveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
