/*
 * Shows the self-study tab as a web page with a title bar that fades in as the page scrolls.
 * onViewCreated builds the header, makes pageUrl absolute and loads it, while onActivityCreated
 * registers five event types that onDestroy removes again. Reloads go through onYearMonthChanged,
 * which stamps lastRefreshTime. Resume and unhide call notifyAddChildSuccess, which reloads only
 * after more than five seconds, while events reload without that throttle. setTitle lets the page
 * change the header text and colors.
 */
package com.sybelio.jzt.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sybelio.event.EventBus;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.R;
import com.sybelio.jzt.parenttab.ParentTabManager;
import com.sybelio.jzt.util.TimeUtils2;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.OnYearMonthChangeListener;
import com.sybelio.jzt.webkit.HydraWebView;
import com.sybelio.jzt.webkit.ScrollListener;
import com.sybelio.jzt.webkit.fragment.CommonWebViewFragment;
import com.sybelio.utils.StringUtils;

public class ParentStudySelfFragment extends CommonWebViewFragment implements
        View.OnClickListener, EventBus.EventListener, OnYearMonthChangeListener, ScrollListener {
    /**
     * Milliseconds of the last reload through onYearMonthChanged; the first load in stopLocation
     * leaves it at 0.
     */
    private long lastRefreshTime = 0;
    /**
     * Holds a relative path until stopLocation prefixes AppConfig.webBaseUrl, and the full URL
     * after that.
     */
    private String pageUrl = "/parentMobile/redirector/tab/17shuo.vpage";

    private float scrollOffset;
    private CommonHeaderView titleHeaderView;
    private TextView titleView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Despite its name, this builds the header and loads the first page.
        stopLocation();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are registered here and removed in onDestroy through retryLoad.
        startTimeout();
    }

    private void stopLocation() {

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

        // Prepends the base URL to pageUrl unless it already carries it.
        if (!pageUrl.startsWith(AppConfig.webBaseUrl)) {
            // The field outlives the view, so if the view is created again the prefix is already
            // present and is not added twice.
            pageUrl = AppConfig.webBaseUrl + pageUrl;
        }
        loadStudyPage();
    }

    public void openAlbum() {
        String defaultTitle = getString(R.string.activity_main_bottom_tab_study_self);
        // The title comes from tab key "4", falling back to the bundled string when empty.
        String title = ParentTabManager.getInstance().getTabValue("4");
        if (StringUtils.isEmpty(title)) {
            title = defaultTitle;
        }
        titleView.setText(title);
        titleHeaderView.setCenterText(title);
    }

    private void loadStudyPage() {
        loadPage(pageUrl);
    }

    @Override
    public void webDidLoad(String url) {
        // Passes each finished URL on to the base class's callVoiceUploadCallback.
        callVoiceUploadCallback(url);
    }

    @Override
    public void onScrolled(int dl, int dt) {
        // Same fade as the live tab: below 200 the bar's alpha is offset/200, so 100 gives 0.5 for
        // both views. Above 200 the bar is opaque and the title hidden.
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
    public void onResume() {
        super.onResume();
        // Resuming reloads only if more than five seconds have passed since the last stamp.
        notifyAddChildSuccess();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        retryLoad();
    }

    public void startTimeout() {
        // These five types must match the unregistrations in retryLoad.
        EventBus.register(1300, this);
        EventBus.register(5012, this);
        EventBus.register(5016, this);
        EventBus.register(5015, this);
        EventBus.register(1018, this);
    }

    public void retryLoad() {
        EventBus.unregister(1300, this);
        EventBus.unregister(5012, this);
        EventBus.unregister(5016, this);
        EventBus.unregister(5015, this);
        EventBus.unregister(1018, this);
    }

    @Override
    public void onEvent(EventBus.Event event) {
        if (!isAdded()) {
            return;
        } else {
            if (event != null) {
                if (event.type == 1300) {
                } else if (event.type == 5016) {
                    // These events reload through onYearMonthChanged without the five-second
                    // throttle, but each reload still stamps the time.
                    onYearMonthChanged(0, 0);
                } else if (event.type == 5015) {
                } else if (event.type == 1018 || event.type == 5012) {
                    onYearMonthChanged(0, 0);
                }
            }
        }
    }

    @Override
    public void onYearMonthChanged(int year, int month) {
        if (!isAdded()) {
            return;
        }
        if (webView == null) {
            return;
        }
        if (StringUtils.isEmpty(pageUrl)) {
            return;
        }
        // Stamping first means a resume right after an event-driven reload will not load the page
        // again.
        showWxPayLoading();
        loadStudyPage();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        super.setUserVisibleHint(!hidden);
        if (!hidden) {//中途离开，然后重回
            notifyAddChildSuccess();
        }
    }


    @Override
    public void onTitleReceived(WebView webView, String title) {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void notifyAddChildSuccess() {
        // The throttle here is five seconds, against one second in the live tab.
        if (TimeUtils2.secondsSince(lastRefreshTime) > 5) {
            onYearMonthChanged(0, 0);
        }
    }

    public void showWxPayLoading() {
        lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public void usePullRefresh(boolean isCanPull) {
        if (!isAdded()) {
            return;
        }
    }

    @Override
    public void setTitle(String title, int titleColor, int barColor) {
        // The activity may be gone when the page reports a title, and then nothing changes.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Header changes are posted to the UI thread, where Android requires view updates.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (titleHeaderView != null) {
                        // An empty title or a color of 0 leaves the current value, so the page can
                        // change just one property.
                        if (!StringUtils.isEmpty(title)) {
                            titleHeaderView.setCenterText(title);
                        }
                        if (titleColor != 0) {
                            titleHeaderView.setCenterTextColor(titleColor);
                        }
                        if (barColor != 0) {
                            titleHeaderView.setBackgroundColor(barColor);
                        }
                    }
                } catch (Exception ex) {
                    // A failure while updating the header is printed and swallowed, so it does not
                    // propagate out of the posted runnable.
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setupWebView(HydraWebView webView) {
        webView.setEventListener((ScrollListener) this);
    }
}
