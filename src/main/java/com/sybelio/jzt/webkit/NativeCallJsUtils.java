/*
 * Builds a guarded JavaScript call from a function descriptor and its arguments, then runs it in
 * either an Android WebView or an XWalkView. invokeJsFunction first asks composeFunctionName for a
 * statement of the form if (typeof checks){call}, so the call is skipped whenever an object on the
 * dotted path is undefined in the page. It then evaluates that statement. If direct evaluation
 * throws, it falls back to a javascript: URL built by generateJsFunction. No state is shared apart
 * from one static logger, and the class cannot be instantiated.
 */
package com.sybelio.jzt.webkit;

import com.sybelio.webkit.NativeCallJsFunctionName;
import com.sybelio.webkit.ReflectionJsEvaluator;

import android.os.Build;
import android.webkit.WebView;

import com.sybelio.log.Logger;
import com.sybelio.utils.StringUtils;

import org.xwalk.core.XWalkView;

/**
 * 提供支持Android原生调用JS函数的工具类
 */
public final class NativeCallJsUtils {

    private static Logger sLogger = new Logger("NativeCallJsUtils");

    /**
     * 原生调用JS函数
     */
    public static void invokeJsFunction(Object jsWebViewObj, Object jsFunction,
            Object[] jsFunctionParams) {
        // Same as the four-argument form, with a null callback id.
        invokeJsFunction(jsWebViewObj, jsFunction, jsFunctionParams, null);
    }

    /**
     * 原生调用JS函数，带有回调函数参数
     */
    public static void invokeJsFunction(Object jsWebViewObj, Object jsFunction,
            Object[] jsFunctionParams, String callbackId) {
        // A null target does nothing; a non-null object that is neither a WebView nor an XWalkView
        // gets the statement built and logged but never run.
        if (jsWebViewObj != null) {
            String invokeFunction = composeFunctionName(jsFunction, jsFunctionParams, callbackId);
            sLogger.e("invokeFunction = " + invokeFunction);
            if(jsWebViewObj instanceof WebView){
                try {
                    // evaluateJavascript exists from API 19 on. Older WebViews first try
                    // ReflectionJsEvaluator, then a javascript: URL if that throws.
                    if(Build.VERSION.SDK_INT >= 19){
                        ((WebView)jsWebViewObj).evaluateJavascript(invokeFunction, null); 
                    }else{
                        try {
                                //直接调用webview的loadJs
                                ReflectionJsEvaluator evaluator = new ReflectionJsEvaluator();
                                evaluator.evaluateJs((WebView)jsWebViewObj,invokeFunction);
                            } catch (Exception e) {
                                    e.printStackTrace();
                                    ((WebView)jsWebViewObj).loadUrl(generateJsFunction(invokeFunction));
                            }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached when evaluateJavascript throws on API 19 and later, or when loadUrl
                    // in the pre-19 fallback throws; the same reflection-then-URL sequence is then
                    // tried once more.
                    try {
                            //直接调用webview的loadJs
                            ReflectionJsEvaluator evaluator = new ReflectionJsEvaluator();
                            evaluator.evaluateJs((WebView)jsWebViewObj,invokeFunction);
                        } catch (Exception de) {
                            de.printStackTrace();
                            ((WebView)jsWebViewObj).loadUrl(generateJsFunction(invokeFunction));
                        }
                }
            }
            // If evaluateJavascript throws, the script is passed to load() as a javascript: URL instead.
            if (jsWebViewObj instanceof XWalkView) {
                try{
                    ((XWalkView)jsWebViewObj).evaluateJavascript(invokeFunction, null);
                }catch(Exception e){
                    e.printStackTrace();
                    ((XWalkView)jsWebViewObj).load(generateJsFunction(invokeFunction), null);
                }
            }
        }
    }

    /**
     * 拼接JS函数名称
     */
    private static String composeFunctionName(Object jsFunction, Object[] jsFunctionParams,
            String callbackId) {
        // 拼接JS函数参数
        String jsFunctionParamsBuffer = "";
        // Arguments are joined with commas: strings go through StringUtils.toJsParam, and every
        // other value uses its string form, so a null element becomes the text null; for example
        // {"hi", 3, true} yields the toJsParam result for "hi" followed by ",3,true".
        if (!StringUtils.isEmptyArray(jsFunctionParams)) {
            if (jsFunctionParams[0] instanceof String) {
                jsFunctionParamsBuffer += StringUtils.toJsParam(jsFunctionParams[0].toString());
            } else {
                jsFunctionParamsBuffer += jsFunctionParams[0];
            }
            for (int i = 1; i < jsFunctionParams.length; i++) {
                if (jsFunctionParams[i] instanceof String) {
                    jsFunctionParamsBuffer += ("," + StringUtils.toJsParam(jsFunctionParams[i].toString()));
                } else {
                    jsFunctionParamsBuffer += ("," + jsFunctionParams[i]);
                }
            }
        }
        StringBuffer functionBuffer = new StringBuffer("");
        // 未经判断，只拼接JS方法
        String realFunctionBuffer = "";
        String functionName = "";
        // Only a NativeCallJsFunctionName descriptor produces a call; with an empty JS variable
        // name the function is called as a global, otherwise as a member of that variable.
        if (jsFunction instanceof NativeCallJsFunctionName) {
            NativeCallJsFunctionName nativeCallJsFunctionName = (NativeCallJsFunctionName) jsFunction;
            if (StringUtils.isEmpty(nativeCallJsFunctionName.getJsVarName())) {
                functionName = nativeCallJsFunctionName.getFunctionName();
                realFunctionBuffer = nativeCallJsFunctionName.getFunctionName() + "("
                        + jsFunctionParamsBuffer + ")";
            } else {
                functionName = nativeCallJsFunctionName.getJsVarName() + "."
                        + nativeCallJsFunctionName.getFunctionName();
                realFunctionBuffer = nativeCallJsFunctionName.getJsVarName() + "."
                        + nativeCallJsFunctionName.getFunctionName() + "(" + jsFunctionParamsBuffer
                        + ")";
            }
        }
        StringBuffer functionNameBuffer = new StringBuffer("");
        if (!StringUtils.isEmpty(functionName)) {
            // Each prefix of the dotted name gets its own typeof test, joined with &&, so
            // evaluation stops at the first undefined object; for variable app, function onData
            // and arguments 1 and 2 the result is if (typeof app!="undefined" && typeof
            // app.onData!="undefined"){app.onData(1,2)}.
            String[] finalFunctionName = functionName.split("\\.");
            for (int i = 0; i < finalFunctionName.length; i++) {
                StringBuffer tempPath = new StringBuffer("");
                for (int j = 0; j <= i; j++) {
                    tempPath.append(finalFunctionName[j]);
                    if (j < i) {
                        tempPath.append(".");
                    }
                }
                functionNameBuffer.append("typeof ").append(tempPath).append("!=\"undefined\"");
                if (i < finalFunctionName.length - 1) {
                    functionNameBuffer.append(" && ");
                }
            }
        }

        functionBuffer.append("if (").append(functionNameBuffer).append("){");
        functionBuffer.append(realFunctionBuffer);
        functionBuffer.append("}");
        sLogger.d(functionBuffer.toString());
        return functionBuffer.toString();
    }
    
    /**
     * 生成js函数
     * 
     * @param function 函数体与参数部分
     * @return 返回最终的js函数
     */
    private static String generateJsFunction(String function){
        StringBuffer jsBuffer = new StringBuffer("");
        // Wraps the statement in an immediately invoked function so it can be loaded as a URL:
        // if(x){f(1)} becomes javascript:(function(){if(x){f(1)}})().
        jsBuffer.append("javascript:(function(){").append(function).append("})()");
        return jsBuffer.toString();
    }

    private NativeCallJsUtils() {
        // 防止生成实例
    }
}
