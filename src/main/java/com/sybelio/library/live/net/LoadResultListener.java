/*
 * Callback that receives a result path, a mode and params.
 */
package com.sybelio.library.live.net;

public interface LoadResultListener {
    void onResult(String path, String mode, String params);

}
