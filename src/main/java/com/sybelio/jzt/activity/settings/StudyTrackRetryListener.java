package com.sybelio.jzt.activity.settings;

import android.view.View;

import com.sybelio.jzt.util.UrlUtils;
import com.sybelio.jzt.view.CustomErrorInfoView;

/**
 * Retry of the study-track page after a load error: shows loading and loads the page again.
 */
class StudyTrackRetryListener implements View.OnClickListener {

    private final StudyTrackWebViewActivity activity;

    StudyTrackRetryListener(StudyTrackWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        activity.webView.loadUrl(UrlUtils.buildUrl(activity.url));
    }
}
