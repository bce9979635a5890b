package com.galveren.flippedjxb.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's screens that are open: each module screen adds itself when it is created.
 */
public class SDKAppManager {
    private static final SDKAppManager manager = new SDKAppManager();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static SDKAppManager getManager() {
        return manager;
    }

    /** Keeps the screen (weakly, so a finished screen goes with its last use). */
    public synchronized void addActivity(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a.isFinishing()) {
                activities.remove(i);
            }
        }
        activities.add(new WeakReference<>(activity));
    }
}
