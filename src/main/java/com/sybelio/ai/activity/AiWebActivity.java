/*
 * Hosts a CommonWebViewFragment that loads a URL from the launching intent. A back button logs an
 * event with the unit and lesson ids and then finishes. The URL and the header flag pass from
 * intent extras into the fragment's arguments. The fragment is created only when no fragment with
 * its tag already exists.
 */
package com.sybelio.ai.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.sybelio.jzt.MyBaseFragmentActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.webkit.fragment.CommonWebViewFragment;

public class AiWebActivity extends MyBaseFragmentActivity {

    public CommonWebViewFragment webFragment;
    private String loadUrl;

    private boolean hideHeaderView;


    public static final String LESSON_ID_KEY = "lesson_id";
    public static final String UNIT_ID_KEY = "unit_id";
    private String lessonId;
    private String unitId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Without an intent, all four fields keep their defaults: null strings and false.
        if (getIntent() != null) {
            loadUrl = getIntent().getStringExtra("load_url");
            hideHeaderView = getIntent().getBooleanExtra("hide_header_view", false);
            lessonId = getIntent().getStringExtra(LESSON_ID_KEY);
            unitId = getIntent().getStringExtra(UNIT_ID_KEY);

        }

        setContentView(R.layout.activity_ai_webview_layout);
        findViewById(R.id.ai_backbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsLogger.logEvent("m_yHlg90Q3", "practice_returnbutton_click", new String[]{unitId, lessonId});
                finish();
            }
        });
        // After recreation, the fragment manager restores the tagged fragment. Returning here
        // reuses it instead of adding a second copy.
        webFragment = (CommonWebViewFragment) getSupportFragmentManager().findFragmentByTag("ai_add_view");
        if (webFragment != null) {
            return;
        }
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        webFragment = new CommonWebViewFragment();
        Bundle data = new Bundle();
        data.putString("load_url", loadUrl);
        data.putBoolean("hide_header_view", hideHeaderView);
        // Arguments are set before the transaction is committed, so the fragment reads the URL and
        // header flag from them.
        webFragment.setArguments(data);
        t.add(R.id.ai_webview_fragment, webFragment, "ai_add_view");
        t.addToBackStack("common_add_view");
        // This commit does not throw when the activity state has already been saved. In that case
        // the add can be lost.
        t.commitAllowingStateLoss();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only delegates, so key handling is the base class's.
        return super.onKeyDown(keyCode, event);
    }
}
