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

    public LiveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
