/*
 * Shows the live tab as a web page inside the shared web view fragment, with a custom title bar
 * that fades in as the page scrolls. On view creation it builds the header, loads the URL picked
 * when the class loads, registers for event and data types, and then stamps a refresh time.
 * loadLiveUrl rebuilds the URL each time. When skin mode is on, it appends sid, sessionKey and a
 * sig that startTimeout computes from the same values. Resume, unhide and some events lead to
 * reloads, with resume and unhide throttled by lastRefreshTime, and onDestroy removes the
 * registrations made in retryLoad.
 */
package com.sybelio.jzt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sybelio.config.EnvConfig;
import com.sybelio.event.DataLoader;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.MyApplication;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.parenttab.ParentTabManager;
import com.sybelio.jzt.util.TimeUtils2;
import com.sybelio.jzt.util.UrlUtils;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.view.OnYearMonthChangeListener;
import com.sybelio.jzt.webkit.HydraWebView;
import com.sybelio.jzt.webkit.ScrollListener;
import com.sybelio.jzt.webkit.fragment.CommonWebViewFragment;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentLiveFragment extends CommonWebViewFragment implements EventBus.EventListener,
        DataLoader.DataListener, OnYearMonthChangeListener, ScrollListener {
    /**
     * Base page URL, set once by the static block below from the environment; it is static, so
     * every instance shares it.
     */
    public static String liveUrl;
    private String currentUrl = "";
    private CommonHeaderView titleHeaderView;
    private boolean userVisible = true;
    /**
     * Sum of all vertical scroll deltas since this instance was created; onScrolled uses it to
     * drive the title bar fade.
     */
    private float scrollOffset;
    /**
     * Milliseconds of the last reload stamped by stopLocation; showWxPayLoading compares against
     * it to skip reloads less than a second apart.
     */
    private long lastRefreshTime = 0;
    private TextView titleView;
    private static final String signSecret = "YOUR_SIGN_SECRET";
    private static final String legacySignSecret = "YOUR_SIGN_SECRET";

    static {
        // Any environment value other than test or staging falls through to the last URL.
        if (StringUtils.isEqual(EnvConfig.getEnvironment(), "test")) {
            liveUrl = "https://live.test.example/m/auth/jzt/jpk.vpage";
        } else if (StringUtils.isEqual(EnvConfig.getEnvironment(), "staging")) {
            liveUrl = "https://live.staging.example/m/auth/jzt/jpk.vpage";
        } else {
            liveUrl = "https://live.example/m/auth/jzt/jpk.vpage";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initHeaderView already starts the first load, then retryLoad registers the listeners.
        // stopLocation stamps the time last, so an onResume within a second does not load the page
        // again.
        initHeaderView();
        retryLoad();
        stopLocation();
    }

    private void initHeaderView() {

        // The base header is hidden and replaced by the inflated title bar added to defineLayout
        // below; that bar starts fully transparent and onScrolled fades it in.
        headerView.setVisibility(View.GONE);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.parent_news_fragment_head_view, null);
        titleHeaderView = (CommonHeaderView) v.findViewById(R.id.parent_new_head_view_title);
        titleView = (TextView) v.findViewById(R.id.parent_title_text);
        titleHeaderView.setLeftRightVisibility(View.INVISIBLE, 0);
        titleHeaderView.setCenterText("");
        titleHeaderView.setLeftRightVisibility(View.INVISIBLE, View.INVISIBLE);
        titleHeaderView.setVisibility(View.VISIBLE);
        titleHeaderView.setAlpha(0);

        defineLayout.addView(v);
        defineLayout.setVisibility(View.VISIBLE);
        openAlbum();
        errorView.setRetryEnabled(false);

        loadLiveUrl();
    }

    public void openAlbum() {
        String defaultTitle = getString(R.string.activity_main_bottom_tab_live);
        // The tab title comes from ParentTabManager under key "2"; an empty value falls back to
        // the bundled string resource.
        String title = ParentTabManager.getInstance().getTabValue("2");
        if (StringUtils.isEmpty(title)) {
            title = defaultTitle;
        }
        titleHeaderView.setCenterText(title);
        titleView.setText(title);
    }

    private void loadLiveUrl() {
        // Starting again from liveUrl keeps repeated reloads from stacking the same query
        // parameters.
        currentUrl = liveUrl;
        String sign = "";
        if (MyApplication.getInstance().isSkinEnabled()) {
            currentUrl = UrlUtils.addParam(currentUrl, "sid", UserInfoManager.getInstance().getSid());
            if (UserInfoManager.getInstance().getUserInfo() != null) {
                currentUrl = UrlUtils.addParam(currentUrl, "sessionKey", UserInfoManager.getInstance().getUserInfo().getYiqixue_session_key());
            }
            // The signature covers the same sid and sessionKey values added to the URL just above,
            // so both read the same UserInfoManager state.
            sign = startTimeout();
            currentUrl = UrlUtils.addParam(currentUrl, "sig", sign);
        }
        // The error view shows its loading state before the page request is issued.
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        loadPage(currentUrl);
    }

    /**
     * Builds the request signature: it collects sid and, when user info exists, sessionKey, sorts
     * the keys, joins them as key=value pairs with &, appends a secret and returns the MD5 of the
     * result. For example, sid abc and sessionKey k1 sort to sessionKey=k1&sid=abc before the
     * secret is added. A null value is written as the text null by string concatenation.
     */
    public String startTimeout() {
        Map<String, String> map = new HashMap<>();
        map.put("sid", UserInfoManager.getInstance().getSid());
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            map.put("sessionKey", UserInfoManager.getInstance().getUserInfo().getYiqixue_session_key());
        }
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        String paramStr = "";
        for (String key : keys) {
            paramStr += (key + "=" + map.get(key) + "&");
        }
        // Drops the trailing & left by the loop; the emptiness check keeps substring from running
        // on a zero-length string.
        if (!StringUtils.isEmpty(paramStr)) {
            paramStr = paramStr.substring(0, paramStr.length() - 1);
        }
        // The secret is chosen by AppConfig.isTestServer, which is a separate check from the
        // EnvConfig test that picked the URL.
        boolean isTest = AppConfig.isTestServer();
        return StringUtils.md5(paramStr + (isTest ? legacySignSecret : signSecret));
    }

    @Override
    public void onYearMonthChanged(int year, int month) {
        // Year and month are ignored. This is the guarded reload path, which returns early when
        // the fragment is detached, the web view is gone or no URL has been built yet.
        if (!isAdded()) {
            return;
        }

        if (webView == null) {

            return;
        }
        if (StringUtils.isEmpty(currentUrl)) {
            return;
        }

        // Stamping before loading makes the throttle in showWxPayLoading measure from this reload.
        stopLocation();
        loadLiveUrl();//刷新页面
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Despite its name, this removes the six registrations made in retryLoad.
        notifyAddChildSuccess();
    }


    public void retryLoad() {
        // Registers five EventBus types and one DataLoader type; each must be matched in
        // notifyAddChildSuccess, which onDestroy calls.
        EventBus.register(1018, this);
        EventBus.register(1020, this);
        DataLoader.register(2005, this);
        EventBus.register(5016, this);
        EventBus.register(5015, this);
        EventBus.register(1300, this);
    }


    public void notifyAddChildSuccess() {
        EventBus.unregister(1018, this);
        EventBus.unregister(5016, this);
        EventBus.unregister(1020, this);
        EventBus.unregister(5015, this);
        DataLoader.unregister(2005, this);
        EventBus.unregister(1300, this);
    }

    @Override
    public void onEvent(EventBus.Event event) {
        if (event != null) {
            if (event.type == 1018) {
                // This type reloads only while the fragment is hidden. The reloading branches here
                // call loadLiveUrl directly, skipping both the guards and the time stamp of
                // onYearMonthChanged.
                if (!userVisible) {
                    loadLiveUrl();
                }
            } else if (event.type == 1020) {
                loadLiveUrl();
            } else if (event.type == 5016) {
                loadLiveUrl();
            } else if (event.type == 5015) {

            } else if (event.type == 1300) {
            }
        }
    }

    @Override
    public void onDataEvent(DataLoader.DataEvent event) {
        if (event != null) {
            if (2005 == event.type) {
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The visibility hint mirrors the hidden state, and userVisible records it for the 1018
        // check in onEvent.
        super.setUserVisibleHint(!hidden);
        if (hidden) {
            userVisible = false;
        } else {
            userVisible = true;
            // Coming back into view triggers a throttled reload.
            showWxPayLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showWxPayLoading();
    }

    public void showWxPayLoading() {
        // Reloads through onYearMonthChanged only when TimeUtils2.secondsSince reports more than
        // one second since the last stamp.
        if (TimeUtils2.secondsSince(lastRefreshTime) > 1) {
            onYearMonthChanged(0, 0);
        }
    }

    public void stopLocation() {
        lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void usePullRefresh(boolean isCanPull) {
        if (!isAdded()) {
            return;
        }
    }

    @Override
    public void onScrolled(int dl, int dt) {
        // Offsets under 200 blend the two views linearly: at 50 the bar has alpha 0.25 and the
        // title 0.75. Beyond 200 the bar is opaque and the title hidden, while exactly 200 leaves
        // both as they were.
        scrollOffset = scrollOffset + dt;
        if (scrollOffset < 200) {
            titleHeaderView.setAlpha(scrollOffset / 200);
            titleView.setAlpha(1 - scrollOffset / 200);
        } else if (scrollOffset > 200) {
            titleHeaderView.setAlpha(1);
            titleView.setAlpha(0);
        }
    }

    @Override
    public void setupWebView(HydraWebView webView) {
        // Registering this fragment is what routes the web view's scroll deltas to onScrolled.
        webView.setEventListener((ScrollListener) this);
    }
}
