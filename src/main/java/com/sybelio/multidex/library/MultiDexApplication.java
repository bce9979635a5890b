package com.sybelio.multidex.library;

import android.app.Application;
import android.content.Context;

/**
 * The app's base Application. All classes live in one dex here, so attaching needs no extra
 * loading; MultiDexHelper tells the loading process apart from the app's own.
 */
public class MultiDexApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
