package com.galveren.flippedjxb.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The SDK's open screens, in the order they opened (weakly held, so a closed screen goes away). */
public class SDKAppManager {
    private static final SDKAppManager manager = new SDKAppManager();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static SDKAppManager getManager() {
        return manager;
    }

    public synchronized void addActivity(Activity activity) {
        for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext(); ) {
            Activity a = it.next().get();
            if (a == null || a.isFinishing()) {
                it.remove();
            }
        }
        activities.add(new WeakReference<>(activity));
    }
}
