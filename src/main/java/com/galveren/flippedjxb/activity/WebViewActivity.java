/*
 * Shows a web page whose URL and title come from the launching intent, with a header back area
 * that closes the screen. If NetUtils reports network type 0, the WebView stays hidden and a
 * no-network layout is shown instead, and nothing is loaded.
 */
package com.galveren.flippedjxb.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.utils.NetUtils;

/**
 * 关于我们 Activity
 *
 */
public class WebViewActivity extends Activity implements
        android.view.View.OnClickListener {
    private WebView webView;//网络视图
    private LinearLayout noNetworkLayout;//无网络提示布局

    private String url;
    private String title;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ienglish_about_us);

        findViewById(R.id.head_back_ll).setOnClickListener(this);

        webView = (WebView) findViewById(R.id.activity_bookcontent_about_us_webview);

        titleView = (TextView)findViewById(R.id.activity_bookcontent_about_us_title);

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        noNetworkLayout = (LinearLayout) findViewById(R.id.activity_bookcontent_about_us_load_no_network_ll);
        // Appending "" turns a missing "title" extra into the text "null" rather than passing null
        // to setText.
        titleView.setText(title + "");

        if (NetUtils.getNetWorkType(this) == 0) {
            webView.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // LOAD_NO_CACHE makes every load go to the network, so pages are never served from the
            // WebView cache.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setWebChromeClient(new WebChromeClientImpl(this));
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to an external browser.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
        }
    }

    /**
     * 点击返回上一页
     */
    @Override
    public void onClick(View v) {
        // The back area is the only view given this listener, so any click here ends the activity.
        finish();
    }
}
