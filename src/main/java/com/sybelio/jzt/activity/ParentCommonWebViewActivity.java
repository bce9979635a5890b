/*
 * Hosts one CommonWebViewFragment that shows a web page. onCreate copies the launch extras into
 * fields, and addCommonWebFragment hands them to a new fragment as arguments or reuses a fragment
 * already attached under the same tag. The activity passes activity results and the back key on to
 * that fragment. When the activity closes, finish() may first start another screen, chosen by the
 * "fragment_back_main" and "fragment_open_type" extras.
 */
package com.sybelio.jzt.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.ai.activity.CourseDetailActivity;
import com.sybelio.jzt.MyBaseFragmentActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.user.ParentLoginCodeActivity;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.webkit.fragment.CommonWebViewFragment;

public class ParentCommonWebViewActivity extends MyBaseFragmentActivity {

    private String shareContent = "";
    private String shareUrl = "";
    private String loadUrl = "";
    private String webTitle = "";
    private String shareType = "";
    private int headViewVisible = 0;
    private String loadParams = "";
    private String webReferer = "";
    /**
     * When true, finish() goes through ParentNavigator.navigateToMain, and openType is ignored.
     */
    private boolean backToMain = false;

    public CommonWebViewFragment fragment;
    /**
     * Class read from the "fragment_open_type" extra. finish() compares it by identity to choose
     * which screen to start.
     */
    private Class<?> openType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_webview_layout);

        initEmptyState();
        // getStringExtra returns null for an absent key, so a missing extra replaces the ""
        // default with null, and that null is copied into the fragment's bundle.
        if (getIntent() != null) {
            loadUrl = getIntent().getStringExtra("load_url");
            shareType = getIntent().getStringExtra("share_type");
            shareContent = getIntent().getStringExtra("share_content");
            shareUrl = getIntent().getStringExtra("share_url");
            webTitle = getIntent().getStringExtra("key_webview_title");
            headViewVisible = getIntent().getIntExtra("key_head_view_visible", 0);
            loadParams = getIntent().getStringExtra("load_params");
            webReferer = getIntent().getStringExtra("key_webview_refer");
            backToMain = getIntent().getBooleanExtra("fragment_back_main", false);
            openType = (Class<?>) getIntent().getSerializableExtra("fragment_open_type");
            int canRotate = getIntent().getIntExtra("key_can_rotate", 0);
            // A missing "key_can_rotate" extra or 0 locks the screen to portrait. Any other value,
            // for example 1, lets the sensor decide.
            setRequestedOrientation(canRotate == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        // Must run after the extras are read, because the fragment's bundle is built from these
        // fields.
        addCommonWebFragment();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initEmptyState() {

    }

    private void addCommonWebFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // When the activity is recreated from saved state, the fragment manager restores the
        // fragment under this tag. Reusing it keeps a second copy from being added on top.
        CommonWebViewFragment existing = (CommonWebViewFragment) fragmentManager.findFragmentByTag("common_add_view");
        if (existing != null) {
            fragment = existing;
            return;
        }
        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
        fragment = new CommonWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("load_url", loadUrl);
        bundle.putString("share_type", shareType);
        bundle.putString("share_content", shareContent);
        bundle.putString("share_url", shareUrl);
        bundle.putString("key_webview_title", webTitle);
        bundle.putInt("key_head_view_visible", headViewVisible);
        bundle.putString("load_params", loadParams);
        bundle.putString("key_webview_refer", webReferer);
        fragment.setArguments(bundle);
        mFragmentTransaction.add(R.id.parent_common_webview_fragment, fragment, "common_add_view");
        mFragmentTransaction.addToBackStack("common_add_view");
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, accepting that the change may be lost on restore.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded by hand so that the fragment sees the results of activities
        // launched for it.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        // backToMain wins over openType. If neither is set, no screen is started and the activity
        // just closes.
        if (backToMain) {
            ParentNavigator.navigateToMain(this);
        } else if (openType != null) {
            Intent mainIntent;
            if (openType == ParentLoginCodeActivity.class) {
                mainIntent = new Intent(this, ParentLoginCodeActivity.class);
            } else if (openType == CourseDetailActivity.class) {
                mainIntent = new Intent(this, CourseDetailActivity.class);
            } else {
                mainIntent = new Intent(this, MainActivity.class);
                mainIntent.putExtra("fragment_open_type", openType);
            }
            startActivity(mainIntent);
        }
        // Runs on every path, after any replacement screen has been started.
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res;
        // The back key is always consumed, even when no fragment exists. The fragment's
        // onBackAction decides what happens next, so the activity never closes itself here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragment != null) {
                fragment.onBackAction();
            }
            res = true;
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }
}
