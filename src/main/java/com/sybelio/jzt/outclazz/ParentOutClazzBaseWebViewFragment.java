/*
 * Base class for web page fragments that turns JSON commands sent by the page into native actions:
 * opening a stacked fragment, popping back, reloading, setting orientation, paying and closing the
 * activity. onCreate reads the load arguments and appends the selected child's id to the URL as
 * sid. params holds the page's init parameters as a JSON string; it survives state saves and is
 * updated through mergeParams. Most commands switch to the UI thread, check isAdded and drop
 * malformed JSON silently. Subclasses supply loadPage and openFragment and may override the
 * web-history back hooks.
 */
package com.sybelio.jzt.outclazz;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;

import com.sybelio.jzt.audio.AudioPlayer;
import com.sybelio.jzt.util.UrlUtils;
import com.sybelio.jzt.pay.PayManager;
import com.sybelio.jzt.pay.callback.PayCallback;
import com.sybelio.jzt.view.DialogFactory;
import com.sybelio.jzt.view.dialog.LoadingDialog;
import com.sybelio.webkit.NativeCallJsFunctionName;
import com.sybelio.jzt.webkit.fragment.CommonAbstractBaseWebViewFragment;
import com.sybelio.library.dialog.DialogCallbacks;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public abstract class ParentOutClazzBaseWebViewFragment extends CommonAbstractBaseWebViewFragment {

    /**
     * Keys read from the JSON command objects that the page sends.
     */
    protected static final String urlKey = "url";
    protected static final String nameKey = "name";
    protected static final String stepKey = "step";
    protected static final String indexKey = "index";
    protected static final String initParamsKey = "initParams";
    protected static final String orientationKey = "orientation";
    protected static final String useNewCoreKey = "useNewCore";
    protected static final String fullScreenKey = "fullScreen";
    protected static final String headersKey = "headers";

    private static final String saveParamsKey = "save_current_params";

    /**
     * A JSON object string, or "" for none; mergeParams treats "" as {}.
     */
    protected String params = "";
    protected String orientation = "";
    protected boolean fullScreen = false;
    protected boolean showCloseButton = false;

    protected String currentUrl;
    protected String title;
    /**
     * While true, handleBack shows a confirm dialog instead of navigating. Confirming clears it
     * and runs handleBack again.
     */
    protected boolean exitConfirmPending = false;
    protected LoadingDialog loadingDialog;
    /**
     * new Handler() binds to the looper of the thread that constructs the fragment.
     */
    protected Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            params = getArguments().getString("load_params", "");
            currentUrl = getArguments().getString("load_url", "");
            fullScreen = getArguments().getBoolean("full_screen");
            title = getArguments().getString("load_title");
            showCloseButton = getArguments().getBoolean("show_close_bt");
        }

        // The value comes from preferences; with no stored id the suffix is just "sid=".
        String sidParams = "sid=" + PreferenceUtils.getString("shared_preferences_set", "shared_preferences_select_child_user_id", "");

        if (!StringUtils.isEmpty(currentUrl)) {
            // For example, "page.html" becomes "page.html?sid=7", and "page.html?a=1" becomes
            // "page.html?a=1&sid=7".
            currentUrl = currentUrl.contains("?") ? currentUrl + "&" + sidParams : currentUrl + "?" + sidParams;
        }

        // Saved params take priority over the arguments, so merged values survive when the
        // fragment is recreated.
        if (savedInstanceState != null) {
            params = savedInstanceState.getString(saveParamsKey, params);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(saveParamsKey, params);
    }

    @Override
    public void onResume() {
        super.onResume();
        setPaused(false);
        // Re-requests the stored orientation each time the fragment resumes.
        applyOrientation();
    }

    @Override
    public void onPause() {
        setPaused(true);

        // The shared audio player is stopped so sound does not keep playing while the page is
        // paused.
        AudioPlayer.getInstance().stop();

        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, its data is refreshed through JS if there is a
        // connection, and portrait is forced. The stored "protrait" is not "landscape", so a later
        // applyOrientation also gives portrait.
        if (!hidden) {
            if (NetworkUtils.isConnected()) {
                refreshPage();
            }
            orientation = "protrait";
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void openNewPage(final String params) {
        super.openNewPage(params);
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    String url = jsonObject.optString(urlKey);
                    String fragmentName = jsonObject.optString(nameKey);
                    String initParams = jsonObject.optString(initParamsKey);
                    String orientation = jsonObject.optString(orientationKey);
                    String newCore = jsonObject.optString(useNewCoreKey);
                    boolean fullScreen = jsonObject.optBoolean(fullScreenKey);
                    String customHeaders = jsonObject.optString(headersKey);

                    Bundle args = new Bundle();
                    args.putString("load_url", url);
                    args.putString("load_params", initParams);
                    // Names starting with "fairyland_app" get the close button. A landscape
                    // orientation or the fullScreen flag turns on full_screen.
                    if (fragmentName.startsWith("fairyland_app")) {
                        args.putBoolean("show_close_bt", true);
                    }
                    if (StringUtils.equals(orientation, "landscape") || fullScreen) {
                        args.putBoolean("full_screen", true);
                    }

                    args.putString("key_webview_refer", customHeaders);
                    openFragment(args, newCore, fragmentName);
                    // setOrientation posts its own runnable, so the rotation happens after
                    // openFragment has been called.
                    setOrientation(orientation);
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void goBackToPage(final String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        String url = jsonObject.optString(urlKey);
                        String fragmentName = jsonObject.optString(nameKey);
                        String initParams = jsonObject.optString(initParamsKey);
                        String newParams = mergeParams(initParams);
                        // getInt throws when "index" is absent, so index stays -1 in that case.
                        int index = -1;
                        try {
                            index = jsonObject.getInt(indexKey);
                        } catch (Exception ex) {

                        }
                        int step = jsonObject.optInt(stepKey);
                        int fragmentCount = getFragmentManager().getBackStackEntryCount();
                        // The target is chosen by name first, then by index, then by step. Since
                        // optInt gives 0 for a missing step, step 0 targets the top entry. For
                        // example, with 4 entries and step 1, index is 2 and the entries above it
                        // are popped.
                        if (!StringUtils.isEmpty(fragmentName)) {
                            getFragmentManager().popBackStack(fragmentName, 0);
                        } else if (index >= 0) {
                            getFragmentManager().popBackStack(index, 0);
                        } else if (step >= 0) {
                            index = fragmentCount - step - 1;
                            getFragmentManager().popBackStack(index, 0);
                        }

                        // When the target is the top entry, this page reloads url and takes the
                        // merged params. A pop by name leaves index at -1, so the reload branch is
                        // not taken.
                        if (fragmentCount > 0) {
                            if (index < (fragmentCount - 1)) {
                                // 返回向上页
                                Bundle args = new Bundle();
                                args.putInt(indexKey, index);
                            } else if (index == (fragmentCount - 1)) {
                                // 返回到当前页
                                loadPage(url);
                                ParentOutClazzBaseWebViewFragment.this.params = newParams;
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    @Override
    public void closeWebPage() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void reloadPage(final String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An empty command does nothing. An empty url reloads currentUrl, which
                        // already carries sid.
                        if (!StringUtils.isEmpty(params)) {
                            JSONObject jsonObject = new JSONObject(params);
                            String initParams = jsonObject.optString(initParamsKey);
                            ParentOutClazzBaseWebViewFragment.this.params = mergeParams(initParams);

                            String url = jsonObject.optString(urlKey);
                            if (!StringUtils.isEmpty(url)) {
                                loadPage(url);
                            } else {
                                loadPage(currentUrl);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    @Override
    public void setOrientation(final String param) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Stored so that applyOrientation restores it on resume. Any value other than
                    // "landscape" means portrait.
                    orientation = param;
                    if (StringUtils.equals(param, "landscape")) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            });
        }
    }

    @Override
    public String getInitParams() {
        return UrlUtils.formatParams(params);
    }

    @Override
    public void startPay(final String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        JSONObject jsonObject = new JSONObject(params);
                        // "handler" names the JS function that receives the payment result as a
                        // JSON string with orderType, msg and code.
                        String handler = jsonObject.optString("handler");

                        final NativeCallJsFunctionName callback = new NativeCallJsFunctionName(handler, "");
                        PayManager.pay(getActivity(), params, new PayCallback() {
                            @Override
                            public void onPayResult(int orderType, String msg, int code) {
                                try {
                                    JSONObject result = new JSONObject();
                                    result.put("orderType", orderType);
                                    result.put("msg", msg);
                                    result.put("code", code);
                                    callJsFunction(callback, new String[]{
                                            result.toString()
                                    });
                                } catch (Exception ex) {

                                }
                            }
                        });

                    }catch (Exception e){

                    }
                }
            });
        }
    }

    @Override
    public void invokeJsHandler(String url, String submitKey, Object[] params) {
        // submitKey is used as the JS function name.
        callJsFunction(new NativeCallJsFunctionName(submitKey, ""), params);
    }

    protected void refreshPage() {
        // Requires pageLoaded so the refresh call is not sent to a page that is still loading.
        if (isAdded() && pageLoaded) {
            callJsFunction(NativeCallJsFunctionName.refreshData,
                    new String[]{""});
        }
    }

    /**
     * Parses initParams into a Map with Gson and writes each entry over the current params as a
     * string. For example, params {"a":"1"} with initParams {"b":"x"} gives {"a":"1","b":"x"}. Any
     * exception returns "", and callers store that as params.
     */
    private String mergeParams(String initParams) {
        String newParams = "";
        try {
            Map params = JsonUtils.getGson().fromJson(initParams, Map.class);
            JSONObject jsonObject = new JSONObject(StringUtils.isEmpty(this.params) ? "{}" : this.params);
            if (params != null) {
                Iterator<String> iterator = params.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = params.get(key);
                    jsonObject.put(key, StringUtils.valueOf(value));
                }
            }
            newParams = jsonObject.toString();
        } catch (Exception e) {

        }
        return newParams;
    }

    private void applyOrientation() {
        if (!StringUtils.isEmpty(orientation)) {
            setOrientation(orientation);
        }
    }

    protected void loadUrlWithParams(String url, String params) {
        if (!StringUtils.isEmpty(url)) {
            loadPage(url);
        }
        // params is replaced only when the new value is non-empty, and only after loadPage has
        // been called.
        if (!StringUtils.isEmpty(params)) {
            this.params = params;
        }
    }

    /**
     * With no exit confirmation pending, web history is used first. Otherwise, if this is the only
     * back stack entry the activity finishes, and if there are more the top entry is popped
     * immediately.
     */
    public void handleBack() {
        if (!exitConfirmPending) {
            if (canGoBackInWebView()) {
                goBackInWebView();
            } else {
                if (getFragmentManager().getBackStackEntryCount() == 1) {
                    getActivity().finish();
                } else {
                    getFragmentManager().popBackStackImmediate();
                }
            }
        } else {
            showExitDialog();
        }
    }

    protected void showExitDialog() {
        // Any dialog already showing is dismissed first so that only one is on screen. Cancelling
        // dismisses it and calls the onExitCancelled hook.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = DialogFactory.createConfirmDialog(getActivity(), "确定退出？", "", new DialogCallbacks.ConfirmListener() {
            @Override
            public void onClick() {
                exitConfirmPending = false;
                handleBack();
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

    protected void onExitCancelled() {
    }

    /**
     * Defaults to false, so handleBack skips web history unless a subclass overrides this.
     */
    protected boolean canGoBackInWebView() {
        return false;
    }

    protected abstract void loadPage(String url);

    protected abstract void openFragment(Bundle args, String newCore, String name);

    protected void goBackInWebView() {
    }

    @Override
    public void setLoadTimeout(String tag, int value) {
        super.setLoadTimeout(tag, value);
    }

    @Override
    public void showLoadError(String tag, String value) {
        super.showLoadError(tag, value);
    }

}
