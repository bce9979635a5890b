/*
 * Base fragment for JS-bridge web pages that places a web view in the layout and answers the
 * page's native calls. onCreate reads the start arguments and any saved initParams; onViewCreated
 * creates the web view, nests the page root view in it and registers the fragment as host and
 * event listener. Audio calls from the page are forwarded to an AudioHelper, whose progress
 * callbacks come back to the page as dispatched JS events. Handwriting calls drive a
 * HandwritePresenter bound to linePathView, and its results return the same way. The class also
 * fills shared request parameters, shows a record-permission dialog and runs native payments whose
 * outcome goes to a JS handler named in the order.
 */
package com.sybelio.jzt.webkit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.log.Logger;
import com.sybelio.jzt.R;
import com.sybelio.jzt.AppConfig;
import com.sybelio.jzt.account.UserInfoManager;
import com.sybelio.jzt.pay.PayOrderDispatcher;
import com.sybelio.jzt.pay.wechat.OrderPayCallback;
import com.sybelio.jzt.util.UrlUtils;
import com.sybelio.jzt.view.DialogUtils;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.jzt.view.customview.CustomDialog;
import com.sybelio.jzt.webkit.JsCallBackEventConstant;
import com.sybelio.jzt.webkit.JsCallNativeFunction;
import com.sybelio.jzt.webkit.JsCallbackNames;
import com.sybelio.library.audioplayer2.AudioHelper;
import com.sybelio.library.audioplayer2.AudioPlayerBridge;
import com.sybelio.library.audioplayer2.AudioPlayerManager;
import com.sybelio.library.framgent.AbstractJsBridgeWebViewFragment;
import com.sybelio.library.framgent.event.CustomEvent;
import com.sybelio.library.handwrite.presenter.HandwritePresenter;
import com.sybelio.library.handwrite.presenter.HandwriteResultListener;
import com.sybelio.library.handwrite.ncnn.NcnnImageClassifier;
import com.sybelio.library.handwrite.view.LinePathView;
import com.sybelio.library.handwrite.view.LinePathView.DrawTimeoutListener;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.webkit.NativeCallJsFunctionName;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * linePathView is not assigned in this class; while it is null, the handwriting calls do nothing.
 */
public abstract class BaseWebViewFragment extends AbstractJsBridgeWebViewFragment implements JsCallNativeFunction, AudioPlayerBridge,HandwriteResultListener,DrawTimeoutListener {

    protected String loadTitle;

    protected CustomDialog customDialog;
    protected boolean makeMeasureSpecFlag = false;
    protected boolean makeMeasureSpec = false;
    /**
     * Read from the "show_close_bt" argument; it stays false when there are no arguments.
     */
    protected boolean showCloseButton = false;
    protected boolean needReload = false;
    protected boolean hasLoaded = false;
    protected HandwritePresenter handWritingHelper;
    protected LinePathView linePathView;
    private CustomDialog permissionDialog;
    private AudioHelper audioHelper;

    protected abstract void onPageUrlChanged(String url);

    protected abstract void onLoadResult(boolean success, String message);

    protected abstract void onLoadResultDetail(boolean isAllSuccess, boolean timeout, String failedUrls, int errorCode,
                                               String errorMsg);

    /**
     * Bundle key under which initParams survives recreation; it is written in onSaveInstanceState
     * and read back in onCreate.
     */
    private static final String KEY_SAVE_CURRENT_PARAMS = "save_current_params";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first so the audio bridge methods can delegate from the very first call; it is
        // released in onDestroy.
        audioHelper = new AudioHelper(this);
        if (getArguments() != null) {
            loadTitle = getArguments().getString("load_title");
            showCloseButton = getArguments().getBoolean("show_close_bt");
            makeMeasureSpec = getArguments().getBoolean("key_is_make_measure_spec", false);
        }
        // A saved value replaces initParams; if the key is missing, the current initParams is kept
        // as the default.
        if (savedInstanceState != null) {
            initParams = savedInstanceState.getString(KEY_SAVE_CURRENT_PARAMS, initParams);
        }
        handWritingHelper=new HandwritePresenter(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_SAVE_CURRENT_PARAMS, initParams);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // getPageRootView is tried first, and the view found by getRootViewId is only a fallback.
        // Whichever is found is added inside the web view; if neither exists, the web view gets no
        // child.
        ViewGroup pageRootView = getPageRootView();
        webView = createWebView(newWebCore);
        if (pageRootView == null) {
            pageRootView = (ViewGroup) view.findViewById(getRootViewId());
        }
        if (pageRootView != null) {
            webView.addView(pageRootView);
        }
        webView.setWebViewHost(this);
        webView.setEventListener(this);
        //判断webview是否是沉浸式
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch reapplies the full-screen system UI flags while fullScreen is set.
                // Returning false leaves the touch to the web view itself.
                if(fullScreen){
                    webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
                return false;
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback started by the page is stopped through the shared player instance whenever the
        // fragment stops.
        AudioPlayerManager.getInstance().stop();
    }

    @Override
    public void onDestroy() {
        // Both helpers are released before the base teardown runs.
        handWritingHelper.release();
        audioHelper.release();
        super.onDestroy();
    }

    /**
     * 加载资源
     */
    @Override
    public void audio_load(String params) {
        // Each audio bridge method passes the page's raw params string unchanged to the
        // AudioHelper.
        audioHelper.audio_load(params);
    }

    @Override
    public void audio_init(String params) {
        audioHelper.audio_init(params);
    }

    /**
     * 音频播放音量
     */
    @Override
    public void audio_setVolume(String params) {
        audioHelper.audio_setVolume(params);
    }

    /**
     * 音频播放
     */
    @Override
    public void audio_play(String params) {
        audioHelper.audio_play(params);
    }

    /**
     * 音频播放暂停
     */
    @Override
    public void audio_pause(String params) {
        audioHelper.audio_pause(params);
    }

    /**
     * 音频播放回复
     */
    @Override
    public void audio_resume(String params) {
        audioHelper.audio_resume(params);
    }

    /**
     * 音频播放跳转
     */
    @Override
    public void audio_seek(String params) {
        audioHelper.audio_seek(params);
    }

    /**
     * 音频播放停止
     */
    @Override
    public void audio_stop(String params) {
        audioHelper.audio_stop(params);
    }

    /**
     * 播放音频进度(当前播放时间状态)
     */
    @Override
    public void onAudioPlayProgress(JSONObject params) {
        // Progress is wrapped as an "audio_playProgress" event and sent to the page's
        // dispatchEvent callback. The buffer and load callbacks below do the same under their own
        // event names.
        CustomEvent event = JsCallBackEventConstant.createEvent("audio_playProgress", new Object[]{params});
        callJsFunction(JsCallbackNames.dispatchEvent, new Object[]{event});
    }

    /**
     * 播放音频进度(当前缓存时间状态)
     */
    @Override
    public void onAudioBufferProgress(JSONObject params) {
        CustomEvent event = JsCallBackEventConstant.createEvent("audio_bufferProgress", new Object[]{params});
        callJsFunction(JsCallbackNames.dispatchEvent, new Object[]{event});
    }

    /**
     * 播放音频进度(当前加载时间状态)
     */
    @Override
    public void onAudioLoadProgress(JSONObject params) {
        CustomEvent event = JsCallBackEventConstant.createEvent("audio_loadProgress",
                new Object[]{params});
        callJsFunction(JsCallbackNames.dispatchEvent, new Object[]{event});
    }

    @Override
    protected void fillRequestParams(JSONObject requestParams) {
        // A null object is left untouched. domain, img_domain, cdn_list and requestCommonParams
        // are filled only where the page left them empty or absent, while best_cdn, server_type,
        // close_accelerator and sid are always overwritten.
        if (requestParams != null) {
            try {
                String domain = requestParams.optString("domain");
                if (StringUtils.isEmpty(domain)) {
                    domain = UrlUtils.extractDomain(AppConfig.API_BASE_URL);
                    requestParams.put("domain", domain);
                }
                String cdn_best_path = PreferenceUtils.getString("shared_preferences_set", "cdn_best_path", "");
                // With no img_domain from the page, the stored image domain is used, but a
                // non-empty cdn_best_path wins over it. For example, a cdn path "x" and an image
                // path "y" give img_domain "x".
                String img_domian = requestParams.optString("img_domain");
                if (StringUtils.isEmpty(img_domian)) {
                    img_domian = PreferenceUtils.getString("shared_preferences_set", "img_domain_path", "");
                    if (!StringUtils.isEmpty(cdn_best_path)) {
                        img_domian = cdn_best_path;
                    }
                    Logger.debug("CDN", "img_domian---->" + img_domian);
                    requestParams.put("img_domain", img_domian);
                }
                if (!StringUtils.isEmpty(cdn_best_path)) {
                }
                // best_cdn is written even when empty, so the page always receives the key.
                requestParams.put("best_cdn", cdn_best_path);
                // The inner try keeps a stored cdn list that fails to parse as a JSON array from
                // stopping the remaining fields; the cdn_list key is then left out.
                try {
                    String cdn_list = requestParams.optString("cdn_list");
                    if (StringUtils.isEmpty(cdn_list)) {
                        String cdn_list_string = PreferenceUtils.getString("shared_preferences_set", "cdn_list_path", "");
                        requestParams.put("cdn_list", new JSONArray(cdn_list_string));
                    }
                } catch (Exception e) {

                }
                requestParams.put("server_type", UrlUtils.getServerType());
                requestParams.put("close_accelerator", UrlUtils.isAcceleratorClosed());
                String sid = UserInfoManager.getInstance().getSid();
                requestParams.put("sid", sid);
                try {
                    // requestCommonParams is added only when absent and is stored as a JSON
                    // string, not an object. Its studentId takes the same session id that is
                    // written to sid.
                    if (!requestParams.has("requestCommonParams")) {
                        JSONObject commonParams = new JSONObject();
                        commonParams.put("studentId", sid);
                        commonParams.put("clinet_name", AppConfig.APP_NAME);
                        requestParams.put("requestCommonParams", commonParams.toString());
                    }
                } catch (Exception e) {

                }
            } catch (Exception e) {
                // A failure in the outer steps stops filling at that point; keys already written
                // stay in place.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void showNoPermissionDialog(final String data) {
        // Skipped when detached. Confirm does nothing here; only cancel, while the dialog is still
        // showing, dismisses it and hands data back through onResult2.
        if (isAdded()) {
            permissionDialog = DialogUtils.showRecordPermissionDialog(getActivity(), new DialogUtils.RecordPermissionCallback() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    if (permissionDialog != null && permissionDialog.isShowing()) {
                        permissionDialog.dismiss();
                        onResult2(data);
                    }
                }
            }, R.layout.single_alert_dialog_permission);
        }
    }
    public void startPay(String orderJson) {
        // The order is parsed on the UI thread, and its "handler" field names the JS function that
        // receives the result as a JSON string of orderType, msg and code. If parsing fails, no
        // payment starts and the page gets no callback.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject order = new JSONObject(orderJson);
                    String handler = order.optString("handler");
                    final NativeCallJsFunctionName name = new NativeCallJsFunctionName(handler, "");
                    PayOrderDispatcher.dispatchJsonOrder(getActivity(), orderJson, new OrderPayCallback() {

                        @Override
                        public void onPayResult(int orderType, String message, int status) {
                            try {
                                JSONObject ret = new JSONObject();
                                ret.put("orderType", orderType);
                                ret.put("msg", message);
                                ret.put("code", status);
                                callJsFunction(name, new String[]{ret.toString()});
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
    public void showHandWritingPanel(String layoutJson) {
        // Does nothing unless the fragment is attached and linePathView exists. The layout is
        // applied on the UI thread because it changes the view.
        if (isAdded() && getActivity() != null && linePathView != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    handWritingHelper.applyLayout(layoutJson,linePathView);
                    // With the environment switch on, a toast tells whether the classifier uses
                    // the bundled asset model or a network one.
                    if (AppConfig.isEnvSwitchOn()) {
                        if (NcnnImageClassifier.getUseAssetModel()) {
                            ToastUtils.makeCustomToast("加载本地资源").show();
                        } else {
                            ToastUtils.makeCustomToast("加载网络资源").show();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setHandWritingInfo(String questionJson) {
        if (isAdded() && getActivity() != null && linePathView != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // In environment-switch mode, the raw question JSON is shown as a toast before
                    // it is handed to the presenter together with the session id.
                    if (AppConfig.isEnvSwitchOn()) {
                        ToastUtils.makeCustomToast(questionJson).show();
                    }
                    String sid = UserInfoManager.getInstance().getSid();
                    handWritingHelper.setQuestionData(questionJson, sid);
                }
            });
        }
    }

    @Override
    public void onTimeout() {
        if (linePathView != null) {
            // Runs recognition on the current strokes when drawing times out. The returned string
            // is only shown as a debug toast; this method sends nothing to the page.
            final String checkResult = handWritingHelper.recognize(linePathView);
            if (AppConfig.isEnvSwitchOn()) {
                ToastUtils.makeCustomToast(checkResult).show();
            }
        }
    }

    @Override
    public void onHandwriteResult(final String checkResult) {
        // A null result sends nothing. Otherwise the page receives a "handWritingPanelCallBack"
        // event with errorCode 0, an empty errorMsg and the result string; a JSON failure is
        // dropped silently.
        if (checkResult != null) {
            try {
                JSONObject params = new JSONObject();
                params.put("errorCode", 0);
                params.put("errorMsg", "");
                params.put("result", checkResult);
                CustomEvent event = CustomEvent.create("handWritingPanelCallBack", new Object[]{params});
                callJsFunction(JsCallbackNames.dispatchEvent, new Object[]{event});
            } catch (Exception e) {
            }
        }
    }

}
