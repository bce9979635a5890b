package com.galveren.flippedjxb.sdk.Listener;

/** The answer to a PermissionManager request. */
public interface PermissionListener {
    void onGranted();

    void onDenied();

    /** Some permission was refused before: the screen explains why, then asks again. */
    void onShowRationale(String[] permissions);
}
