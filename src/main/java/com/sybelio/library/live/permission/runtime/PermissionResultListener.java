package com.sybelio.library.live.permission.runtime;

/**
 * Implemented by the activity to receive a scene's granted or refused outcome.
 */
public interface PermissionResultListener {
    void onPermissionGranted(PermissionScene scene);
    void onPermissionRefused(PermissionScene scene);
}
