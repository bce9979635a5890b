/*
 * Base fragment for a stack of in-app web pages. It reads the URL, initial parameters and display
 * flags from its arguments, appends a sid query parameter to the URL, and keeps initParams across
 * instance-state saves. Requests such as openPage, closePage, reloadPageWithParams, setOrientation
 * and callPay arrive as JSON strings. They are parsed on the UI thread and push or pop fragments
 * on a back stack whose entries are named after each page. Subclasses supply addPageFragment and
 * loadPage, and may override canGoBackInPage and goBackInPage, which onBackPressed asks before it
 * pops the back stack or finishes the activity.
 */
package com.sybelio.jzt.homework;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.sybelio.jzt.audio.AudioPlayer;
import com.sybelio.jzt.crosswalk.CrossWalkSupport;
import com.sybelio.jzt.util.UrlUtils;
import com.sybelio.jzt.pay.PayManager;
import com.sybelio.jzt.pay.callback.PayCallback;
import com.sybelio.jzt.view.dialog.LoadingDialog;
import com.sybelio.jzt.view.DialogFactory;
import com.sybelio.webkit.NativeCallJsFunctionName;
import com.sybelio.jzt.webkit.fragment.CommonAbstractBaseWebViewFragment;
import com.sybelio.library.dialog.DialogCallbacks;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PreferenceUtils;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public abstract class ParentHomeworkBaseWebViewFragment extends CommonAbstractBaseWebViewFragment {
    /**
     * Bundle key that carries initParams across recreation; onCreate reads it last, so a saved
     * value wins over the one from the arguments.
     */
    private static final String KEY_SAVE_PARAMS = "save_current_params";
    /**
     * JSON keys read from the request strings passed to openPage, closePage and
     * reloadPageWithParams.
     */
    protected static final String KEY_URL = "url";
    protected static final String KEY_NAME = "name";
    protected static final String KEY_STEP = "step";
    protected static final String KEY_INDEX = "index";
    protected static final String KEY_INIT_PARAMS = "initParams";
    protected static final String KEY_ORIENTATION = "orientation";
    protected static final String KEY_USE_NEW_CORE = "useNewCore";
    protected static final String KEY_FULL_SCREEN = "fullScreen";
    protected static final String KEY_HEADERS = "headers";

    protected String loadUrl;
    protected String loadTitle;
    /**
     * JSON object string exposed through getInitParams; mergeInitParams folds new keys into it,
     * and an empty string means no parameters yet.
     */
    protected String initParams = "";
    /**
     * Last requested orientation: "landscape" gives landscape, any other non-empty value gives
     * portrait, and empty makes applyOrientation do nothing.
     */
    protected String orientation = "";
    protected boolean fullScreen = false;
    protected boolean showCloseButton = false;
    /**
     * While true, back presses open the exit confirmation instead of navigating; confirming clears
     * it and runs the back logic again.
     */
    protected boolean exitConfirmPending = false;
    /**
     * Shared by subclasses to post the first page load and the load-timeout task.
     */
    protected Handler handler = new Handler();

    /**
     * Holds the exit confirmation dialog so a new one can dismiss the previous one first.
     */
    protected LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys match the bundle built in openPage; missing booleans read as false and a
        // missing title as null.
        if (getArguments() != null) {
            initParams = getArguments().getString("load_params", "");
            loadUrl = getArguments().getString("load_url", "");
            fullScreen = getArguments().getBoolean("full_screen");
            loadTitle = getArguments().getString("load_title");
            showCloseButton = getArguments().getBoolean("show_close_bt");
        }

        // 把sid加入到url中
        String sidStr = "sid=" + PreferenceUtils.getString("shared_preferences_set", "shared_preferences_select_child_user_id",
                "");
        // Picks the separator from the existing query: "a.html?x=1" becomes
        // "a.html?x=1&sid=<value>", while "a.html" becomes "a.html?sid=<value>"; an empty URL is
        // left empty.
        if (!StringUtils.isEmpty(loadUrl)) {
            if (loadUrl.contains("?")) {
                loadUrl += "&" + sidStr;
            } else {
                loadUrl += "?" + sidStr;
            }
        }

        // The saved value is used because closePage and reloadPageWithParams may have replaced
        // initParams after the fragment was created.
        if (savedInstanceState != null) {
            initParams = savedInstanceState.getString(KEY_SAVE_PARAMS, initParams);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only initParams is saved; the URL and flags are rebuilt from the arguments in onCreate.
        outState.putString(KEY_SAVE_PARAMS, initParams);
    }

    @Override
    public void onResume() {
        super.onResume();

        setPaused(false);

        // 应用方向旋转状态
        applyOrientation();
    }

    @Override
    public void onPause() {
        setPaused(true);

        // Stops the shared AudioPlayer instance on every pause, whichever page started playback.
        AudioPlayer.getInstance().stop();

        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When this page is shown again, for example after the page above it is popped, it
        // refreshes only if the network is up and always forces portrait. The stored value is not
        // "landscape", so a later applyOrientation also requests portrait.
        if (!hidden) {
            if (NetworkUtils.isNetworkAvailable()) {
                // 页面切回时进行刷新
                refreshData();
            }

            orientation = "protrait";
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 创建一个webView
     *
     * @param name 显示哪个webView
     * @return 页面Fragment
     */
    protected Fragment createPageFragment(String name) {
        // The CrossWalk fragment is chosen only when the name is "crossWalk" and CrossWalk is
        // available; every other name, including an empty one, gets the plain web view fragment.
        if (CrossWalkSupport.isCrossWalkAvailable(getActivity()) && StringUtils.isEqual(name, "crossWalk")) {// 创建一个crossWalk
            return new ParentHomeworkCrossWalkFragment();
        }

        return new ParentHomeworkWebViewFragment();
    }

    @Override
    public void openPage(final String params) {
        super.openPage(params);
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // optString returns "" for missing keys, so an absent name is an empty back
                    // stack name.
                    JSONObject jsonObject = new JSONObject(params);
                    String url = jsonObject.optString(KEY_URL);
                    String name = jsonObject.optString(KEY_NAME);
                    String initParams = jsonObject.optString(KEY_INIT_PARAMS);
                    String orientation = jsonObject.optString(KEY_ORIENTATION);
                    String useNewCore = jsonObject.optString(KEY_USE_NEW_CORE);
                    boolean fullScreen = jsonObject.optBoolean(KEY_FULL_SCREEN);
                    String headers = jsonObject.optString(KEY_HEADERS);

                    Bundle bundle = new Bundle();
                    bundle.putString("load_url", url);
                    bundle.putString("load_params", initParams);
                    // Names starting with "fairyland_app" get a close button flag.
                    if (name.startsWith("fairyland_app")) {
                        bundle.putBoolean("show_close_bt", true);
                    }
                    // Either a "landscape" orientation or the fullScreen flag marks the new page
                    // full screen.
                    if (StringUtils.isEqual(orientation, "landscape") || fullScreen) {
                        bundle.putBoolean("full_screen", true);
                    }

                    bundle.putString("key_webview_refer", headers);

                    // The orientation is stored on this opening fragment and then requested from
                    // the activity that both pages share.
                    addPageFragment(bundle, useNewCore, name);

                    setOrientation(orientation);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void closePage(final String top) {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(top);
                    String url = jsonObject.optString(KEY_URL);
                    String name = jsonObject.optString(KEY_NAME);
                    String initParams = jsonObject.optString(KEY_INIT_PARAMS);
                    // New keys are merged onto this fragment's own initParams, and that merged
                    // string is what the target page receives.
                    initParams = mergeInitParams(initParams);
                    // pos stays -1 when index is absent, because getInt throws where optInt would
                    // have returned 0.
                    int pos = -1;
                    try {
                        pos = jsonObject.getInt(KEY_INDEX);
                    } catch (Exception e) {
                    }
                    // A missing step reads as 0, which gives pos = count - 1, the top entry. For
                    // example, count 4 and step 2 give pos 1.
                    int step = jsonObject.optInt(KEY_STEP);

                    FragmentManager fragmentManager = getFragmentManager();
                    int count = fragmentManager.getBackStackEntryCount();
                    // Searches from the top down so the most recent entry with this name sets pos;
                    // popBackStack(name, 0) keeps that entry and pops the ones above it.
                    if (!StringUtils.isEmpty(name)) {
                        for (int i = count - 1; i >= 0; i--) {
                            if (StringUtils.isEqual(name, fragmentManager.getBackStackEntryAt(i).getName())) {
                                pos = i;
                                break;
                            }
                        }
                        fragmentManager.popBackStack(name, 0);
                    } else if (pos >= 0) {
                        fragmentManager.popBackStack(pos, 0);
                    } else if (step >= 0) {
                        pos = count - step - 1;
                        fragmentManager.popBackStack(pos, 0);
                    }

                    // 如果有目标index的数据，则取出并更新
                    if (count > 0) {
                        if (pos < count - 1) {
                            Fragment fragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(pos).getName());
                            if (fragment instanceof ParentHomeworkBaseWebViewFragment) {
                                ParentHomeworkBaseWebViewFragment webFragment = (ParentHomeworkBaseWebViewFragment) fragment;
                                // 设置state(url/initParams)
                                webFragment.restorePageState(url, initParams);
                            }
                        } else if (pos == count - 1) {
                            loadPage(url);
                            // Qualified because the local initParams shadows the field.
                            ParentHomeworkBaseWebViewFragment.this.initParams = initParams;
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void closeActivity() {
        // Guards against a detached fragment, where getActivity would have no activity to finish.
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                getActivity().finish();
            }
        });
    }

    @Override
    public void reloadPageWithParams(final String param) {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // url字段为空，取用默认loadUrl
                    if (!StringUtils.isEmpty(param)) {
                        JSONObject jsonObject = new JSONObject(param);
                        String initParams = jsonObject.optString(KEY_INIT_PARAMS);
                        ParentHomeworkBaseWebViewFragment.this.initParams = mergeInitParams(initParams);

                        String url = jsonObject.optString(KEY_URL);
                        if (!StringUtils.isEmpty(url)) {
                            loadPage(url);
                        } else {
                            loadPage(loadUrl);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    @Override
    public void setOrientation(final String newOrientation) {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ParentHomeworkBaseWebViewFragment.this.orientation = newOrientation;
                if (StringUtils.isEqual(newOrientation, "landscape")) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
    }

    @Override
    public String getInitParams() {
        return UrlUtils.formatParams(initParams);
    }

    @Override
    public void callPay(final String payParams) {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(payParams);
                    String handler = jsonObject.optString("handler");
                    final NativeCallJsFunctionName payResult = new NativeCallJsFunctionName(handler, "");
                    PayManager.pay(getActivity(), payParams, new PayCallback() {
                        @Override
                        public void onPayResult(int orderType, String errorMsg, int errorCode) {
                            try {
                                // Sends one string argument such as
                                // {"orderType":1,"msg":"...","code":0} to the page's handler
                                // function.
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("orderType", orderType);
                                jsonObject.put("msg", errorMsg);
                                jsonObject.put("code", errorCode);
                                invokeJs(payResult, new String[] { jsonObject.toString() });
                            } catch (Exception e) {
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void callJsFunction(String name, String action, Object[] params) {
        NativeCallJsFunctionName jsFunctionName = new NativeCallJsFunctionName(action, "");
        invokeJs(jsFunctionName, params);
    }

    /**
     * 页面切回时加载数据，子类可进行重载
     */
    protected void refreshData() {
        if (!isAdded()) {
            return;
        }

        // 仅当前webView刷新js该页面
        if (pageLoaded) {
            invokeJs(NativeCallJsFunctionName.refreshData, new String[] { "" });
        }
    }

    /**
     * Parses the new string as a map, starts from the current initParams (or "{}" when empty) and
     * overwrites matching keys. For example, {"a":"1","b":"2"} merged with {"b":"9","c":"x"} gives
     * {"a":"1","b":"9","c":"x"}. A null map leaves the current keys as they are, and any exception
     * returns "".
     */
    private String mergeInitParams(String newParamStr) {
        String finalParams = "";
        try {
            Map<String, String> newParamsMap = JsonUtils.getGson().fromJson(newParamStr, Map.class);
            JSONObject newParams = new JSONObject(StringUtils.isEmpty(initParams) ? "{}" : initParams);
            if (newParamsMap != null) {
                Set<String> keySet = newParamsMap.keySet();
                for (String key : keySet) {
                    newParams.put(key, StringUtils.valueOf(newParamsMap.get(key)));
                }
            }
            finalParams = newParams.toString();
        } catch (Exception e) {
        }

        return finalParams;
    }

    private void applyOrientation() {
        if (!StringUtils.isEmpty(orientation)) {
            setOrientation(orientation);
        }
    }

    /**
     * An empty url or empty params leaves that part of the page state unchanged.
     */
    protected void restorePageState(String url, String initParams) {
        if (!StringUtils.isEmpty(url)) {
            loadPage(url);
        }
        if (!StringUtils.isEmpty(initParams)) {
            this.initParams = initParams;
        }
    }

    /**
     * Order: exit confirmation, then in-page history, then finishing the activity when only one
     * back stack entry remains, otherwise popping this page immediately.
     */
    public void onBackPressed() {
        if (!exitConfirmPending) {
            if (canGoBackInPage()) {
                goBackInPage();
            } else if (getFragmentManager().getBackStackEntryCount() == 1) {
                getActivity().finish();
            } else {
                getFragmentManager().popBackStackImmediate();
            }
        } else {
            showExitDialog();
        }
    }

    /**
     * Confirming clears exitConfirmPending and calls onBackPressed again, so the normal back path
     * runs; cancelling dismisses the dialog and calls onExitCancelled.
     */
    protected void showExitDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = DialogFactory.createConfirmDialog(getActivity(), "确定退出？", "", new DialogCallbacks.ConfirmListener() {

            @Override
            public void onClick() {
                exitConfirmPending = false;
                onBackPressed();
            }
        }, new DialogCallbacks.ConfirmListener() {

            @Override
            public void onClick() {
                loadingDialog.dismiss();
                onExitCancelled();
            }
        }, true);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Hook for subclasses to restore UI state after the exit dialog is cancelled.
     */
    protected void onExitCancelled() {
    }

    /**
     * Implementations must use name as the back stack entry name and tag, because closePage finds
     * pages by both.
     */
    protected abstract void addPageFragment(Bundle bundle, String useNewCore, String name);

    protected abstract void loadPage(String url);

    /**
     * By default there is no in-page history, so back goes straight to the fragment stack.
     */
    protected boolean canGoBackInPage() {
        return false;
    }

    protected void goBackInPage() {
    }

    @Override
    public void setLoadTimeout(String url, int timeout) {
        super.setLoadTimeout(url, timeout);
    }

    @Override
    public void onNativeEvent(String name, String desc) {
        super.onNativeEvent(name, desc);
    }
}
