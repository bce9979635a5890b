/*
 * Extends BaseWebChromeClient to forward WebView chrome events to a ChromeCallback supplied by the
 * host. Console errors are recorded through Logger.recordError. A JS prompt() whose message is a
 * JSON RPC object is turned into a reflective call on the callback object, and the call's return
 * value becomes the prompt's answer. Title, file chooser and fullscreen custom view events are
 * passed to the same callback, and alerts are suppressed for a LiveWebView that has alertDisabled
 * set. When the callback is null, prompts go to the default handling, file chooser requests return
 * false and the other events are dropped or left to the superclass.
 */
package com.sybelio.library.live_module.webkit;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.sybelio.log.Logger;
import com.sybelio.utils.ReflectUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.webkit.BaseWebChromeClient;
import com.sybelio.webkit.JsRpcProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内部的chromeclient，是个wrapper： 保证外部的方法都能被调用到。 同时，也需要给自己注册的js
 * function进行消息的分发处理。
 */
public class InternalWebChromeClient extends BaseWebChromeClient {

    /**
     * Target of every forwarded event and of the reflective RPC call; may be null.
     */
    private final ChromeCallback mCallBackObject;

    private Logger mLogger = new Logger("InternalWebChromeClient");

    private View mView = null;

    private CustomViewCallback mCallback = null;

    private Context mContext;

    public InternalWebChromeClient(Context ctx, ChromeCallback callBackObject,
            WebClientSettings settings, WebView webview) {
        // Settings go to BaseWebChromeClient; the three-argument constructor passes null for them.
        super(ctx, settings);
        mCallBackObject = callBackObject;
        mLogger.e("init");
        this.mContext = ctx;

    }

    public InternalWebChromeClient(Context ctx, ChromeCallback callBackObject,
            WebView webview) {
        this(ctx, callBackObject, null, webview);
    }

    /**
     * Layout of the reflective call's argument array: slot 0 holds the parameter list and slot 1
     * the callback id, so the invoked method receives two arguments.
     */
    private static final int INDEX_PARAM = 0;
    private static final int INDEX_CALLBACK = 1;
    private static final int INDEX_MAXSIZE = 2;

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null) {
            String consoleMessageForLog = "";
            consoleMessageForLog = consoleMessage.sourceId() + ":" + consoleMessage.lineNumber();
            if(!StringUtils.isEmpty(consoleMessage.sourceId())){
                int index = 0;
                if(consoleMessage.sourceId().lastIndexOf("/") != -1 && consoleMessage.sourceId().length() > consoleMessage.sourceId().lastIndexOf("/") + 1){
                    index = consoleMessage.sourceId().lastIndexOf("/") + 1;
                }
                consoleMessageForLog = consoleMessage.sourceId().substring(index) + ":" + consoleMessage.lineNumber();
            }
            String message = consoleMessage.message();
            // Only ERROR messages are recorded, together with their source id; the superclass
            // still decides the return value for every level.
            switch (consoleMessage.messageLevel()) {
            case ERROR:
                Logger.recordError(message + " : " + consoleMessage.sourceId());
                break;
            case WARNING:
            case DEBUG:
            case LOG:
            case TIP:
                break;
            default:
                break;
            }
        }
        return super.onConsoleMessage(consoleMessage);
    }

    private String getFunctionNameByMsg(String function) {
        // Returns the same name for any input, so every prompt RPC is dispatched to onCallError
        // whatever its method field says.
        return "onCallError";
    }

    private void onPromptResultConfirm(JsPromptResult result, String message) {
        if (result != null) {
            mLogger.d("onPromptResultConfirm = " + message);
            result.confirm(message);
        }
    }
    
    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
            String defaultValue, JsPromptResult result) {
        boolean handled = false;
        mLogger.d("onJsPrompt");
        // Without a callback object or with an empty message, handled stays false and the
        // WebView's default prompt handling applies.
        if (mCallBackObject != null && !TextUtils.isEmpty(message)) {
            mLogger.e(message);
            try {
                // The message must be a JSON object whose method key holds a string and whose
                // params key holds an array; if either is missing, a JSONException is thrown and
                // reported through reportError.
                JSONObject jsonObject = new JSONObject(message);
                final String func = jsonObject
                        .getString(JsRpcProtocol.JsRpcKey.METHOD.getKey());
                final JSONArray param = jsonObject
                        .getJSONArray(JsRpcProtocol.JsRpcKey.PARAMS.getKey());
                // A missing callback key defaults to the text null, and a literal "null" is also
                // treated as no callback, which leaves slot 1 null.
                final String callback = jsonObject.optString(
                        JsRpcProtocol.JsRpcKey.CALLBACK.getKey(), "null");
                final int callLength = param.length();
                final Object[] args = new Object[INDEX_MAXSIZE];

                List<String> paramList = new ArrayList<String>();
                for (int i = 0; i < callLength; i++) {
                    // Each array element is passed on as its string form, so [1,"a",{"k":2}]
                    // becomes "1", "a" and {"k":2}; a JSON null is returned by opt as
                    // JSONObject.NULL and so arrives as the text null.
                    Object obj = param.opt(i);
                    if (obj != null) {
                        paramList.add(obj.toString());
                    } else {
                        paramList.add(null);
                    }
                }
                args[INDEX_PARAM] = paramList;
                if (!"null".equals(callback)) {
                    args[INDEX_CALLBACK] = callback;
                } else {
                    args[INDEX_CALLBACK] = null;
                }
                Method method = ReflectUtils.findMethod(
                        mCallBackObject.getClass(), getFunctionNameByMsg(func));
                Object retObj = null;
                if (args.length == 0) {
                    retObj = method.invoke(mCallBackObject);
                } else {
                    // invoke spreads the Object array into separate arguments, so the target
                    // method is called with the List and the callback string.
                    retObj = method.invoke(mCallBackObject, args);
                }
                // The result's toString becomes the value returned to the page's prompt() call; a
                // null result confirms with null.
                if (retObj != null) {
                    onPromptResultConfirm(result, retObj.toString());
                } else {
                    onPromptResultConfirm(result, null);
                }
                handled = true;
            } catch (JSONException e) {
                mCallBackObject.reportError("Couldn't parse rpc call: "
                        + message);
            } catch (NoSuchMethodException e) {
                mCallBackObject.reportError("Can not find method: "
                        + e.getMessage() + " on data " + message);
            } catch (InvocationTargetException e) {
                mCallBackObject.reportError("Can not invoke method: "
                        + e.getMessage() + " on data " + message);
            } catch (IllegalAccessException e) {
                mCallBackObject.reportError("Can not access method: "
                        + e.getMessage() + " on data " + message);
            } catch (IllegalArgumentException e) {
                mCallBackObject.reportError("Method invoke error: "
                        + e.getMessage() + " on data " + message);
            } catch (NullPointerException e) {
                mCallBackObject.reportError("On call error: " + e.getMessage()
                        + " on data " + message);
            } finally {
                // When any of the caught exceptions occurred, the prompt is still confirmed with
                // null so the page's prompt() returns; exceptions outside these catch clauses
                // propagate after this runs.
                if (!handled) {
                    onPromptResultConfirm(result, null);
                }
            }
            // 消息已处理（包括出错的情况）
            handled = true;
        }
        return handled;
       
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
            JsResult result) {
        // Cancelling the result and returning true tells the WebView the alert was handled, so no
        // dialog is shown.
        if( view instanceof LiveWebView && ((LiveWebView)view).alertDisabled){
            result.cancel();
            return true;
        }
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (mCallBackObject != null) {
            mLogger.e("openFileChooser openFileChooser");
            // The title reaches the callback before the superclass sees it.
            mCallBackObject.onPageTitleReceived(view, title);
        }

        super.onReceivedTitle(view, title);

    }

    private ValueCallback<Uri> mUploadMessage;

    public void openFileChooser(ValueCallback<Uri> uploadMsg,
            String acceptType) {
        // The single-argument and three-argument overloads both funnel here, with an empty accept
        // type or with the capture value dropped.
        mUploadMessage = uploadMsg;
        Log.e("WebUpload", "acceptType--->" + acceptType + "uploadMsg--->"
                + mUploadMessage.toString());
        mLogger.e("openFileChooser openFileChooser");
        if (mCallBackObject != null) {
            mLogger.e("openFileChooser openFileChooser");
            mCallBackObject.openFileChooser2(uploadMsg, acceptType);
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        mLogger.e("openFileChooser For Android < 3.0");
        openFileChooser(uploadMsg, "");
    }

    /**
     * For Android 4.1.1+
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg,
            String acceptType, String capture) {
        mLogger.e("openFileChooser  For Android > 4.1.1");
        openFileChooser(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
            ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true only when a callback exists commits that callback to deliver a result to
        // filePathCallback; returning false lets the WebView cancel the request itself.
        if(mCallBackObject!=null){
            mCallBackObject.showFileChooser(filePathCallback);
        }
        return mCallBackObject != null;
    }

    /**
     * 显示自定义View
     * 
     * @param view
     *            自定义View
     * @param callback
     *            CallBack
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (mCallBackObject != null) {
            // Fullscreen display is left entirely to the host; with no callback the view is not
            // shown.
            mCallBackObject.showCustomView(view, callback);
        }
    }

    /**
     * 隐藏自定义View
     */
    @Override
    public void onHideCustomView() {
        if (mCallBackObject != null) {
            mCallBackObject.hideCustomView();
        }
    }

    /**
     * Implemented by the host to receive RPC parse and invoke errors, page titles, file chooser
     * requests and fullscreen custom views; the implementing class is also searched by reflection
     * for the method that prompt RPCs call.
     */
    public interface ChromeCallback {

        public void reportError(String errorMessage);

        public void onPageTitleReceived(WebView view, String title);

        public void openFileChooser2(ValueCallback<Uri> uploadMsg,
                String acceptType);

        public void onChromeReset();

        // 回调全屏播放
        public void showCustomView(View view, CustomViewCallback callback);

        // 回调退出全屏
        public void hideCustomView();

        /**
         * 选择文件上传
         * @param filePathCallback
         */
        public void showFileChooser(ValueCallback<Uri[]> filePathCallback);
    }
}
