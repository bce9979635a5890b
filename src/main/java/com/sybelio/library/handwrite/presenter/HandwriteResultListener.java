/*
 * Callback through which HandwritePresenter delivers each recognition result.
 */
package com.sybelio.library.handwrite.presenter;

public interface HandwriteResultListener {
    void onHandwriteResult(String res);
}
