/*
 * Collects device and app details once, at construction, and sends them as five entries: platform,
 * OS version, app version, user id and product id.
 */
package com.sybelio.jzt.api;

import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.AppContextHolder;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class SystemInfoParams implements NetworkRequest {
    private String productId = "";
    private String sys = "android";
    private String sysVersion;
    private String apkVersion;
    private String userId;

    /**
     * Because these values are read here, a parameter object built before login keeps a null
     * userId even after login.
     */
    public SystemInfoParams() {
        this.productId = "200";
        this.sysVersion = DeviceInfo.getInstance().getSystemVersion();
        this.apkVersion = StringUtils.getVersionName(AppContextHolder.getContext());
        // userId is filled only when the stored login flag is true; otherwise it stays null.
        if (PreferenceUtils.getBoolean("shared_preferences_set", "is_login", false)) {
            this.userId = PreferenceUtils.getString("shared_preferences_set", "login_user_id", "");
        }
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap map = new ParamMap();
        map.put("sys", new ParamValue(sys, true));
        map.put("sysVer", new ParamValue(sysVersion, true));
        map.put("userId", new ParamValue(userId, true));
        map.put("productId", new ParamValue(productId, true));
        map.put("apkVer", new ParamValue(apkVersion, true));
        return map;
    }
}
