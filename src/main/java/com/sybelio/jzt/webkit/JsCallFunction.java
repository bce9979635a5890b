package com.sybelio.jzt.webkit;

import java.util.List;

/**
 * The log calls a page makes through JsCallNativeInterface (log_v ... log_e): the tag and message
 * as parameters, and the page's callback name.
 */
public interface JsCallFunction {

    void verbose(List<String> params, String callback);

    void debug(List<String> params, String callback);

    void info(List<String> params, String callback);

    void warn(List<String> params, String callback);

    void error(List<String> params, String callback);
}
