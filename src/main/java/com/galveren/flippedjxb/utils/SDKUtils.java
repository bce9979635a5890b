package com.galveren.flippedjxb.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Checks of the SDK before it touches books.
 */
public class SDKUtils {

    /**
     * Why the SDK cannot work with books now: a permission it needs (storage, phone state) is
     * missing; empty when it can.
     */
    public static String checkPermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return "请允许存储权限后再试";
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "请允许读取手机状态权限后再试";
        }
        return "";
    }
}
