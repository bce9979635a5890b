package com.sybelio.jzt.outclazz;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.sybelio.jzt.MyBaseFragmentActivity;
import com.sybelio.jzt.R;
import com.sybelio.library.xwalk.XWalkHelper;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * Hosts an out-of-class web app as a stack of ParentOutClazz*Fragment pages in
 * parent_fragment_group. The first page comes from the launching intent (load_url, load_params,
 * key_webview_refer, show_close_bt, full_screen, webview_fun_name, orientation, new_web_core);
 * the pages open and close the next ones themselves. Back goes to the page on top.
 */
public class ParentOutClazzActivity extends MyBaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean fullScreen = intent.getBooleanExtra("full_screen", false);
        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (StringUtils.isEqual(intent.getStringExtra("orientation"), "landscape")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.parent_outclazz_activity);
        if (savedInstanceState == null) {
            String name = intent.getStringExtra("webview_fun_name");
            Bundle args = new Bundle();
            args.putString("load_url", intent.getStringExtra("load_url"));
            args.putString("load_params", intent.getStringExtra("load_params"));
            args.putString("key_webview_refer", intent.getStringExtra("key_webview_refer"));
            args.putString("load_title", name);
            args.putBoolean("show_close_bt", intent.getBooleanExtra("show_close_bt", false));
            args.putBoolean("full_screen", fullScreen);
            Fragment page = XWalkHelper.isXWalkAvailable(this)
                    && StringUtils.isEqual(intent.getStringExtra("new_web_core"), "crossWalk")
                    ? new ParentOutClazzCrossWalkFragment() : new ParentOutClazzWebViewFragment();
            page.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.parent_fragment_group, page, name)
                    .addToBackStack(name).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        List<Fragment> pages = getSupportFragmentManager().getFragments();
        for (int i = pages.size() - 1; i >= 0; i--) {
            Fragment page = pages.get(i);
            if (page instanceof ParentOutClazzBaseWebViewFragment && page.isVisible()) {
                ((ParentOutClazzBaseWebViewFragment) page).handleBack();
                return;
            }
        }
        finish();
    }
}
