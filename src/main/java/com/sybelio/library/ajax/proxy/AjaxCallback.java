package com.sybelio.library.ajax.proxy;

/**
 * Gets the answer of a page's proxied request: the page's callback name and its arguments.
 */
public interface AjaxCallback {

    void onResult(String callbackParams, Object[] objects);
}
