package com.sybelio.multidex.library;

import android.content.Context;

import com.sybelio.utils.StringUtils;

/**
 * Start-up state shared with the dex-loading screen: its theme and layout, the install channel,
 * and whether the welcome screen has been passed. isMainProcess is true only in the separate
 * dex-loading process (named package + ":mini"); the app's own process initialises.
 */
public final class MultiDexHelper {

    public static final String LOADER_PROCESS_SUFFIX = ":mini";
    private static final String PREFS = "multidex_helper";

    private static final MultiDexHelper INSTANCE = new MultiDexHelper();

    private int theme;
    private int layout;

    private MultiDexHelper() {
    }

    public static MultiDexHelper getInstance() {
        return INSTANCE;
    }

    public boolean isMainProcess(Context context) {
        String name = StringUtils.getProcessName(context);
        return name != null && name.endsWith(LOADER_PROCESS_SUFFIX);
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    /**
     * Records that the loading is done for this install ("true").
     */
    public void init(Context context, String loaded) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("dex_loaded", loaded).apply();
    }

    public void setWelcomeState(Context context, String state) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("welcome_state", state).apply();
    }
}
