/*
 * Holds the permission arrays that PermissionScene constants share, and turns any permission array
 * into the Chinese feature list shown in the denied-permission dialog.
 */
package com.sybelio.library.live.permission.runtime;

import android.Manifest;


import java.util.Arrays;
import java.util.List;

public class PermissionGroups {

    /**
     * Covers microphone, storage write and read, and camera, in this order; the ALL_* scenes
     * request all four at once.
     */
    public static final String[] allPermissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    public static final String[] audioPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
    public static final String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};

    /**
     * Output order is fixed (storage, camera, microphone) whatever the input order, joined by "、".
     * Either storage permission adds one storage entry. For example, {CAMERA,
     * READ_EXTERNAL_STORAGE} gives "SD卡读写权限、照相机权限".
     */
    public static String describePermissions(String[] permissions) {
        String permissionDesc = "";
        List<String> permissionsList = Arrays.asList(permissions);
        if (permissionsList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissionsList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionDesc += "SD卡读写权限";
        }
        if (permissionsList.contains(Manifest.permission.CAMERA)) {
            permissionDesc += permissionDesc.length() > 0 ? "、" : "";
            permissionDesc += "照相机权限";
        }
        if (permissionsList.contains(Manifest.permission.RECORD_AUDIO)) {
            permissionDesc += permissionDesc.length() > 0 ? "、" : "";
            permissionDesc += "麦克风权限";
        }
        // Any array with none of the four known permissions, including an empty one, falls back to
        // the generic phrase.
        if (com.sybelio.library.live.core.util.StringUtils.isBlank(permissionDesc)) {
            permissionDesc = "手机权限";
        }
        return permissionDesc;
    }
}
