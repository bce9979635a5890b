/*
 * Connects a WebView page to native code through a JsCallbackListener. Console messages go to
 * Logger by level, while page titles and file-chooser requests are passed to the listener. A
 * JavaScript prompt() whose text is a JSON RPC message becomes a reflective call on the listener,
 * with native method names taken from JsCallNativeFunctionMap. The prompt is always confirmed with
 * the call's result, so the page's prompt() returns that result. File-chooser callbacks are kept
 * in fields so the chosen files can be delivered later.
 */
package com.sybelio.jzt.webkit;

import android.content.Context;
import android.net.MailTo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.sybelio.jzt.util.DebugLog;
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

public class InternalWebChromeClient extends BaseWebChromeClient {

    private Logger mLogger = new Logger("InternalWebChromeClient");

    /**
     * Slots of the two-element argument array built in onJsPrompt. The parameter list goes in
     * INDEX_PARAM and the callback name in INDEX_CALLBACK, and INDEX_MAXSIZE is the array length.
     */
    private static final int INDEX_PARAM = 0;
    private static final int INDEX_CALLBACK = 1;
    private static final int INDEX_MAXSIZE = 2;

    public static final int HTML_VIDEO_STATUS_EXIT_ALL = 0x01;
    public static final int HTML_VIDEO_STATUS_ALL_SHOW = 0x02;

    private View mView = null;
    private CustomViewCallback mCallback = null;

    /**
     * Receives every page-driven event. When it is null, onJsPrompt returns false without handling
     * the prompt and onShowFileChooser returns false.
     */
    private final JsCallbackListener mCallBackObject; // javascript回调接口

    private WebView mWebView = null;

    private Context mContext;

    private String compressPath = ""; // 压缩文件的路径
    /**
     * Holds the latest single-file callback from the openFileChooser overloads and is replaced on
     * every request.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Holds the latest multi-file callback from onShowFileChooser; it is public so the host can
     * reach it to deliver the chosen Uris.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    public InternalWebChromeClient(Context context, JsCallbackListener callbackListener) {
        super(context);
        mCallBackObject = callbackListener;
    }

    public InternalWebChromeClient(Context context, JsCallbackListener callbackListener, WebView web) {
        super(context);
        mCallBackObject = callbackListener;
        mWebView = web;
    }

    public InternalWebChromeClient(Context context, JsCallbackListener callbackListener, WebClientSettings settings) {
        super(context, settings);
        mCallBackObject = callbackListener;
    }

    /**
     * Implemented by the host. onJsPrompt also looks up methods on the implementation's class by
     * the native names in JsCallNativeFunctionMap, so an implementation needs methods with those
     * names for prompt calls to resolve.
     */
    public interface JsCallbackListener {
        void onClose();

        /**
         * javascript 错误回调
         * 
         * @param errInfo
         *            错误描述
         */
        void onError(String errInfo);

        /**
         * javascript 回调
         * 
         * @param status
         *            状态
         * @param params
         *            调用参数串
         */
        void onCallbackStatus(int status, String params);

        /**
         * 读取html名称回调
         * 
         * @param view
         * @param title
         */
        void onTitleReceived(WebView view, String title);

        /**
         * 选择文件
         */
        void onFileChooser(ValueCallback<Uri> uploadMsg, String acceptType);

        /**
         * 选择文件，Android 5.0 及以上
         */
        void onFileChooserForAndroid5(ValueCallback<Uri[]> uploadMsg, String acceptType);

    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        if (cm != null) {
            String sourceAnSourceId = "";
            String msg = "";
            if (StringUtils.isEmpty(cm.sourceId())) {
                sourceAnSourceId = cm.sourceId() + ":" + cm.lineNumber();
            } else {
                int pos = 0;
                pos = cm.sourceId().lastIndexOf("/");
                if (pos == -1 || cm.sourceId().length() <= pos + 1) {
                    pos = 0;
                } else {
                    pos++;
                }

                sourceAnSourceId = cm.sourceId().substring(pos) + ":" + cm.lineNumber();
            }
            msg = cm.message();
            // Each console level maps to a Logger level. Errors are also passed to
            // Logger.recordError along with the full source id.
            switch (cm.messageLevel()) {
            case DEBUG:
                Logger.debug(sourceAnSourceId, msg); // 记 DEBUG.
                break;
            case ERROR:
                Logger.error(sourceAnSourceId, msg); // 记 ERROR.
                Logger.recordError(msg + " : " + cm.sourceId());
                break;
            case LOG:
                Logger.info(sourceAnSourceId, msg); // 记 INFO.
                break;
            case TIP:
                Logger.verbose(sourceAnSourceId, msg); // 记 VERBOSE.
                break;
            case WARNING:
                Logger.warn(sourceAnSourceId, msg); // 记 WARN.
                break;
            default: // 不用管...
                break;
            }
        }

        // Defers to the base class, so its return value is what WebView receives.
        return super.onConsoleMessage(cm);
    }

    /**
     * Same case-insensitive lookup as JsCallNativeFunctionMap.getFunctionName. For example,
     * "PLAYAUDIO" gives "playAudio", and any unknown name gives "onCallError".
     */
    private String getFunctionNameByMsg(String jsMessage) {
        for (JsCallNativeFunctionMap fMap : JsCallNativeFunctionMap.values()) {
            if (fMap.getJsMessage().equalsIgnoreCase(jsMessage)) {
                return fMap.getNativeFunctionName();
            }
        }
        return "onCallError";
    }

    /**
     * Confirming ends the prompt, and the value becomes what the page's prompt() call returns. A
     * null result object is skipped.
     */
    private void onPromptResultConfirm(JsPromptResult result, String value) {
        if (result != null) {
            mLogger.logDebug("onPromptResultConfirm = " + value);
            result.confirm(value);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
	     JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
         mLogger.logDebug("onJsPrompt");
         DebugLog.log("js_alert", "onJsConfirm"+message);
        boolean confirmResult = false;
        // Handled only when a listener exists and the message is non-empty; otherwise the method
        // returns false and the prompt is left unhandled here.
        if (mCallBackObject != null && !TextUtils.isEmpty(message)) {
            mLogger.logError(message);
            Object r = null;
            try {
                // Example message: {"method":"playAudio","params":["a.mp3",3],"callback":"cb"}
                // resolves to native name "playAudio" with array [["a.mp3","3"], "cb"].
                JSONObject json = new JSONObject(message);
                // getString and getJSONArray throw JSONException when "method" or "params" is
                // missing, and that ends in onError. A missing "callback" falls back to the text
                // "null" instead.
                String funtionName = json.getString(JsRpcProtocol.JsRpcKey.METHOD.getKey());
                JSONArray paramsA = json.getJSONArray(JsRpcProtocol.JsRpcKey.PARAMS.getKey());
                String callBackFuntionName = json.optString(JsRpcProtocol.JsRpcKey.CALLBACK.getKey(), "null");
                int paraSize = paramsA.length();
                Object[] array = new Object[INDEX_MAXSIZE];
                List<String> parray = new ArrayList<String>();
                // Every parameter is turned into its string form, so numbers and objects reach
                // native code as text. opt returns null only when the index is out of range, and a
                // JSON null becomes the text "null".
                for (int i = 0; i < paraSize; i++) {
                    Object obj = paramsA.opt(i);
                    if (obj != null) {
                        parray.add(obj.toString());
                    } else {
                        parray.add(null);
                    }
                }
                array[INDEX_PARAM] = parray;
                String cbname = null;
                // A missing callback and the literal text "null" both mean no callback.
                if (!"null".equals(callBackFuntionName)) {
                    cbname = callBackFuntionName;
                }
                array[INDEX_CALLBACK] = cbname;

                // 反射调用Callback
                Method method = ReflectUtils.findMethod(mCallBackObject.getClass(), getFunctionNameByMsg(funtionName));
                if (array.length == 0) {
                    r = method.invoke(mCallBackObject);
                } else {
                    r = method.invoke(mCallBackObject, array);
                }
            } catch (JSONException e) {
                mCallBackObject.onError("Couldn't parse rpc call: " + message);
            } catch (NoSuchMethodException e) {
                mCallBackObject.onError("Can not find method: " + e.getMessage() + " on data " + message);
            } catch (InvocationTargetException e) {
                mCallBackObject.onError("Can not invoke method: " + e.getMessage() + " on data " + message);
            } catch (IllegalAccessException e) {
                mCallBackObject.onError("Can not access method: " + e.getMessage() + " on data " + message);
            } catch (IllegalArgumentException e) {
                mCallBackObject.onError("Method invoke error: " + e.getMessage() + " on data " + message);
            } catch (NullPointerException e) {
                mCallBackObject.onError("On call error: " + e.getMessage() + " on data " + message);
            } finally {
                // 无论调用成功与否都结束 prompt
                if (r == null) {
                    onPromptResultConfirm(result, null);
                } else {
                    onPromptResultConfirm(result, r.toString());
                }
            }
            // Returning true tells WebView the prompt was handled here, and this includes calls
            // that failed.
            confirmResult = true;
        }

        return confirmResult;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The listener receives the title first, then the base class does.
        if (mCallBackObject != null) {
            mCallBackObject.onTitleReceived(view, title);
        }
        super.onReceivedTitle(view, title);
    }

    /**
     * The two- and three-argument file-chooser requests end here. The callback is stored and then
     * handed to the listener with the accept type.
     */
    public void openFileChooser(ValueCallback<Uri> msg, String acceptType) {
        mUploadMessage = msg;
        Log.e("FileChooser", "acceptType--->" + acceptType + "uploadMsg--->" + msg.toString());
        if (mCallBackObject != null) {
            mCallBackObject.onFileChooser(mUploadMessage, acceptType);
        }
    }

    // For Android < 3.0
    public void openFileChooser(ValueCallback<Uri> filePathCallback) {
        // Forwards with an empty accept type.
        Log.i("AAAAA", "openFileChooser For Android < 3.0");
        openFileChooser(filePathCallback, "");
    }

    // For Android > 4.1.1
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        Log.i("AAAAA", "openFileChooser  For Android > 4.1.1");
        openFileChooser(uploadFile, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Delegates to the overload below, which stores the callback.
        onShowFileChooser(filePathCallback, fileChooserParams);
        // Returns true only when a listener exists to act on the stored callback; otherwise it
        // returns false.
        return mCallBackObject != null;
    }

    public void onShowFileChooser(ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
        mUploadMessageForAndroid5 = uploadMsg;
        if (mCallBackObject != null) {
            String acceptType = null;
            if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null) {
                acceptType = TextUtils.join(",", fileChooserParams.getAcceptTypes());
            }
            mCallBackObject.onFileChooserForAndroid5(mUploadMessageForAndroid5, acceptType);
        }
    }

    /**
     * Returns true for mailto: URLs and false for every other URL.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        MailTo mailto = null;
        boolean result = false;
        if (MailTo.isMailTo(url)) {
            mailto = MailTo.parse(url);
            result = true;
        }
        return result;
    }

}
