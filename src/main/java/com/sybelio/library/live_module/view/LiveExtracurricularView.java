/*
 * Hosts a LiveWebView, found by id after XML inflation, and a JsBridge bound to this view. Every
 * LiveViewContract method here has an empty body, so lifecycle, callback and callJs calls made
 * from outside have no effect.
 */
package com.sybelio.library.live_module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sybelio.library.live_module.R;
import com.sybelio.library.live_module.bridge.JsBridge;
import com.sybelio.webkit.NativeCallJsFunctionName;
import com.sybelio.library.live.widget.webkit.JsCallListener;
import com.sybelio.library.live.widget.webkit.LiveWebView;

public class LiveExtracurricularView extends RelativeLayout implements LiveViewContract {

    private LiveWebView webView;
    private JsBridge jsBridge;
    private Context context;
    
    public LiveExtracurricularView(Context context) {
        super(context);
        this.context = context;
        loadBlankPage();
    }

    /**
     * Constructor used for XML inflation; Android then calls onFinishInflate, the only place where
     * webView and jsBridge are assigned.
     */
    public LiveExtracurricularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    private void loadBlankPage(){
        if (webView != null) {
            webView.loadUrl("");
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Requires the inflated layout to contain a LiveWebView with this id; the context saved by
        // the constructor is handed to JsBridge along with this view.
        webView = (LiveWebView) findViewById(R.id.live_extracurricular_webview);
        jsBridge = new JsBridge(this, context);
    }

    @Override
    public void setJsHandler(JsCallListener jsHandler) {
    }

    @Override
    public void setWebViewCallback(LiveWebView.LiveWebViewCallback webViewCallback) {
    }

    @Override
    public void callJs(NativeCallJsFunctionName callInfo,Object[] para) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

}
