/*
 * startLocation runs a fixed chain of steps and reports to the caller's listener at the first one
 * that ends it: a missing permission, no enabled provider, a cached last fix, or else a one-shot
 * update request on the main looper. The pending platform listener lives in a static field shared
 * by all callers. Starting again first cancels the previous request through stopLocation, and the
 * one-shot listener removes itself and clears the field when it fires. Fixes are turned into
 * AMapLocationInfo by toInfo.
 */
package com.sybelio.jzt.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.sybelio.jzt.bean.AMapLocationInfo;

/**
 * Finds the device's position for a page (getLocation) with the platform's LocationManager: the
 * last known fix of the network or GPS provider, else one new fix. Errors: ERROR_NO_PERMISSION
 * without a location permission, ERROR_NO_PROVIDER when location is switched off.
 */
public class LocationHelper {

    public static final int ERROR_NO_PROVIDER = 6;
    public static final int ERROR_NO_PERMISSION = 12;

    public interface LocationListener {
        void onLocationResult(AMapLocationInfo info);

        void onLocationError(int errorCode);
    }

    /**
     * Null when no single update is waiting; each new start replaces it, so at most one request is
     * outstanding.
     */
    private static android.location.LocationListener pending;

    public static void startLocation(Activity activity, final LocationListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        stopLocation(activity);
        // Either the fine or the coarse permission is enough; the error is sent only when both are
        // missing.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onLocationError(ERROR_NO_PERMISSION);
            return;
        }
        final LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        // The network provider is preferred over GPS when both are on. With a null LocationManager
        // neither branch matches, and the call ends with ERROR_NO_PROVIDER.
        if (manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        }
        if (provider == null) {
            listener.onLocationError(ERROR_NO_PROVIDER);
            return;
        }
        try {
            // A cached fix is returned as it is, whatever its age, and no update is requested in
            // that case.
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                listener.onLocationResult(toInfo(last));
                return;
            }
            pending = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    manager.removeUpdates(this);
                    pending = null;
                    listener.onLocationResult(toInfo(location));
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                    manager.removeUpdates(this);
                    pending = null;
                    listener.onLocationError(ERROR_NO_PROVIDER);
                }
            };
            // The new-fix and provider-off callbacks run on the main thread; the other results are
            // delivered on the thread that called startLocation.
            manager.requestSingleUpdate(provider, pending, Looper.getMainLooper());
        } catch (SecurityException e) {
            listener.onLocationError(ERROR_NO_PERMISSION);
        }
    }

    public static void stopLocation(Context context) {
        if (pending != null && context != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                manager.removeUpdates(pending);
            }
        }
        pending = null;
    }

    private static AMapLocationInfo toInfo(Location location) {
        return new AMapLocationInfo(location.getLatitude(), location.getLongitude(), location.getAccuracy(),
                location.getProvider(), location.getTime());
    }
}
