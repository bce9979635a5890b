/*
 * Callbacks through which a recorder reports to its owner: full or partial results, errors with a
 * status and code, a stop carrying both the raw and the processed result, completion, and a bare
 * error code.
 */
package com.sybelio.library.recordengine;

import com.sybelio.library.recordengine.common.RecordStatus;

public interface RecordListener {
    void notifyResult(String json);

    void notifyError(String errJson, RecordStatus status, int errCode);

    void notifyStop(String errJson, String originResultJson, String resultJson, RecordStatus status);

    void onComplete();

    void notifyPartial(String json);

    void notifyErrorCode(int errorCode);
}
