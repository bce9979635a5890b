package com.sybelio.dub.settings;

import com.sybelio.utils.PreferenceUtils;

/**
 * Whether dubbing (the dubbing module's entry points) is switched on in the settings.
 */
public final class DubbingSettings {

    private static final String FILE = "shared_preferences_set";
    private static final String KEY = "setting_dubbing_soft_on";

    private DubbingSettings() {
    }

    public static boolean isEnabled() {
        return PreferenceUtils.getBoolean(FILE, KEY, true);
    }

    public static void setEnabled(boolean enabled) {
        PreferenceUtils.putBoolean(FILE, KEY, enabled);
    }
}
