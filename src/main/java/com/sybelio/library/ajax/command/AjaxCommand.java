package com.sybelio.library.ajax.command;

/**
 * A page's request that the app sends for it (the page cannot reach the host itself).
 */
public interface AjaxCommand {

    void requestProxy(String jsonParams);
}
