/*
 * Loads a web page for the child whose id is stored in preferences, shown under a header that has
 * a back button, and switches between the page and a loading or error view as page callbacks
 * arrive. initView builds the URL from the stored child id, then finds the views, starts the load
 * and sets the error view to loading. onPageFinished and onPageError set webLoaded, and the back
 * button reads it to choose between web history and closing. When fragmentOpenType is non-null,
 * finish relaunches MainActivity with it.
 */
package com.sybelio.jzt.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sybelio.log.Logger;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.MyBaseWebViewActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.MainActivity;
import com.sybelio.event.EventBus;
import com.sybelio.jzt.util.UrlUtils;
import com.sybelio.jzt.view.CommonHeaderView;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.webkit.CommonWebView;
import com.sybelio.library.views.AlwaysMarqueeTextView;
import com.sybelio.webkit.PageListener;

public class StudyTrackWebViewActivity extends MyBaseWebViewActivity implements View.OnClickListener, PageListener {
    private TextView leftButton;
    CustomErrorInfoView errorView;
    private CommonHeaderView headerView;
    String url;
    Logger logger = new Logger("StudyTrackWebViewActivity");
    /**
     * Passed to MainActivity under "fragment_open_type" by finish, and only when non-null.
     */
    private Class<?> fragmentOpenType;
    /**
     * True after the last page load finished and false after an error; the back button reads it.
     */
    private boolean webLoaded = false;
    private String title;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.personal_center_base_layout);
        // Must run before initViews, which loads url right away.
        buildStudyTrackUrl();
        initViews();
        // Runs after initViews because errorView is only assigned at the end of initViews.
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
    }

    @Override
    public void finish() {
        if(fragmentOpenType != null){
            Intent intent = new Intent(this,MainActivity.class);
            intent.putExtra("fragment_open_type",fragmentOpenType);
            startActivity(intent);
        }
        super.finish();
    }

    private void buildStudyTrackUrl() {
        // With no child selected the empty default gives a URL ending in "sid=" with no value.
        String childId = PreferenceUtils.getString("shared_preferences_set",
                "shared_preferences_select_child_user_id", "");
        String otherUrl = "/parentMobile/home/studyTrack.vpage?sid=" + childId;
        url = AppConfig.BASE_URL + otherUrl;
    }

    private void initViews(){
        headerView = (CommonHeaderView) findViewById(R.id.personal_center_header);
        leftButton = (TextView) headerView.findViewById(R.id.common_header_left_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText("");
        leftButton.setOnClickListener(this);
        title ="学习轨迹";
        ((AlwaysMarqueeTextView) headerView.findViewById(R.id.common_header_center_title)).setText(title);

        webView = (CommonWebView) findViewById(R.id.webView);
        webView.loadUrl(UrlUtils.buildUrl(url));
        webView.setVisibility(View.VISIBLE);
        webView.setEventListener((PageListener) this);

        errorView = (CustomErrorInfoView) findViewById(R.id.error_view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_left_button:
                // With no web history the button posts event 1019 and closes, whatever webLoaded
                // holds.
                if(!webView.canGoBack()){
                    EventBus.post(new EventBus.Event(1019));
                    finish();
                    return;
                }
                // After onPageError the web view is GONE, so the button closes the activity
                // instead of stepping through history that cannot be seen.
                if(webLoaded) {
                    webView.goBack();
                }else {
                    finish();
                }
                break;

            default:
                break;
        }
    }

    private void showResult(boolean isSuccess, String msg){
        if (isSuccess){
            webView.setVisibility(View.VISIBLE);
            errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            errorView.setOnClickListener(null);
        }else {
            webView.setVisibility(View.GONE);
            errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR,msg);
            // Each failure installs a new retry listener bound to this activity.
            errorView.setOnRetryListener(new StudyTrackRetryListener(this));
        }
        errorView.setLoading(false);
    }

    @Override
    public void onPageFinished(String pageUrl) {
        webLoaded = true;
        showResult(true,"");
    }

    @Override
    public void onPageError(String pageUrl) {
        webLoaded = false;
        showResult(false,getString(R.string.error_webview_data));
    }
}
