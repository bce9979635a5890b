package com.sybelio.jzt.constant;

import android.Manifest;

/**
 * Permissions the splash screen asks for before it goes on (request code 910 in WelcomeActivity):
 * storage, and the phone state that the textbook SDK checks before it opens a book.
 */
public class PermissionConstants {

    public static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
}
