/*
 * Does the same ActivityStack, Logger and analytics upkeep as BaseActivity, but for
 * support-library FragmentActivity. Removal runs in both finish() and onDestroy(). There is no
 * back-press hook, so the back key keeps FragmentActivity's default handling.
 */
package com.sybelio.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.sybelio.log.Logger;
import com.sybelio.log.report.Analytics;
import com.sybelio.logging.listener.ResumeListener;

public class BaseFragmentActivity extends FragmentActivity {

    private static ActivityStack activityStack = ActivityStack.getInstance();

    /**
     * Stays null until onCreate runs, so subclasses must not use it before calling super.onCreate.
     */
    protected Logger logger = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityStack.push(this);
        logger = new Logger(getClass().getName());
    }

    @Override
    protected void onPause() {
        // The stack and analytics are told of the pause, and the resume listener is cleared,
        // before super.onPause().
        activityStack.pause(this);
        Analytics.onPause();
        Logger.setResumeListener((ResumeListener) null);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityStack.stop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityStack.resume(this);
    }

    @Override
    public void finish() {
        activityStack.remove(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        activityStack.remove(this);
        super.onDestroy();
    }

}
