/*
 * Sends calls from native code into page JavaScript. A public entry such as alertDialogCallBack
 * names its target with a NativeCallJsFunctionName and passes its arguments to nativeCallJs.
 * nativeCallJs posts the call through a Handler, so NativeCallJsUtils runs it on that Handler's
 * thread against the browser object current at run time.
 */
package com.sybelio.jzt.webkit;

import com.sybelio.webkit.NativeCallJsFunctionName;

import android.content.Context;
import android.os.Handler;

import com.sybelio.log.Logger;
import com.sybelio.utils.StringUtils;

/**
 * native 映射 js server
 * 
 * 
 */
public class NativeCallJsInterface {

    private Logger mLogger = new Logger("NativeCallJsInterface");

    private Context mContext = null;

    private Object mBrowserObject = null;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates this
     * object, so that thread must have one.
     */
    private Handler  mHandler=new Handler();

    // 构造函数
    public NativeCallJsInterface(Context context, Object browserObject) {
        mContext = context;
        setBrowserObject(browserObject);
    }

    /**
     * Can be replaced at any time. The posted Runnable reads the field when it runs, so it uses
     * whichever object is set then.
     */
    public void setBrowserObject(Object browserObject) {
        mBrowserObject = browserObject;
    }

    
    /**
     * 弹窗回调 js
     * 
     * @param dialogBtnStatus
     *            Android端传到JS的参数
     */
    public void alertDialogCallBack(String dialogBtnStatus) {
        // Sends the button status as the first argument and an empty string as the second.
        nativeCallJs(dialogBtnStatus, "", "", NativeCallJsFunctionName.alertDialogCallBack);
    }

    private void nativeCallJs(final String param1, final String param2, final String param3, final NativeCallJsFunctionName function) {
        final Object[] params = { param1, param2 };

        mLogger.logError("nativeCallJs param1 = " + param1);
        mLogger.logError("nativeCallJs param2 = " + param2);

        // Nothing is posted when mContext is null, so a null context passed to the constructor
        // drops every call.
        if(mHandler!=null && mContext!=null){
                mHandler.post(new Runnable() {
                    
                    public void run() {
                        NativeCallJsUtils.invokeJsFunction(mBrowserObject, function, params);
                    }
                });
        }
    }


}
