/*
 * Implemented by an Activity to learn when the helpers find permissions granted.
 */
package com.sybelio.library.live.permission;

@Deprecated
public interface PermissionGrantedListener {

    void onPermissionGranted();
}
