package com.sybelio.jzt.util;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/** Drops the WeChat authorisation that the share SDK keeps, so that the next login asks again. */
public class AuthHelper {

    public static void clearAuth(Activity activity) {
        if (activity != null) {
            UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, null);
        }
    }
}
