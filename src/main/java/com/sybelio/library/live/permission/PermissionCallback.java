/*
 * Lets a helper either send its permission request or show its denial dialog.
 */
package com.sybelio.library.live.permission;

@Deprecated
public interface PermissionCallback {
    void requestPermissions();

    void showPermissionDenied();
}
