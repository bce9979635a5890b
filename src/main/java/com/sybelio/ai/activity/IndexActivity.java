/*
 * Hosts the main screen, which has a study tab and a map tab. Course info is requested on resume
 * until a load sets loaded. When the data value is "401", the tabs are hidden and a web fragment
 * loads the redirect URL with origin appended. Any other value shows the tabs and asks for camera,
 * storage and audio permissions. The tabs are built when PermissionUtils.checkPermissions returns
 * true, or in onRequestPermissionsResult after every permission for request code 910 is granted.
 * Tab fragments live in a SparseArray keyed by radio button id, and the checked id survives
 * recreation through the saved state.
 */
package com.sybelio.ai.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.sybelio.ai.api.AiOptionalUnitBookRequest;
import com.sybelio.ai.api.AiCourseInfoResult;
import com.sybelio.ai.router.AiConstants;
import com.sybelio.ai.router.AiNavigator;
import com.sybelio.ai.bean.CourseInfo;
import com.sybelio.ai.fragment.AiWebViewFragment;
import com.sybelio.ai.fragment.LearnFragment;
import com.sybelio.ai.view.InputNameDialog;
import com.sybelio.jzt.MyBaseFragmentActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.jzt.webkit.fragment.CommonWebViewFragment;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 概要：首页
 * <p>
 * 详细：学习tab + 地图tab
 */
public class IndexActivity extends MyBaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    public static final String EXTRA_ORIGIN = "origin";
    /**
     * Bundle key under which the checked radio button id is saved.
     */
    private static final String EXTRA_LAST_SELECT_TAG = "last_select_fragment_tag";
    private LinearLayout indexLayout;
    private FrameLayout buyContentLayout;
    private RadioGroup tabGroup;
    private CustomErrorInfoView errorInfoView;
    private Fragment currentFragment;
    /**
     * Keyed by radio button id. Values are either fragments found by a tag equal to that id as a
     * string, or freshly created ones.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Holds a radio button id, not an index. The initial 0 is replaced in setupTabs.
     */
    private int selectedTab = 0;
    private Bundle savedState;
    private CourseInfo courseInfo;
    /**
     * Set only in the non-401 branch. A "401" response is therefore requested again on the next
     * resume.
     */
    private boolean loaded;
    private String origin;

    public static void start(Context context, String origin) {
        Intent intent = new Intent(context, IndexActivity.class);
        intent.putExtra(EXTRA_ORIGIN, origin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        enableStatistics("IndexActivity");
        super.onCreate(savedInstanceState);
        origin = getIntent().getStringExtra(EXTRA_ORIGIN);
        setContentView(R.layout.activity_ai_index);
        // Kept because setupTabs may run later, from the network callback or from the permission
        // result, and needs the saved state then.
        savedState = savedInstanceState;
        indexLayout = findViewById(R.id.ai_index);
        buyContentLayout = findViewById(R.id.ai_index_buy_content);
        tabGroup = findViewById(R.id.ai_rg);
        tabGroup.setOnCheckedChangeListener(this);
        errorInfoView = findViewById(R.id.ai_error_info_layout);
        findViewById(R.id.ai_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!loaded) {
            loadCourseInfo();
        }
    }

    private void loadCourseInfo() {
        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        RequestManager.request(new AiOptionalUnitBookRequest(null, null), new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (IndexActivity.this.isFinishing() || IndexActivity.this.isActivityDestroyed() || null == response) {
                    return;
                }
                AiCourseInfoResult result = (AiCourseInfoResult) response;
                courseInfo = result.getCourseInfo();
                // A null courseInfo is shown as a load error.
                if (null != courseInfo) {
                    // The value "401" swaps the tab layout for the buy content container.
                    if ("401".equals(courseInfo.getData())) {
                        indexLayout.setVisibility(View.GONE);
                        buyContentLayout.setVisibility(View.VISIBLE);
                        // String concatenation appends origin as a query parameter. A null origin
                        // becomes the literal text null.
                        String url = courseInfo.getRedirect() + "?origin=" + origin;
                        CommonWebViewFragment fragment = new CommonWebViewFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("load_url", url);
                        //控制是否显示header区域域
                        bundle.putBoolean("hide_header_view", true);
                        fragment.setArguments(bundle);
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.ai_index_buy_content, fragment, "aiBuy");
                        // Runs inside an asynchronous callback. commitAllowingStateLoss lets the
                        // transaction go through even if the state has already been saved.
                        transaction.show(fragment).commitAllowingStateLoss();
                    } else {
                        loaded = true;
                        indexLayout.setVisibility(View.VISIBLE);
                        buyContentLayout.setVisibility(View.GONE);
                        // Request code 910 must match the check in onRequestPermissionsResult,
                        // which builds the tabs if this call did not.
                        if (PermissionUtils.checkPermissions(IndexActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 910)) {
                            setupTabs(courseInfo);
                        }
                        // Added values 0, 1 or 2 open BindWechatActivity, with the value passed as
                        // its type. Any other value skips it.
                        if (0 == courseInfo.getAdded() || 1 == courseInfo.getAdded() || 2 == courseInfo.getAdded()) {
                            Intent intent = new Intent(IndexActivity.this, BindWechatActivity.class);
                            intent.putExtra("type", courseInfo.getAdded());
                            startActivity(intent);
                        }
                    }
                    // Reached for both the "401" branch and the normal branch, so the error view
                    // clears in either case.
                    showLoadResult(true, null);
                } else {
                    showLoadResult(false, getString(R.string.error_data_parse));
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (IndexActivity.this.isFinishing() || IndexActivity.this.isActivityDestroyed()) {
                    return;
                }
                String errorMessage = StringUtils.isEmpty(errorMsg) ? getString(R.string.error_data_parse) : errorMsg;
                showLoadResult(false, errorMessage);
            }
        });
    }

    private void checkUserName() {
        // A null or empty user name opens the name input dialog. The dialog is shown each time
        // setupTabs runs while the name stays empty.
        if (TextUtils.isEmpty(courseInfo.getUserName())) {
            InputNameDialog dialog = new InputNameDialog(this);
            dialog.show();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_LAST_SELECT_TAG, selectedTab);
    }

    private void setupTabs(CourseInfo courseInfo) {
        checkUserName();
        // After recreation, the fragment manager can still hold fragments tagged with a tab id.
        // Reusing them here prevents duplicates; only slots that stay null get new fragments
        // below.
        fragments.put(R.id.ai_tab_study, getSupportFragmentManager().findFragmentByTag(R.id.ai_tab_study + ""));
        fragments.put(R.id.ai_tab_map, getSupportFragmentManager().findFragmentByTag(R.id.ai_tab_map + ""));

        for (int i = 0; i < fragments.size(); i++) {
            if (null == fragments.valueAt(i)) {
                switch (fragments.keyAt(i)) {
                    case R.id.ai_tab_study:
                        fragments.setValueAt(i, LearnFragment.newInstance(null, null, courseInfo));
                        break;
                    case R.id.ai_tab_map:
                        AiWebViewFragment fragment = new AiWebViewFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("load_url", courseInfo.getMapUrl());
                        //控制是否显示header区域域
                        bundle.putBoolean("hide_header_view", true);
                        fragment.setArguments(bundle);
                        fragments.setValueAt(i, fragment);
                        break;
                }
            }
        }

        // Defaults to the study tab. A saved state without the key yields 0, which finds no
        // fragment and falls back to study as well.
        selectedTab = R.id.ai_tab_study;
        if (null != savedState) {
            selectedTab = savedState.getInt(EXTRA_LAST_SELECT_TAG);
            if (null == fragments.get(selectedTab)) {
                selectedTab = R.id.ai_tab_study;
            }
            // Shows the restored tab and hides the other, and sets currentFragment. If the
            // restored tab is then checked, switchToFragment sees the same fragment and does
            // nothing.
            currentFragment = fragments.get(selectedTab);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.keyAt(i) == selectedTab) {
                    transaction.show(fragments.valueAt(i));
                } else {
                    transaction.hide(fragments.valueAt(i));
                }
            }
            transaction.commitAllowingStateLoss();
        }
        // Checking the button fires onCheckedChanged when the id changes. That in turn runs
        // switchToFragment for the first display.
        tabGroup.check(selectedTab);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        selectedTab = i;
        // An id with no fragment gives null, which switchToFragment ignores.
        switchToFragment(fragments.get(selectedTab));
    }

    private void switchToFragment(Fragment fragment) {
        if (null != fragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currentFragment != fragment) {
                if (null != currentFragment) {
                    transaction.hide(currentFragment);
                }
                // Each fragment is added only once, using its tab id as the tag, which matches the
                // lookup in setupTabs.
                if (!fragment.isAdded()) {
                    // If AiConstants.courseLoadFlag is set when the map tab is first added, the
                    // prepared fragment is replaced. A new AiWebViewFragment loading
                    // AiNavigator.pendingUrl is used and stored in the array instead.
                    if (selectedTab == R.id.ai_tab_map && AiConstants.courseLoadFlag) {
                        fragment = new AiWebViewFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("load_url", AiNavigator.pendingUrl);
                        //控制是否显示header区域域
                        bundle.putBoolean("hide_header_view", true);
                        fragment.setArguments(bundle);
                        fragments.put(selectedTab, fragment);
                    }
                    transaction.add(R.id.ai_index_content, fragment, selectedTab + "");
                }
                // Hiding the old fragment and showing the new one are committed in one
                // transaction.
                transaction.show(fragment).commitAllowingStateLoss();
                currentFragment = fragment;
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 910 is handled. Every denied permission is collected.
        if (requestCode == 910) {
            boolean isPermissionDenied = false;
            List<String> permissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isPermissionDenied = true;
                    permissionList.add(permission);
                }
            }
            if (isPermissionDenied) {
                // Any denial passes the denied list to PermissionUtils, and no tabs are built.
                // Tabs are built only when all permissions are granted and course info has loaded.
                PermissionUtils.onPermissionsDenied(this, permissionList.toArray(new String[permissionList.size()]));
            } else if (null != courseInfo) {
                setupTabs(courseInfo);
            }
        }
    }

    /**
     * Success clears the retry listener. Failure hides the refresh button and makes the whole
     * error view retry loadCourseInfo when tapped.
     */
    private void showLoadResult(boolean success, String message) {
        if (success) {
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            errorInfoView.setOnClickListener(null);
        } else {
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR, message);
            errorInfoView.setRefreshButtonVisible(false);
            errorInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                    loadCourseInfo();
                }
            });
        }
    }


}
