package com.sybelio.library.live_module.view;

import com.sybelio.library.live.widget.webkit.JsCallListener;
import com.sybelio.library.live.widget.webkit.LiveWebView;
import com.sybelio.webkit.NativeCallJsFunctionName;

/** A web page view of the room: its script bridge, its page calls and the page's lifecycle. */
public interface LiveViewContract {
    void setJsHandler(JsCallListener jsHandler);

    void setWebViewCallback(LiveWebView.LiveWebViewCallback webViewCallback);

    void callJs(NativeCallJsFunctionName callInfo, Object[] para);

    void onDestroy();

    void onNewIntent();

    void onStart();

    void onResume();

    void onPause();
}
