package com.galveren.flippedjxb.sdk.Listener;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The host's listener of a book's module screens (one per book id in the SDK's module listeners):
 * each screen tells it when it comes to the front (true) and when it goes (false).
 */
public interface ModuleListener {
    void onActivity(WeakReference<Activity> activity, boolean active);
}
