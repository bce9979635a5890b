/*
 * Ties each activity into the ActivityStack from getInstance(). An activity is pushed on create
 * and reported on resume, pause and stop. It is removed in both finish() and onDestroy(), so a
 * finished activity usually reaches remove twice. A Logger named after the concrete class is
 * created in onCreate, and a back press finishes the activity unless a subclass intercepts it.
 */
package com.sybelio.activity;

import android.app.Activity;
import android.os.Bundle;

import com.sybelio.log.Logger;
import com.sybelio.log.report.Analytics;
import com.sybelio.logging.listener.ResumeListener;

public class BaseActivity extends Activity {

    private static ActivityStack activityStack = ActivityStack.getInstance();

    protected Logger logger = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityStack.push(this);
        logger = new Logger(getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityStack.resume(this);
    }

    @Override
    protected void onPause() {
        // Stack, analytics and the Logger resume listener are all updated before the framework
        // pause runs.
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
    protected void onDestroy() {
        activityStack.remove(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        activityStack.remove(this);
        super.finish();
    }

    /**
     * Subclasses return true to stop onBackPressed from calling finish().
     */
    protected boolean isBackIntercepted() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!isBackIntercepted()) {
            finish();
        }

    }

}
