package com.sybelio.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Device identities for DeviceInfo, read with the application context.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The phone's IMEI where the system still gives it, else the Android id.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return "";
        }
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (!StringUtils.isEmpty(imei)) {
                return imei;
            }
        } catch (Exception e) {
            // no permission to read it
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * The Wi-Fi interface's hardware address, "" when there is none.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // no interfaces readable
        }
        return "";
    }

    /**
     * A random id made once for this install.
     */
    public static synchronized String getAppUid() {
        if (AppContextHolder.getContext() == null) {
            return "";
        }
        String uid = PreferenceUtils.getString("shared_preferences_set", "app_uid", "");
        if (StringUtils.isEmpty(uid)) {
            uid = UUID.randomUUID().toString();
            PreferenceUtils.putString("shared_preferences_set", "app_uid", uid);
        }
        return uid;
    }
}
