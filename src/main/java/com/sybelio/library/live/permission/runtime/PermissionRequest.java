/*
 * Contract for asking for a scene's permissions and showing its denied state.
 */
package com.sybelio.library.live.permission.runtime;

public interface PermissionRequest {
    void request(PermissionScene scene);
    void showDenied(PermissionScene scene);
}
