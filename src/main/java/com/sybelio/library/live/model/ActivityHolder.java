/*
 * Serializable holder that pairs a name and description with an activity held by weak reference.
 */
package com.sybelio.library.live.model;

import android.app.Activity;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class ActivityHolder implements Serializable {

    private String name;
    private String description;
    /**
     * Transient, so this is null after deserialization until setActivity is called again; the
     * activity itself can also be collected, so callers must check both the reference and get().
     */
    private transient WeakReference<Activity>  activityRef;

    public WeakReference<Activity> getActivityRef() {
        return activityRef;
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
