/*
 * Contract for a web view that hosts a page bridge: it exposes a native object to page script,
 * routes page messages to a handler, calls named page functions and receives page-load and
 * lifecycle callbacks.
 */
package com.sybelio.library.live.widget.webkit;

import com.sybelio.webkit.ChromeClientListener;
import com.sybelio.webkit.NativeCallJsFunctionName;

public interface JsBridgeCallback {

    /**
     * 添加js到native交互接口对象
     */
    void addJsInterface(Object object);

    /**
     * 设置js交互监听
     */
    void setJsMessageHandler(ChromeClientListener handler);

    /**
     * 调用js函数
     *
     * @param name
     * @param args
     */
    void callJsFunction(NativeCallJsFunctionName name, Object[] args);


    void onPageFinished2();

    void onPageStarted2();

    void onStop();

    void onReady();

    void release();
}
