/*
 * Each constant pairs a unique request code with the permission array it asks for. The code goes
 * out with requestPermissions and startActivityForResult, and fromCode turns a returned code back
 * into the constant.
 */
package com.sybelio.library.live.permission.runtime;

public enum PermissionScene {
    ALL_IN_ACTIVITY_CREATE(10010, PermissionGroups.allPermissions),
    ALL_IN_ACTIVITY_RESUME(10011, PermissionGroups.allPermissions),
    ALL_IN_ACCEPT_STAGE(10012, PermissionGroups.allPermissions),
    ALL_IN_FOURCE_STAGE(10013, PermissionGroups.allPermissions),
    CAMERA_IN_ANLY(10014, PermissionGroups.cameraPermissions),
    AUDIO_IN_ANLY(10015, PermissionGroups.audioPermissions),
    FILE_IN_ANLY(10016, PermissionGroups.storagePermissions),
    FILE_IN_ACTIVITY_CREATE(10017, PermissionGroups.storagePermissions),
    FILE_IN_ACTIVITY_RESUME(10018, PermissionGroups.storagePermissions),
    AUDIO_IN_VOICE_READ(10019, PermissionGroups.audioPermissions),
    AUDIO_IN_VOICE_SCORE(10020, PermissionGroups.audioPermissions);

    /**
     * Enum constants are single shared instances, so setCode changes the code for every user of
     * that constant. fromCode matches the fixed literals below, not this field.
     */
    private int code;
    private String[] permissions;

    PermissionScene(int code, String[] permissions) {
        this.code = code;
        // Stores the array from PermissionGroups by reference, so scenes in the same group share
        // one array.
        this.permissions = permissions;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    /**
     * Returns null for any code outside 10010 to 10020, so callers must check it, as
     * onRequestPermissionsResult does. For example, 10014 gives CAMERA_IN_ANLY and 9999 gives
     * null.
     */
    public static PermissionScene fromCode(int code) {
        PermissionScene scene = null;
        switch (code) {
            case 10010:
                scene = ALL_IN_ACTIVITY_CREATE;
                break;
            case 10011:
                scene = ALL_IN_ACTIVITY_RESUME;
                break;
            case 10012:
                scene = ALL_IN_ACCEPT_STAGE;
                break;
            case 10013:
                scene = ALL_IN_FOURCE_STAGE;
                break;
            case 10014:
                scene = CAMERA_IN_ANLY;
                break;
            case 10015:
                scene = AUDIO_IN_ANLY;
                break;
            case 10016:
                scene = FILE_IN_ANLY;
                break;
            case 10017:
                scene = FILE_IN_ACTIVITY_CREATE;
                break;
            case 10018:
                scene = FILE_IN_ACTIVITY_RESUME;
                break;
            case 10019:
                scene = AUDIO_IN_VOICE_READ;
                break;
            case 10020:
                scene = AUDIO_IN_VOICE_SCORE;
                break;
        }
        return scene;
    }
}
