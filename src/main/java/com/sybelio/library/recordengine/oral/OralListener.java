/*
 * Callbacks OralRecorder uses to report start, status codes, errors, evaluation results and final
 * results.
 */
package com.sybelio.library.recordengine.oral;

public interface OralListener {
    void onStartSuccess(String result);

    void onStatusChanged(int status);

    void onErrorResult(String result);

    void onEvaluateResult(String result);

    void onResult2(String result);
}
