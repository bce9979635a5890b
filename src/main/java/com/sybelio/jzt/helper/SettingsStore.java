package com.sybelio.jzt.helper;

import com.sybelio.jzt.api.ParentTakePicGrayscaleResponseData;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Server switches of the app (IS_TAKE_PIC_HW_SHOW: whether the take-photo homework entry shows).
 * load() asks the server and tells the observers; the last value is kept in the preferences so a
 * start without network uses it.
 */
public final class SettingsStore {

    public static final SettingsStore INSTANCE = new SettingsStore();

    private static final String PREFS = "shared_preferences_set";

    private static final Map<String, List<Function1<Boolean, Unit>>> OBSERVERS =
            new HashMap<String, List<Function1<Boolean, Unit>>>();

    private SettingsStore() {
    }

    /** Fetches the switches; done (may be null) hears whether that worked. */
    public void load(final Function1<Boolean, Unit> done) {
        RequestManager.request(new GrayscaleRequest(), new ResponseCallback<ParentTakePicGrayscaleResponseData>() {
            @Override
            public void onSuccess(ParentTakePicGrayscaleResponseData response) {
                setFlag(TakePicKeyContentKt.IS_TAKE_PIC_HW_SHOW, response.isGrayscale());
                if (done != null) {
                    done.invoke(true);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (done != null) {
                    done.invoke(false);
                }
            }
        });
    }

    /** Drops the observers of the screen that goes away. */
    public void release() {
        synchronized (OBSERVERS) {
            OBSERVERS.clear();
        }
    }

    public boolean getFlag(String key) {
        return PreferenceUtils.getBoolean(PREFS, "settings_store_" + key, false);
    }

    void setFlag(String key, boolean value) {
        PreferenceUtils.putBoolean(PREFS, "settings_store_" + key, value);
        List<Function1<Boolean, Unit>> observers;
        synchronized (OBSERVERS) {
            List<Function1<Boolean, Unit>> list = OBSERVERS.get(key);
            observers = list == null ? new ArrayList<Function1<Boolean, Unit>>() : new ArrayList<Function1<Boolean, Unit>>(list);
        }
        for (Function1<Boolean, Unit> observer : observers) {
            observer.invoke(value);
        }
    }

    /** Tells the observer the current value now and each new one later. */
    public static void observe(String key, Function1<Boolean, Unit> observer) {
        synchronized (OBSERVERS) {
            List<Function1<Boolean, Unit>> list = OBSERVERS.get(key);
            if (list == null) {
                list = new ArrayList<Function1<Boolean, Unit>>();
                OBSERVERS.put(key, list);
            }
            list.add(observer);
        }
        observer.invoke(INSTANCE.getFlag(key));
    }

    /** No own parameters: the switches are the parent's (session added by the signing). */
    public static class GrayscaleRequest implements NetworkRequest {
        @Override
        public ParamMap buildParameter() {
            return new ParamMap();
        }
    }
}
