/*
 * Builds a guarded JavaScript call from a function descriptor and argument list, then runs it on a
 * target. For a WebView it tries evaluateJavascript on API 19+, then ReflectionJsEvaluator, then
 * loading a "javascript:" URL. For any other target it calls methods named evaluateJavascript and
 * then loadUrl through ReflectUtils. The built call runs only if every dotted prefix of the
 * function name is defined in the page. A separate method installs a CustomEvent constructor in
 * pages whose own one throws.
 */
package com.sybelio.webkit;

import android.os.Build;
import android.webkit.WebView;

import com.sybelio.log.Logger;
import com.sybelio.utils.ReflectUtils;
import com.sybelio.utils.StringUtils;

/**
 * 功能:客户端调用js函数的工具类
 */
public final class NativeCallJsUtils {

    private static Logger sLogger = new Logger("NativeCallJsUtils");

    //执行js方法
    public static void invokeJsFunction(Object target, NativeCallJsFunctionName jsFunctionName, Object[] params) {
        invokeJsFunction(target, jsFunctionName, params, null);
    }

    //执行js方法
    public static void invokeJsFunction(Object target, NativeCallJsFunctionName jsFunctionName, Object[] params, String javaScript) {
        // A null target does nothing.
        if (target != null) {
            String function = composeFunctionName(jsFunctionName, params, javaScript);
            sLogger.error("invokeFunction = " + function);
            if (target instanceof WebView) {
                // WebView 有单独的执行接口
                if (Build.VERSION.SDK_INT >= 19) {
                    try {
                        ((WebView) target).evaluateJavascript(function, null);
                    } catch (Exception e) {
                        try {
                            ReflectionJsEvaluator evaluator = new ReflectionJsEvaluator();
                            evaluator.evaluateJs((WebView) target, function);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            ((WebView) target).loadUrl(generateJsFunction(function));
                        }
                    }
                } else {
                    try {
                        ReflectionJsEvaluator evaluator = new ReflectionJsEvaluator();
                        evaluator.evaluateJs((WebView) target, function);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ((WebView) target).loadUrl(generateJsFunction(function));
                    }
                }
            } else {
                try {
                    // Targets that are not WebView get the same two method names called by
                    // reflection; if both fail, the stack traces are printed and nothing runs.
                    ReflectUtils.invokeMethod(target, "evaluateJavascript", function, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        ReflectUtils.invokeMethod(target, "loadUrl", generateJsFunction(function));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }

    //重新组装js端提供的js函数
    private static String composeFunctionName(NativeCallJsFunctionName jsFunctionName, Object[] params, String javaScript) {
        //参数
        String paramsStr = "";
        // Arguments are joined by commas, with Strings passed through quoteJsString and other
        // values concatenated as their string form; ["a", 3, true] gives the quoted "a", then
        // ",3,true".
        if (!StringUtils.isEmpty(params)) {
            if (params[0] instanceof String) {
                paramsStr += StringUtils.quoteJsString(params[0].toString()) ;
            } else {
                paramsStr += params[0];
            }

            for (int i = 1; i < params.length; i++) {
                if (params[i] instanceof String) {
                    paramsStr += "," + StringUtils.quoteJsString(params[i].toString());
                } else {
                    paramsStr += "," + params[i];
                }
            }
        }

        String checkFuncName;
        String executeFuncName;
        // With no variable name the call is bare; with var "app", function "onReady" and params
        // "1", it becomes "app.onReady(1)".
        if (StringUtils.isEmpty(jsFunctionName.getJsVarName())) {
            checkFuncName = jsFunctionName.getFunctionName();
            executeFuncName = jsFunctionName.getFunctionName() + "(" + paramsStr + ")";
        } else {
            checkFuncName = jsFunctionName.getJsVarName() + "." + jsFunctionName.getFunctionName();
            executeFuncName = jsFunctionName.getJsVarName() + "." + jsFunctionName.getFunctionName() + "(" + paramsStr + ")";
        }

        //检测js端是否存在此方法
        StringBuffer checkFuntion = new StringBuffer("");
        if (!StringUtils.isEmpty(checkFuncName)) {
            // For "app.ui.show" this yields: typeof app!="undefined" && typeof app.ui!="undefined"
            // && typeof app.ui.show!="undefined". Because && short-circuits, a later prefix is
            // never dereferenced once an earlier one is undefined.
            String[] checkFuncArray = checkFuncName.split("\\.");
            for (int i = 0; i < checkFuncArray.length; i++) {
                StringBuffer sbFunc = new StringBuffer("");
                for (int j = 0; j <= i; j++) {
                    sbFunc.append(checkFuncArray[j]);
                    if (j < i) {
                        sbFunc.append(".");
                    }
                }
                checkFuntion.append("typeof ").append(sbFunc).append("!=\"undefined\"");
                if (i < checkFuncArray.length - 1) {
                    checkFuntion.append(" && ");
                }
            }
        }


        StringBuffer sb = new StringBuffer();
        // Result has the form: if (check){call}.
        sb.append("if (").append(checkFuntion).append("){");
        sb.append(executeFuncName);
        sb.append("}");

        sLogger.debug(sb.toString());
        return sb.toString();
    }

    private NativeCallJsUtils() {
    }

    //拼装 js 函数
    private static String generateJsFunction(String function) {
        // Wrapping the call in an immediately invoked function lets loadUrl run it inside the
        // current page.
        StringBuffer sb = new StringBuffer("javascript:(function(){" + function + "})()");
        return sb.toString();
    }

    /**
     * The script tries new window.CustomEvent("T"); if that throws, it installs a
     * window.CustomEvent built on document.createEvent and initCustomEvent, with bubbles and
     * cancelable defaulting to false. The same script is run through evaluateJavascript, the
     * reflection evaluator or a javascript: URL, depending on the API level and on failures.
     */
    public static void injectionTriggerFunction(WebView webView) {
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                webView.evaluateJavascript("!function(){try{new window.CustomEvent(\"T\")}catch(a){var b=function(a,b){b=b||{bubbles:!1,cancelable:!1,detail:void 0};var c=document.createEvent(\"CustomEvent\");return c.initCustomEvent(a,b.bubbles,b.cancelable,b.detail),c};b.prototype=window.Event.prototype,window.CustomEvent=b}}();", null);
            } else {
                ReflectionJsEvaluator evaluator = new ReflectionJsEvaluator();
                evaluator.evaluateJs(webView, "!function(){try{new window.CustomEvent(\"T\")}catch(a){var b=function(a,b){b=b||{bubbles:!1,cancelable:!1,detail:void 0};var c=document.createEvent(\"CustomEvent\");return c.initCustomEvent(a,b.bubbles,b.cancelable,b.detail),c};b.prototype=window.Event.prototype,window.CustomEvent=b}}();");
            }
        } catch (Exception e) {
            e.printStackTrace();
            webView.loadUrl(new StringBuilder().append("javascript:").append("!function(){try{new window.CustomEvent(\"T\")}catch(a){var b=function(a,b){b=b||{bubbles:!1,cancelable:!1,detail:void 0};var c=document.createEvent(\"CustomEvent\");return c.initCustomEvent(a,b.bubbles,b.cancelable,b.detail),c};b.prototype=window.Event.prototype,window.CustomEvent=b}}();").toString());
        }
    }
}
