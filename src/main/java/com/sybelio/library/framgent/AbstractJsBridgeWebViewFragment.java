/*
 * Hosts a web page in a wrapped WebView and answers the page's native bridge calls: page-stack
 * navigation, audio playback, oral recording and scoring, local storage, proxied AJAX requests,
 * photo picking and screen orientation. Bridge calls arrive as strings, mostly JSON, and most are
 * moved onto the UI thread before they touch fragments, players or the recorder. Results go back
 * to the page through callJsFunction, usually both as a named JS function call and as a
 * CustomEvent, and through jsCallbackRegistry for callbacks the page has registered. onCreate
 * reads the launch arguments and builds the registry, storage, player, recorder and network
 * receiver, and onViewCreated then builds the WebView and posts the first load. The
 * isVisibleToUser and isStopped flags decide which lifecycle steps pause audio and whether
 * playback may start, while subclasses supply ids, the WebView, new page fragments and real
 * versions of the bridge methods that here only log.
 */
package com.sybelio.library.framgent;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.config.AppConfig;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.device.MediaPickerHelper;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.library.ajax.proxy.AjaxCallback;
import com.sybelio.library.ajax.proxy.AjaxProxy;
import com.sybelio.library.audioplayer1.AudioBridge;
import com.sybelio.library.audioplayer1.player.AudioPlayer;
import com.sybelio.library.audioplayer1.player.AudioPlayerListener;
import com.sybelio.library.framgent.event.CustomEvent;
import com.sybelio.library.framgent.event.EventRegistry;
import com.sybelio.library.framgent.event.FragmentCacheManager;
import com.sybelio.library.recordengine.oral.OralListener;
import com.sybelio.library.recordengine.oral.OralRecorder;
import com.sybelio.library.router.YQRouter;
import com.sybelio.library.storage4h5.LocalStorageManager;
import com.sybelio.log.Logger;
import com.sybelio.log.report.Analytics;
import com.sybelio.network.NetworkUtils;
import com.sybelio.j.toast.ToastHelper;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PermissionUtils;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.webkit.ChromeClientListener;
import com.sybelio.webkit.NativeCallJsFunctionName;
import com.sybelio.webkit.NativeCallJsUtils;
import com.sybelio.webkit.PageListener;
import com.sybelio.webkit.webview.CustomViewCallback;
import com.sybelio.webkit.webview.FileCallback;
import com.sybelio.webkit.webview.WebViewWrapper;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * h5交互页面父类
 *
 */
public abstract class AbstractJsBridgeWebViewFragment extends Fragment implements AudioPlayerListener, AudioBridge,
        WebViewBridge, EventRegistry.EventListener, OralListener, ChromeClientListener, PageListener {

    // 播放状态常量
    protected static final String ENDED_STATE_KEY = "ended";
    // URL key字符串
    protected static final String URL_KEY = "url";
    // name key字符串
    protected static final String NAME_KEY = "name";
    // step key字符串
    protected static final String STEP_KEY = "step";
    // index key字符串
    protected static final String INDEX_KEY = "index";
    // 初始化数据 key
    protected static final String INIT_PARAMS_KEY = "initParams";
    // 屏幕旋转方向 key
    protected static final String ORIENTATION_KEY = "orientation";
    // 是否使用新内核 key
    protected static final String USE_NEW_CORE_KEY = "useNewCore";
    // 是否全屏显示 key
    protected static final String FULL_SCREEN_KEY = "fullScreen";
    // 附加 http 请求头
    protected static final String HEADERS_KEY = "headers";
    // 是否保留上一页面
    protected static final String PAGE_VIEWABLE_KEY = "page_viewable";
    // ui handler
    protected static Handler uiHandler = new Handler();
    // audio 播放器
    protected AudioPlayer audioPlayer;
    // 测评引擎
    protected OralRecorder recordEngine;
    // 回调注册器
    protected EventRegistry jsCallbackRegistry;
    // 本地存储
    protected LocalStorageManager localStorageManager;
    protected WebViewWrapper webView;
    // 文件选择回调
    protected FileCallback<Uri> filePathCallback;
    /**
     * Pending callback for a multi-file chooser request. Like filePathCallback it is stored only
     * while null and is cleared once it has received a Uri array or null, so a second request of
     * the same kind that arrives while one is pending is not stored.
     */
    protected FileCallback<Uri[]> filePathsCallback;
    // 文字颜色和背景颜色
    protected int textColor = Color.BLACK;
    /**
     * Defaults that updateTitle keeps when the page sends an empty, "undefined" or unparsable
     * color.
     */
    protected int backgroundColor = Color.WHITE;
    /**
     * Registered against the activity in onCreate and unregistered in onDestroy.
     */
    protected NetworkChangeReceiver networkReceiver;
    /**
     * Last known network type, "none" when offline; the receiver compares a fresh reading against
     * it to decide whether to send a networkChange event.
     */
    protected String networkType = "none";
    /**
     * True from onStop until onStart, and while the fragment is hidden; playAudio and
     * oralStartPlayback check it and refuse to start playback.
     */
    protected boolean isStopped = false;
    // 附加 http 请求头
    protected String loadUrlHeader = "";
    // 页面载入参数
    protected String initParams = "";
    // 载入的 url
    protected String loadUrl = "";
    // 横竖屏幕方向
    protected String orientation = "";
    // 是否全屏
    protected boolean fullScreen = false;
    // 是否使用新内核
    protected String newWebCore = "";
    // post请求的参数
    protected String postParams;
    // 自定义view
    protected View customView = null;
    /**
     * The page can set this to false through setWebViewGoBack, after which canPageGoBack reports
     * false whatever the WebView history holds, until setCanGoBack or another setWebViewGoBack
     * call turns it back on.
     */
    protected boolean canGoBack = true;
    // 自定义view回调
    private CustomViewCallback customViewCallback = null;
    // 页面 url 对应的标题
    protected Map<String, String> pageStates = new HashMap<String, String>();
    // 页面Load开始时间
    protected long pageLoadStartTime = 0;
    // 页面是否可见
    protected boolean isVisibleToUser = true;
    /**
     * Loads whatever loadUrl holds when it runs; posted in onViewCreated and removed in onDestroy
     * so a post still queued at that point never loads into a destroyed fragment.
     */
    protected Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            loadPage(loadUrl);
        }
    };

    /**
     * Reads the launch arguments with the same keys pageQueueNew writes; "key_params" wins over
     * "load_params", and when both are missing initParams stays "". getActivity() must be non-null
     * here because the network receiver is registered on it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            loadUrl = getArguments().getString("load_url");
            initParams = getArguments().getString("key_params", "");
            if (StringUtils.isEmpty(initParams)) {
                initParams = getArguments().getString("load_params", "");
            }
            loadUrlHeader = getArguments().getString("load_url_header");
            orientation = getArguments().getString("orientation", "");
            fullScreen = getArguments().getBoolean("full_screen");
            newWebCore = getArguments().getString("new_web_core", "");
            postParams = getArguments().getString("key_post_params");
        }

        // Takes a first reading so the receiver's first broadcast has something to compare
        // against.
        networkType = NetworkUtils.getNetworkType(AppContextHolder.getContext());

        jsCallbackRegistry = new EventRegistry();
        localStorageManager = new LocalStorageManager();

        // Player and recorder are built through overridable hooks before any view exists, so
        // bridge calls that arrive early still find them.
        initAudioPlayer();

        initRecordEngine();

        // 注册网络监听广播
        networkReceiver = new NetworkChangeReceiver();
        // Three actions pass the filter, but NetworkChangeReceiver acts only on the Wi-Fi state
        // and connectivity actions.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(networkReceiver, filter);
    }

    /**
     * Subclasses may override to build a different player; this fragment is the listener, so
     * progress arrives at onPlaybackProgress and onLoadProgress.
     */
    protected void initAudioPlayer() {
        // 初始化播放引擎
        audioPlayer = new AudioPlayer(this, false);
        audioPlayer.setListener(this);
    }


    /**
     * The fragment is passed twice and implements OralListener, whose callbacks (onEvaluateResult,
     * onResult2, onStartSuccess, onStatusChanged, onErrorResult) are handled below.
     */
    protected void initRecordEngine() {
        recordEngine = new OralRecorder(this, this);
    }

    /**
     * The root view comes from getPageRootView first and otherwise from the inflated view by
     * getRootViewId; if both give null the wrapper is built without one. The first load is posted
     * rather than run inline, so it happens after view setup returns.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewGroup rootView = getPageRootView();

        // 创建webview
        webView = createWebView(newWebCore);
        // 初始化webview
        if (null == rootView) {
            rootView = (ViewGroup) view.findViewById(getRootViewId());
        }
        if (null != rootView) {
            webView.addView(rootView);
        }
        webView.setWebViewHost(this);
        webView.setEventListener(this);
        // In full-screen mode the system UI flags are set again on every touch; returning false
        // leaves the event unconsumed so the page still receives it.
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (fullScreen) {
                    webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
                return false;
            }
        });

        // 加载url
        uiHandler.post(reloadRunnable);
    }

    /**
     * A fragment hidden under a newer page skips all of this, so only the visible page resets
     * orientation, refreshes its data and gets the unpause event.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 控制屏幕方向
        if (isVisibleToUser) {
            applyOrientation(orientation);
            refreshData();

            dispatchPauseState(false);
            if (fullScreen) {
                webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }

    }

    /**
     * Audio is paused here but not resumed in onResume; the page learns of resumption through the
     * pause-state event instead.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (isVisibleToUser) {
            audioPlayer.pauseAll();
        }
    }

    /**
     * Clearing isStopped here lets playAudio and oralStartPlayback work again; only the visible
     * fragment's WebView is resumed.
     */
    @Override
    public void onStart() {
        super.onStart();

        isStopped = false;
        if (isVisibleToUser) {
            if (null != webView) {
                webView.onResume();
            }
        }
    }

    /**
     * Combines the page's own flag with the WebView history, so a page that set canBack false
     * keeps the back key from navigating inside it.
     */
    protected boolean canPageGoBack() {
        if (canGoBack) {
            return webView.canGoBack();
        }
        return false;
    }

    /**
     * Turns page back-navigation on again after setWebViewGoBack set it off.
     */
    @Override
    public void setCanGoBack() {
        canGoBack = true;
    }

    /**
     * The page is told it is paused and recorder playback is stopped with an empty id, but only
     * for the visible fragment; hidden ones got their pause event in onHiddenChanged.
     */
    @Override
    public void onStop() {
        super.onStop();

        isStopped = true;
        if (isVisibleToUser) {
            dispatchPauseState(true);
            recordEngine.oralStopPlayback("");
        }
        if (isVisibleToUser) {
            webView.onPause();
        }
    }

    /**
     * The listener is detached before release so the player cannot call back into a fragment that
     * is going away; then the pending load and the network receiver are removed.
     */
    @Override
    public void onDestroy() {
        audioPlayer.setListener(null);
        audioPlayer.release();

        uiHandler.removeCallbacks(reloadRunnable);

        if (null != networkReceiver && null != getActivity()) {
            getActivity().unregisterReceiver(networkReceiver);
        }

        super.onDestroy();
    }

    /**
     * Pauses audio, releases the recorder and clears registered JS callbacks before the WebView is
     * torn down, so later dispatches find no listeners and nothing writes into a destroyed
     * WebView.
     */
    @Override
    public void onDestroyView() {
        audioPlayer.pauseAll();
        recordEngine.release();

        jsCallbackRegistry.clear();

        if (null != webView) {
            webView.removeView((ViewGroup) null);
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }

        // A non-zero start time means neither onPageFinished nor onPageError ran since the last
        // loadPage; for example a load started at 10,000 ms and a view destroyed at 13,500 ms
        // report a duration of 3,500 as "page_load_return".
        if (pageLoadStartTime != 0) {
            try {
                Map<String, Object> objectMap = new HashMap<String, Object>();
                objectMap.put("duration", System.currentTimeMillis() - pageLoadStartTime);
                Analytics.logEvent("homework_time", "page_load_return", objectMap);
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        super.onDestroyView();
    }

    /**
     * The recorder sees every permission result first. Code 105 is the camera request made from
     * showFileChooser: a granted camera permission opens the camera, and any other 105 result
     * shows the tip and answers the page's chooser with null so its callback does not stay
     * pending.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        recordEngine.onPermissionResult(requestCode, permissions, grantResults);
        if (105 == requestCode && permissions.length > 0 && grantResults.length > 0
                && StringUtils.isEqual(permissions[0], Manifest.permission.CAMERA)
                && PackageManager.PERMISSION_GRANTED == grantResults[0]) {
            openCamera();
        } else if (105 == requestCode) {
            showCameraPermissionTip();
            cancelFileChooser();
        }
    }

    /**
     * Showing clears isStopped, refreshes the page only when a network is available and reapplies
     * this page's orientation; hiding only sets isStopped. In both cases the visibility flag is
     * updated and the page gets the matching pause or unpause event.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {

            isStopped = false;
            if (NetworkUtils.isNetworkAvailable()) {
                refreshData();
            }
            applyOrientation(orientation);
        } else {
            isStopped = true;
        }

        isVisibleToUser = !hidden;

        dispatchPauseState(hidden);
    }

    /**
     * This and the other bridge methods below that only log an error have no behavior here; a
     * subclass that supports the feature overrides them.
     */
    @Override
    public void redirectLogin(String jsonParams) {
        Logger.e("NativeImpiError", "需要重写该方法 redirectLogin");
    }

    @Override
    public void openSecondWebview(String jsonParams) {
        Logger.e("NativeImpiError", "需要重写该方法 openSecondWebview");
    }

    /**
     * A missing "canBack" key counts as true; malformed JSON leaves the flag as it was.
     */
    @Override
    public void setWebViewGoBack(String jsonParams) {
        try {
            JSONObject jsonObject = new JSONObject(jsonParams);
            canGoBack = jsonObject.optBoolean("canBack", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty URLs are ignored; a non-empty one is handed to the system as an ACTION_VIEW intent
     * from the UI thread.
     */
    @Override
    public void openBrowser(final String url) {
        if (isAdded() && null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!StringUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void goHome(String jsonParams) {
        Logger.e("NativeImpiError", "需要重写该方法 goHome");
    }

    @Override
    public void log_b(String eventCode, String eventLabel) {
        Analytics.logLabel(eventLabel);
    }

    @Override
    public void showTakePhoto(String jsonParams) {
        Logger.e("NativeImpiError", "需要重写该方法 showTakePhoto");
    }

    @Override
    public void showPhotoBrowser(String jsonParams) {
        Logger.e("NativeImpiError", "需要重写该方法 showPhotoBrowser");
    }

    @Override
    public void showVoicePanel(String jsonParams) {
        Logger.e("NativeImpiError", "需要重写该方法 showVoicePanel");
    }

    @Override
    public void externalConfig(String jsonParams) {
        Logger.e("NativeImpiError", "需要重写该方法 externalConfig");
    }

    /**
     * Goes through popPage, which finishes the activity when this is the last back-stack entry and
     * otherwise pops the top page at once.
     */
    @Override
    public void disMissView() {
        if (isAdded() && null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != getFragmentManager()) {
                        popPage();
                    }
                }
            });
        }
    }

    /**
     * By default the page never intercepts the back key.
     */
    @Override
    public boolean isBackIntercepted(String jsonParams) {
        return false;
    }

    @Override
    public void onResourceDownload(GetResourcesObserver observer, String jsonParams) {
    }

    /**
     * Returns the stored parameters enriched with client, device, session and network fields;
     * stored parameters that are not valid JSON give "".
     */
    @Override
    public String getInitParams() {
        return buildRequestParams(initParams);
    }


    @Override
    public void innerJump(String jsonParams) {
        Logger.e("NativeImpiError", "需要重写该方法 innerJump");
    }

    /**
     * Returns null until a subclass overrides it.
     */
    @Override
    public String getAppIsLogin() {
        Logger.e("NativeImpiError", "需要重写该方法 getAppIsLogin");
        return null;
    }

    /**
     * Colors come as hex RGB without alpha and are made opaque: "ff0000" parses to 0x00FF0000 and
     * OR-ing 0xFF000000 gives 0xFFFF0000. An empty or "undefined" value keeps the default; a value
     * that fails to parse, such as "ffffffff" which overflows int, throws and leaves that color
     * and any not yet parsed at their defaults.
     */
    @Override
    public void updateTitle(String title, String textColorString, String backgroundColorString) {
        Logger.e("color--->","textColor==="+textColorString+":::"+backgroundColorString+"::"+backgroundColorString);
        int stringTextColor = textColor;
        int intBackGroundColor = backgroundColor;
        try{
            stringTextColor = StringUtils.isEmpty(textColorString) || StringUtils.isEqual(textColorString,"undefined") ? stringTextColor : Integer.valueOf(textColorString,16) | 0xFF000000;
            intBackGroundColor = StringUtils.isEmpty(backgroundColorString) || StringUtils.isEqual(backgroundColorString,"undefined") ? intBackGroundColor : Integer.valueOf(backgroundColorString,16) | 0xFF000000;
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        setTitle(title, stringTextColor, intBackGroundColor);
    }

    /**
     * Builds a new page fragment from the page's JSON and adds it to the container and back stack
     * on the UI thread; nothing happens when getContainerId() is not positive, and any failure is
     * only printed.
     */
    @Override
    public void pageQueueNew(final String jsonParams) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(jsonParams);

                        String url = object.optString(URL_KEY);
                        String initParams = object.optString(INIT_PARAMS_KEY);
                        String name = object.optString(NAME_KEY);
                        String orientation = object.optString(ORIENTATION_KEY);
                        String useNewCore = object.optString(USE_NEW_CORE_KEY);
                        boolean fullScreen = object.optBoolean(FULL_SCREEN_KEY, false);
                        // optString on a nested object returns its JSON text, which loadPage later
                        // parses into a header map.
                        String headers = object.optString(HEADERS_KEY);
                        boolean pageViewable = object.optBoolean(PAGE_VIEWABLE_KEY, true);

                        // The new page inherits the current page's parameters, with keys from the
                        // request overriding them.
                        initParams = mergeInitParams(initParams);

                        Bundle args = new Bundle();

                        args.putString("load_url", url);
                        args.putString("key_params", initParams);
                        args.putString("orientation", orientation);
                        args.putString("load_url_header", headers);
                        args.putString("new_web_core", useNewCore);


                        // Page names with this prefix get an extra "show_close_bt" argument.
                        if (name.startsWith("fairyland_app")) {
                            args.putBoolean("show_close_bt", true);
                        }
                        // Landscape pages are always full screen; the flag is only ever set to
                        // true here, and its absence reads as false in onCreate.
                        if (StringUtils.isEqual(orientation, "landscape") || fullScreen) {
                            args.putBoolean("full_screen", true);
                        }

                        // Subclasses add their own arguments after the standard keys, so they can
                        // also replace them.
                        fillBundle(args, object);

                        if (getContainerId() > 0) {
                            // An empty name is replaced by the current time in milliseconds, used
                            // as both fragment tag and back-stack name.
                            if (StringUtils.isEmpty(name)) {
                                name = System.currentTimeMillis() + "";
                            }

                            AbstractJsBridgeWebViewFragment fragment = createFragment(useNewCore);
                            fragment.setArguments(args);

                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            // With page_viewable false the current back-stack entry is popped, so
                            // the new page replaces it; otherwise this page is only hidden and
                            // stays on the stack. The pop is requested before the add is
                            // committed, so it runs first.
                            if (!pageViewable) {
                                getFragmentManager().popBackStack();
                            } else {
                                transaction.hide(AbstractJsBridgeWebViewFragment.this);
                            }
                            transaction.add(getContainerId(), fragment, name).show(fragment);
                            transaction.addToBackStack(name);

                            // Lets the commit go through even after the activity saved its state;
                            // such a transaction may be lost if the state is later restored.
                            transaction.commitAllowingStateLoss();

                            // Applies the new page's orientation at once; the new fragment
                            // reapplies it in its own onResume.
                            applyOrientation(orientation);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Pops back to an earlier page, choosing the target by name first, then by index, then by
     * step, and reloads the target with the given URL and merged parameters. With a single
     * back-stack entry the activity is closed instead.
     */
    @Override
    public void pageQueueBack(final String jsonParams) {
        if (isAdded() && null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(jsonParams);
                        String url = object.optString(URL_KEY);
                        String name = object.optString(NAME_KEY);
                        String initParams = object.optString(INIT_PARAMS_KEY);
                        initParams = mergeInitParams(initParams);
                        // Stays -1 when "index" is missing or not an integer, since getInt throws
                        // and the exception is ignored.
                        int index = -1;
                        try {
                            index = object.getInt(INDEX_KEY);
                        } catch (Exception e) {
                        }
                        // optInt gives 0 when "step" is missing, which targets the top entry.
                        int step = object.optInt(STEP_KEY);

                        int backStackCount = getFragmentManager().getBackStackEntryCount();
                        if (backStackCount == 1) {
                            closePage();
                        } else {

                             // The search runs from the top down, so the most recent entry with
                             // that name wins; popBackStack(name, 0) keeps that entry and removes
                             // those above it.
                             if (!StringUtils.isEmpty(name)) {
                                 for (int i = backStackCount - 1; i >= 0; i--) {
                                     if (StringUtils.isEqual(name, getFragmentManager().getBackStackEntryAt(i).getName())) {
                                         index = i;
                                         break;
                                     }
                                 }
                                 getFragmentManager().popBackStack(name, 0);
                              } else if (index >= 0) {
                                 getFragmentManager().popBackStack(index, 0);
                             } else if (step >= 0) {
                                // Example: with 4 entries and step 1, index is 2, the entry just
                                // below the top; step 0 gives 3, the top entry itself.
                                index = backStackCount - step - 1;
                                 if (index >= 0) {
                                      getFragmentManager().popBackStack(index, 0);
                                 }
                            }

                            // A target below the top is another fragment, found by its back-stack
                            // name as tag and reloaded there; a target equal to the top is
                            // reloaded in this fragment.
                            if (backStackCount > 0) {
                                if (index < backStackCount - 1) {
                                    Fragment curFragment = getFragmentManager().findFragmentByTag(
                                            getFragmentManager().getBackStackEntryAt(index).getName());
                                    if (curFragment instanceof AbstractJsBridgeWebViewFragment) {
                                        ((AbstractJsBridgeWebViewFragment) curFragment).loadPageWithParams(url,
                                                initParams);
                                    }
                                } else if (index == backStackCount - 1) {
                                    if (!StringUtils.isEmpty(url)) {
                                        loadPage(url);
                                    }
                                    // Stored in the same UI-thread pass that starts the load, so
                                    // the reloaded page reads the new values through
                                    // getInitParams.
                                    AbstractJsBridgeWebViewFragment.this.initParams = initParams;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * An empty request just reloads; otherwise the merged parameters are stored first, then a
     * given URL becomes loadUrl and is loaded, or the current page is reloaded. Exceptions are
     * swallowed.
     */
    @Override
    public void pageQueueRefresh(final String jsonParams) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!StringUtils.isEmpty(jsonParams)) {
                            JSONObject object = new JSONObject(jsonParams);
                            String url = object.optString(URL_KEY);
                            String initParams = object.optString(INIT_PARAMS_KEY);
                            initParams = mergeInitParams(initParams);
                            AbstractJsBridgeWebViewFragment.this.initParams = initParams;
                            if (!StringUtils.isEmpty(url)) {
                                AbstractJsBridgeWebViewFragment.this.loadUrl = url;
                                loadPage(url);
                            } else {
                                reloadPage();
                            }
                        } else {
                            reloadPage();
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Finishes the whole activity through closePage, whatever the back-stack depth.
     */
    @Override
    public void pageQueueQuit() {
        if (isAdded() && null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closePage();
                }
            });
        }
    }

    /**
     * The JSON carries "type" and "name"; dispatches of that type reach onEvent with this fragment
     * as listener, which calls the JS function registered under name.
     */
    @Override
    public void registerCallBackFunction(final String jsonParams) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EventRegistry.EventParam param = JsonUtils.getGson().fromJson(jsonParams, EventRegistry.EventParam.class);
                    jsCallbackRegistry.addListener(param.type, param.name);
                }
            });
        }
    }

    @Override
    public void unregisterCallBackFunction(final String jsonParams) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EventRegistry.EventParam param = JsonUtils.getGson().fromJson(jsonParams, EventRegistry.EventParam.class);
                    jsCallbackRegistry.removeListener(param.type, param.name);
                }
            });
        }
    }

    /**
     * Stored as well as applied, so onResume and onHiddenChanged reapply it later.
     */
    @Override
    public void setScreenOrientation(final String orientation) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AbstractJsBridgeWebViewFragment.this.orientation = orientation;
                    applyOrientation(orientation);
                }
            });
        }
    }

    @Override
    public void closeLoading(String jsonParams) {
        Logger.e("NativeImpiError", "需要重写该方法 closeLoading");
    }

    @Override
    public void showLoading(String jsonParams) {
        Logger.e("NativeImpiError", "需要重写该方法 showLoading");
    }

    @Override
    public void openApp(String jsonParams) {
        Logger.e("NativeImpiError", "需要重写该方法 openApp");
    }

    /**
     * Runs on the UI thread because bridge calls may arrive on another thread.
     */
    @Override
    public void showToast(final String msg) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.makeToast(msg).show();
                }
            });
        }
    }

    /**
     * Answers as the string "true" or "false"; an empty package name, a detached fragment or any
     * exception gives "false".
     */
    @Override
    public String isExistApp(String packageName) {
        try {
            if (null != getActivity() && !StringUtils.isEmpty(packageName)) {
                return StringUtils.isAppInstalled(AppContextHolder.getContext(), packageName) + "";
            }
        } catch (Exception e) {
        }
        return "false";
    }

    @Override
    public void playerVideo(String jsonParams) {
        Logger.e("NativeImpiError", "需要重写该方法 playerVideo");
    }

    @Override
    public void openLiveStream(String jsonParams) {
        Logger.e("NativeImpiError", "需要重写该方法 openLiveStream");
    }

    @Override
    public void pauseVideo(String jsonParams) {
        Logger.e("NativeImpiError", "需要重写该方法 pauseVideo");
    }

    /**
     * Replaces the parameters wholesale, unlike the pageQueue calls, which merge through
     * mergeInitParams.
     */
    @Override
    public void setInitParams(String jsonParams) {
        this.initParams = jsonParams;
    }

    @Override
    public void timeStatistics(String jsonParams) {
        Logger.e("NativeImpiError", "需要重写该方法 timeStatistics");
    }

    @Override
    public void closeVideo(String jsonParams) {
        Logger.e("NativeImpiError", "需要重写该方法 closeVideo");
    }

    /**
     * Sends the page's request through the native AJAX proxy and returns the answer to the page
     * either as a named JS function call or as a custom event.
     */
    @Override
    public void requestProxy(final String jsonParams) {
        if (isAdded() && null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject param = new JSONObject(jsonParams);
                        final String url = param.optString("url");
                        final String triggerHandler = param.optString("triggerHandler");
                        // A relative URL is resolved against the page's current URL: a page at
                        // /a/b.html asking for "api/x" ends up at /a/api/x on the same host. The
                        // prefix test matches "https" too and is case-sensitive.
                        if (!url.startsWith("http")) {
                            param.put("url", new URL(new URL(webView.getUrl()), url).toString());
                        }

                        // Without triggerHandler, callbackParams names the JS function to call
                        // with the results; with it, the results go out as a CustomEvent of that
                        // name.
                        AjaxCallback callback = new AjaxCallback() {
                            @Override
                            public void onResult(String callbackParams, Object[] objects) {
                                if (StringUtils.isEmpty(triggerHandler)) {
                                    NativeCallJsFunctionName name = new NativeCallJsFunctionName(callbackParams, "");
                                    callJsFunction(name, objects);
                                } else {
                                    CustomEvent customEvent = CustomEvent.create(triggerHandler, objects);
                                    callJsFunction(JsCallNames.dispatchEventFunction, new Object[]{customEvent});
                                }
                            }
                        };

                        AjaxProxy ajaxProxy = new AjaxProxy(callback);
                        ajaxProxy.requestProxy(param.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The whole control JSON is passed to the player, which interprets it.
     */
    @Override
    public void playAudioControl(final String jsonParams) {
        if (isAdded() && null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    audioPlayer.playAudioControl(jsonParams);
                }
            });
        }
    }


    /**
     * Runs on the UI thread and checks isStopped there at run time.
     */
    @Override
    public void playAudio(final String id) {
        if (isAdded() && null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A stopped fragment does not play; it reports the clip as ended at once, as
                    // {id, "ended", 0, 0}, so the page can reset its controls.
                    if (isStopped) {
                        onPlaybackProgress(new Object[]{id, ENDED_STATE_KEY, 0, 0});
                    } else {
                        // Stops recorder playback first so a recording and a clip do not play
                        // together.
                        recordEngine.oralStopPlayback("");
                        audioPlayer.playAudio(id);
                    }
                }
            });
        }
    }

    @Override
    public void stopAudio(final String id) {
        if (isAdded() && null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    audioPlayer.stopAudio(id);
                }
            });
        }
    }

    @Override
    public void pauseAudio(final String id) {
        if (isAdded() && null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    audioPlayer.pauseAudio(id);
                }
            });
        }
    }

    /**
     * Moves the given clip to seekTime on the UI thread.
     */
    @Override
    public void seekAudio(final String id, final float seekTime) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    audioPlayer.seekAudio(id, seekTime);
                }
            });
        }
    }

    @Override
    public void loadAudio(final String id) {
        if (isAdded() && null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    audioPlayer.loadAudio(id);
                }
            });
        }
    }

    @Override
    public void setAudioVolume(final String id, final float volume) {
        if (isAdded() && null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    audioPlayer.setAudioVolume(id, volume);
                }
            });
        }
    }

    @Override
    public void oralStartRecord(final String jsonParams) {
        if (isAdded() && null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        recordEngine.oralStartRecord(jsonParams.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void oralCancelRecord(final String jsonParams) {
        if (isAdded() && null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        recordEngine.oralCancelRecord(jsonParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Unlike playAudio, isStopped is checked on the calling thread before posting; when stopped,
     * the playback is stopped instead of started.
     */
    @Override
    public void oralStartPlayback(final String id) {
        if (isAdded() && null != getActivity()) {
            if (isStopped) {
                oralStopPlayback(id);
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recordEngine.oralStartPlayback(id);
                    }
                });
            }
        }
    }

    @Override
    public void oralStopRecord(final String jsonParams) {
        if (isAdded() && null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recordEngine.oralStopRecord(jsonParams);
                }
            });
        }
    }

    @Override
    public void oralStopPlayback(final String id) {
        if (isAdded() && null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recordEngine.oralStopPlayback(id);
                }
            });
        }
    }

    /**
     * The storage calls run synchronously on the calling thread because the page needs their
     * string result as the return value.
     */
    @Override
    public String localStorageSet(String jsonParams) {
        return localStorageManager.localStorageSet(jsonParams);
    }

    @Override
    public String localStorageGet(String jsonParams) {
        return localStorageManager.localStorageGet(jsonParams);
    }

    @Override
    public String localStorageRemove(String jsonParams) {
        return localStorageManager.localStorageRemove(jsonParams);
    }

    @Override
    public String localStorageClear(String jsonParams) {
        return localStorageManager.localStorageClear(jsonParams);
    }

    /**
     * Navigates to the route in the "uri" key, using the activity as context.
     */
    @Override
    public void openRoute(final String jsonParams) {
        if (isAdded() && null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject objectParams = new JSONObject(jsonParams);

                        String routePath = objectParams.optString("uri");
                        YQRouter.getIntance().build(routePath).navigation(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Each progress update reaches the page three ways: a "playAudioProgress" event, the named
     * progress function, and callbacks registered under "playcallBack". playAudio also calls this
     * to report an ended clip.
     */
    @Override
    public void onPlaybackProgress(final Object[] args) {
        if (isAdded() && null != getActivity()) {
            CustomEvent event = CustomEvent.create("playAudioProgress", args);
            callJsFunction(JsCallNames.dispatchEventFunction, new Object[]{event});

            callJsFunction(JsCallNames.playAudioProgressFunction, args);
            jsCallbackRegistry.dispatch("playcallBack", args, this);
        }
    }

    /**
     * Load progress goes to the same "playcallBack" registry type as playback progress, so those
     * listeners receive both kinds.
     */
    @Override
    public void onLoadProgress(final Object[] args) {
        if (isAdded() && null != getActivity()) {
            CustomEvent event = CustomEvent.create("loadAudioProgress", args);
            callJsFunction(JsCallNames.dispatchEventFunction, new Object[]{event});

            callJsFunction(JsCallNames.loadAudioProgressFunction, args);
            jsCallbackRegistry.dispatch("playcallBack", args, this);
        }
    }

    @Override
    public void onAudioEvent() {
    }

    /**
     * Sends the recorder's result to the page as an "onPlaybackComplete" event, the named function
     * and registered callbacks.
     */
    @Override
    public void onEvaluateResult(final String result) {
        if (isAdded()) {
            try {
                CustomEvent event = CustomEvent.create("onPlaybackComplete", new Object[]{result});
                callJsFunction(JsCallNames.dispatchEventFunction, new Object[]{event});

                callJsFunction(JsCallNames.onPlaybackCompleteFunction, new Object[]{result + ""});
                jsCallbackRegistry.dispatch("onPlaybackComplete", new Object[]{result}, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the recorder's result to the page as an "onScoreComplete" event, the named function
     * and registered callbacks.
     */
    @Override
    public void onResult2(final String result) {
        if (isAdded()) {
            try {
                CustomEvent event = CustomEvent.create("onScoreComplete", new Object[]{result});
                callJsFunction(JsCallNames.dispatchEventFunction, new Object[]{event});

                callJsFunction(JsCallNames.onScoreCompleteFunction, new Object[]{result + ""});
                jsCallbackRegistry.dispatch("onScoreComplete", new Object[]{result}, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only registered callbacks hear of the start, with no arguments; the message is not passed
     * on.
     */
    @Override
    public void onStartSuccess(String message) {
        try {
            jsCallbackRegistry.dispatch("onRecordStart", new Object[]{}, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The volume level goes out wrapped as {"volume": n}.
     */
    @Override
    public void onStatusChanged(int volume) {
        try {
            JSONObject object = new JSONObject();
            object.put("volume", volume);
            jsCallbackRegistry.dispatch("onVolume", new Object[]{object}, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the message through showNoPermissionDialog on the UI thread; the default
     * implementation only shows a toast.
     */
    @Override
    public void onErrorResult(final String msg) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showNoPermissionDialog(msg);
                }
            });
        }

    }

    /**
     * Called by the callback registry during dispatch; callName is the JS function the page
     * registered.
     */
    @Override
    public void onEvent(String type, String callName, Object[] params) {
        NativeCallJsFunctionName name = new NativeCallJsFunctionName(callName, "");
        callJsFunction(name, params);
    }

    /**
     * Stores the single-file callback and opens the picker dialog, but only when no single-file
     * request is already pending.
     */
    @Override
    public void onOpenFileChooser(FileCallback<Uri> uploadFile, String acceptType) {
        if (null == filePathCallback) {
            filePathCallback = uploadFile;
            showFileChooser();
        }
    }

    @Override
    public void onOpenFileChooser(FileCallback<Uri[]> filePathCallback) {
        if (null == this.filePathsCallback) {
            this.filePathsCallback = filePathCallback;
            showFileChooser();
        }
    }

    /**
     * Titles are keyed by the WebView's current URL; a later title for the same URL replaces the
     * earlier one.
     */
    @Override
    public void onReceivedTitle(String title) {
        if (!StringUtils.isEmpty(webView.getUrl())) {
            pageStates.put(webView.getUrl(), title);
        }
    }

    /**
     * Swaps the WebView out of its parent for the player's full-screen view. If a custom view is
     * already shown, the call hides it and returns without showing the new one.
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        try {
            if (null != customViewCallback) {
                customViewCallback.hide();
                customViewCallback = null;
                return;
            }

            // removeView on the wrapper takes the parent to detach from, so the parent is read
            // before the WebView leaves it.
            ViewGroup parent = (ViewGroup) webView.getParent();
            webView.removeView(parent);
            parent.addView(view);
            customView = view;
            customViewCallback = callback;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses onShowCustomView: hides the player's view, takes it out of its parent and puts the
     * WebView back; nothing happens when no custom view is shown.
     */
    @Override
    public void onHideCustomView() {
        try {
            if (null != customView) {
                if (null != customViewCallback) {
                    customViewCallback.hide();
                    customViewCallback = null;
                }

                ViewGroup parent = (ViewGroup) customView.getParent();
                parent.removeView(customView);
                webView.addView(parent);
                customView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFullscreenChanged(boolean isFull) {
    }

    /**
     * Zero marks the load as done, so onDestroyView sends no duration report.
     */
    @Override
    public void onPageFinished(String url) {
        pageLoadStartTime = 0;
    }

    @Override
    public void onPageError(String url) {
        pageLoadStartTime = 0;
    }

    /**
     * Drives the photo flow for the file chooser: a taken photo or a picked image is sent to crop,
     * and the cropped file is handed to whichever chooser callback is pending, the single-file one
     * first. A cancelled step answers the chooser with null; other result codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Activity.RESULT_OK == resultCode) {
            if (MediaPickerHelper.REQUEST_TAKE_PHOTO == requestCode) {
                MediaPickerHelper.getInstance().startCrop(this, MediaPickerHelper.getInstance().getTakePhotoPath(), 0);
            } else if (MediaPickerHelper.REQUEST_PICK_PHOTO == requestCode) {
                if (null != data) {
                    MediaPickerHelper.getInstance().startCrop(this, StringUtils.getPathFromUri(getActivity(), data.getData()), 0);
                } else {
                    cancelFileChooser();
                }
            } else if (MediaPickerHelper.REQUEST_CROP == requestCode) {
                Uri uri = Uri.fromFile(new File(MediaPickerHelper.getInstance().getCropPath()));
                if (null != uri) {
                    if (null != filePathCallback) {
                        filePathCallback.onReceiveValue(uri);
                        filePathCallback = null;
                    } else if (null != filePathsCallback) {
                        filePathsCallback.onReceiveValue(new Uri[]{uri});
                        filePathsCallback = null;
                    }
                }
            }
        } else if (Activity.RESULT_CANCELED == resultCode) {
            cancelFileChooser();
        }
    }

    /** The page's file chooser gets no file. */
    private void cancelFileChooser() {
        // Only one pending callback is answered per call, the single-file one first; null tells
        // the page nothing was chosen.
        if (null != filePathCallback) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        } else if (null != filePathsCallback) {
            filePathsCallback.onReceiveValue(null);
            filePathsCallback = null;
        }
    }

    /**
     * Does nothing before the WebView exists or while detached. A URL not starting with "http", in
     * any case, gets the configured base URL prepended, so "h5/index.html" becomes the base URL
     * followed by that path.
     */
    protected void loadPage(String loadUrl) {
        if (isAdded() && null != webView) {
            this.loadUrl = loadUrl;

            if (!this.loadUrl.toLowerCase().startsWith("http")) {
                this.loadUrl = AppConfig.getBaseUrl() + this.loadUrl;
            }

            // Starts the timer that onPageFinished or onPageError resets and onDestroyView reports
            // when it is still running.
            pageLoadStartTime = System.currentTimeMillis();
            
            webView.clearHistory();

            // POST parameters take priority over headers. Headers are a JSON object such as
            // {"Accept-Language":"en"} parsed into a map; if parsing fails the URL is loaded
            // without them.
            if (!StringUtils.isEmpty(postParams)) {
                webView.postUrl(StringUtils.formatPostUrl(this.loadUrl), postParams.getBytes());
            } else if (!StringUtils.isEmpty(loadUrlHeader)) {
                try {
                    Map<String, String> headers = JsonUtils.getGson().fromJson(loadUrlHeader, Map.class);
                    webView.loadUrl(StringUtils.formatUrl(this.loadUrl), headers);
                } catch (Exception e) {
                    e.printStackTrace();
                    webView.loadUrl(StringUtils.formatUrl(this.loadUrl));
                }
            } else {
                webView.loadUrl(StringUtils.formatUrl(this.loadUrl));
            }
        }
    }

    /**
     * Empty hook; subclasses that show a native title bar override it to receive updateTitle's
     * parsed colors.
     */
    protected void setTitle(String title, int textColor, int backgroundColor) {
    }

    /**
     * Callers must run after onViewCreated, since the WebView is not checked for null here.
     */
    protected void reloadPage() {
        webView.reload();
    }

    /**
     * Dropped when the fragment is detached or the WebView is missing; runOnUiThread runs the call
     * at once when already on the UI thread and otherwise posts it.
     */
    protected void callJsFunction(final NativeCallJsFunctionName callJsFunctionFunctionName, final Object[] params) {
        if (isAdded() && null != getActivity() && null != webView) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NativeCallJsUtils.invokeJsFunction(webView, callJsFunctionFunctionName, params);
                }
            });
        }
    }


    /**
     * Offers two choices: index 0 uses the camera, index 1 the album. The camera opens at once
     * only when checkPermissions returns true; otherwise it opens later from
     * onRequestPermissionsResult with code 105. Dismissing the dialog answers the chooser with
     * null.
     */
    protected void showFileChooser() {
        if (isAdded() && null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String choosePhotoDialogContentArray[] = {"拍照", "上传图片"};
                    AlertDialog choosePhotoDialog = new AlertDialog.Builder(getActivity())
                            .setItems(choosePhotoDialogContentArray, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                    case 0:
                                        if (PermissionUtils.checkPermissions(AbstractJsBridgeWebViewFragment.this,
                                                new String[] { Manifest.permission.CAMERA }, 105)) {
                                            openCamera();
                                        }
                                        break;
                                    case 1:
                                        openAlbum();
                                        break;
                                    default:
                                        break;
                                    }
                                }
                            }).create();
                    choosePhotoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            cancelFileChooser();
                        }
                    });
                    // The dialog is not shown once the activity is finishing.
                    if (null != getActivity() && !getActivity().isFinishing()) {
                        choosePhotoDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Subclasses may override with their own message.
     */
    protected void showCameraPermissionTip() {
        ToastHelper.makeToast("请先给相机权限！").show();
    }

    private void openCamera() {
        MediaPickerHelper.getInstance().takePhoto(this);
    }

    private void openAlbum() {
        MediaPickerHelper.getInstance().pickPhoto(this);
    }

    /**
     * Adds client, device, session and network fields to the page's parameters, with the subclass
     * hook last so it can overwrite any of them. Any exception, such as a param that is not valid
     * JSON, gives "".
     */
    private String buildRequestParams(String param) {
        String newParam = "";
        try {
            JSONObject object;
            if (StringUtils.isEmpty(param)) {
                object = new JSONObject();
            } else {
                object = new JSONObject(param);
            }

            object.put("client_type", "mobile");
            object.put("client_name", AppConfig.getClientName());
            object.put("server_type", AppConfig.getServerType());

            object.put("system_version", DeviceInfo.getInstance().getSystemVersion());

            object.put("native_version", StringUtils.getVersionName(AppContextHolder.getContext()));

            object.put("uuid", DeviceInfo.getInstance().getDeviceId());
            String sessionKey = PreferenceUtils.getString("shared_preferences_set", "login_session_key",
                    "");
            // A session_key sent by the page is kept; every other field here overwrites a key of
            // the same name.
            if (!object.has("session_key")) {
                object.put("session_key", sessionKey);
            }

            // Offline gives "none"; online with an empty type gives "unknow".
            String netWorkIsWifi = "none";
            if (NetworkUtils.isNetworkAvailable()) {
                netWorkIsWifi = NetworkUtils.getNetworkType(AppContextHolder.getContext());
                if (StringUtils.isEmpty(netWorkIsWifi)) {
                    netWorkIsWifi = "unknow";
                }
            }
            object.put("user_id",
                    PreferenceUtils.getString("shared_preferences_set", "login_user_id", ""));

            object.put("network", netWorkIsWifi);

            object.put("app_product_id",AppBaseLayoutConfig.getProductId());

            String channel = StringUtils.getMetaDataValue(AppContextHolder.getContext(), "UMENG_CHANNEL");
            object.put("channel", channel);

            object.put("imei", DeviceInfo.getInstance().getDeviceId());

            object.put("cpu_architecture", StringUtils.getCpuArchitecture());

            object.put("total_memory", StringUtils.getTotalMemory(AppContextHolder.getContext()));

            object.put("model", DeviceInfo.getInstance().getModel());

            fillRequestParams(object);

            newParam = object.toString();
        } catch (Exception e) {
        }
        return newParam;
    }

    /**
     * Reads "key" from the JSON and returns the cached value; malformed JSON gives null.
     */
    @Override
    public String memoryGet(String jsonParams) {
        String json = null;
        try {
            JSONObject params = new JSONObject(jsonParams);
            String key = params.optString("key");

            json = FragmentCacheManager.INSTANCE.get(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * The whole JSON is passed to the cache, which reads its own fields.
     */
    @Override
    public void memorySet(String jsonParams) {
        try {
            FragmentCacheManager.INSTANCE.set(jsonParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner receiver that updates the fragment's networkType and tells the page about changes.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())
                    || intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                final String lastNetworkType = networkType;
                networkType = "none";
                if (NetworkUtils.isNetworkAvailable()) {
                    networkType = NetworkUtils.getNetworkType(AppContextHolder.getContext());
                }

                try {
                    // Only a real change is sent; for example going from "wifi" to offline sends a
                    // networkChange event with {"from":"wifi","to":"none"}.
                    if (!StringUtils.isEqual(lastNetworkType, networkType)) {
                        JSONObject object = new JSONObject();
                        object.put("from", lastNetworkType);
                        object.put("to", networkType);

                        CustomEvent event = CustomEvent.create("networkChange", new Object[]{object});
                        callJsFunction(JsCallNames.dispatchEventFunction, new Object[]{event});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Used by pageQueueBack on a lower page: an empty URL keeps the current document and empty
     * params keep the current parameters.
     */
    protected void loadPageWithParams(String url, String params) {
        if (!StringUtils.isEmpty(url)) {
            loadPage(url);
        }
        if (!StringUtils.isEmpty(params)) {
            initParams = params;
        }
    }

    /**
     * Releases the recorder before finishing the host activity.
     */
    protected void closePage() {
        if (isAdded() && null != getActivity()) {
            recordEngine.release();
            getActivity().finish();
        }
    }

    /**
     * Hook for a subclass that builds its root view in code; null makes onViewCreated look it up
     * by getRootViewId.
     */
    protected ViewGroup getPageRootView() {
        return null;
    }

    /**
     * Uses the current initParams as the base and writes each key of newParams over it as a
     * string: base {"a":"1","b":"2"} with new {"b":"x"} gives {"a":"1","b":"x"}. Empty newParams
     * give the base unchanged; any parse failure returns "".
     */
    protected String mergeInitParams(String newParams) {
        String mergeParams = "";
        try {
            Map<String, Object> map = JsonUtils.getGson().fromJson(newParams, Map.class);
 
            JSONObject object;
            if (!StringUtils.isEmpty(initParams)) {
                object = new JSONObject(initParams);
            } else {
                object = new JSONObject();
            }
            
            // Gson returns null for empty input, so the base is returned as is.
            if (null != map) {
                for (String key : map.keySet()) {
                    object.put(key, StringUtils.toStringValue(map.get(key)));
                }
            }

            mergeParams = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mergeParams;
    }

    /**
     * Tells the page it is paused or resumed in every form it may listen to: the named function
     * with "true" or "false", a "pauseHTML" event, an "unload" or "load" event, and
     * "pauseActivity" callbacks.
     */
    protected void dispatchPauseState(final boolean pause) {
        if (isAdded() && null != getActivity()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callJsFunction(JsCallNames.pauseHTMLFunction, new String[]{pause + ""});
                    try {
                        CustomEvent pauseEvent = CustomEvent.create("pauseHTML",
                                new Object[]{pause});
                        callJsFunction(JsCallNames.dispatchEventFunction, new Object[]{pauseEvent});

                        // Pausing maps to "unload" and resuming to "load".
                        CustomEvent customEvent = new CustomEvent(pause ? "unload"
                                : "load");
                        callJsFunction(JsCallNames.dispatchEventFunction, new Object[]{customEvent});

                        jsCallbackRegistry.dispatch("pauseActivity", new Object[]{pause + ""},
                                AbstractJsBridgeWebViewFragment.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Anything other than "landscape", including "" and null, sets portrait; getActivity() must be
     * non-null.
     */
    protected void applyOrientation(String orientation) {
        if (StringUtils.isEqual(orientation, "landscape")) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Tells the page to refresh through the named function and "refreshData" callbacks, each with
     * one empty string argument.
     */
    protected void refreshData() {
        if (isAdded() && null != getActivity()) {
            callJsFunction(JsCallNames.refreshDataFunction, new String[]{""});
            jsCallbackRegistry.dispatch("refreshData", new String[]{""}, this);
        }
    }

    /**
     * Container that pageQueueNew adds new pages to; a value of zero or less turns that off.
     */
    protected abstract int getContainerId();

    /**
     * Used in onViewCreated when getPageRootView returns null.
     */
    protected abstract int getRootViewId();

    /**
     * Receives the "new_web_core" argument so a subclass can choose the WebView engine.
     */
    protected abstract WebViewWrapper createWebView(String useNewCore);

    /**
     * Builds the fragment for a new page; pageQueueNew sets its arguments after this returns.
     */
    protected abstract AbstractJsBridgeWebViewFragment createFragment(String useNewCore);

    /**
     * With one back-stack entry or none the activity is closed; otherwise the top page is popped
     * synchronously.
     */
    protected void popPage() {
        if (null != getFragmentManager()) {
            try {
                if (getFragmentManager().getBackStackEntryCount() <= 1) {
                    closePage();
                } else {
                    getFragmentManager().popBackStackImmediate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Default only shows a toast; subclasses show a proper permission dialog.
     */
    protected void showNoPermissionDialog(String msg) {
        ToastHelper.makeToast("应显示没有权限的弹窗，请重写showRecordDeviceDialog改方法。").show();
    }


    /**
     * Called after the standard arguments are set, so keys added here win.
     */
    protected void fillBundle(Bundle args, JSONObject object) {
    }

    /**
     * Called after every standard field is set, so values written here win.
     */
    protected void fillRequestParams(JSONObject object) {
    }
}
