package com.sybelio.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The framework's activities (BaseActivity, BaseFragmentActivity) from creation to removal, in
 * start order, and the one in front (the last resumed and not yet paused).
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final List<Activity> activities = new ArrayList<Activity>();
    private Activity resumed;

    public static ActivityStack getInstance() {
        return instance;
    }

    public synchronized void push(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized void resume(Activity activity) {
        resumed = activity;
    }

    public synchronized void pause(Activity activity) {
        if (resumed == activity) {
            resumed = null;
        }
    }

    public void stop(Activity activity) {
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
        pause(activity);
    }

    /** The activity in front, else the last one started; null when there is none. */
    public synchronized Activity getCurrentActivity() {
        if (resumed != null) {
            return resumed;
        }
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Finishes the last activity started. */
    public void finishTop() {
        Activity top;
        synchronized (this) {
            top = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
        if (top != null) {
            top.finish();
        }
    }
}
