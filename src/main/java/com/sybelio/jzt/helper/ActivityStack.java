/*
 * Keeps one shared record of open activities in the order they were pushed, and treats the most
 * recently pushed one as the top. Callers push each activity as it appears. The finish methods
 * remove entries and also call finish on them, while clearStack only forgets them.
 */
package com.sybelio.jzt.helper;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity管理类
 */
public class ActivityStack {
    private static ActivityStack instance;
    private Stack<Activity> activities;

    private ActivityStack() {
        activities = new Stack<Activity>();
    }

    /**
     * 获取当前Activity栈最顶层Activity
     */
    public Activity getTopActivity() {
        Activity activity = null;
        try {
            // lastElement throws on an empty stack, and the catch turns that into a null return.
            activity = activities.lastElement();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activity;
    }

    public static ActivityStack getInstance() {
        if (null == instance) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 添加到栈顶
     */
    public void pushActivity(Activity activity) {
        try {
            activities.add(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除从栈顶开始指定数量的Activity
     */
    public void finishTopActivities(int count) {

        try {

            // A negative count also does nothing, because the loop below never runs. Example: with
            // three activities and count 2, the two most recently pushed are finished and the
            // first one stays.
            if (count == 0 || count > activities.size())
                return;

            for (int i = 0; i < count; i++) {
                // Each pass reads the top again, because finishActivity has already removed the
                // previous one.
                Activity activity = getTopActivity();

                if (null != activity) {
                    finishActivity(activity);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * 删除指定的Activity
     */
    public void finishActivity(Activity activity) {

        try {
            if (activity != null && activities.contains(activity)) {
                activities.remove(activity);
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike finishActivity, this calls finish even on an activity that was never pushed, and it
     * has no catch around it.
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }


    /**
     * 删除所有的Activity
     */
    public void finishAllActivities() {

        try {
            int size = activities.size();

            // Finishes activities in push order, oldest first; the stack is emptied only after the
            // loop ends.
            for (int i = 0; i < size; i++) {

                if (activities.get(i) != null) {
                    activities.get(i).finish();
                }
            }
            activities.clear();
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Drops every reference without finishing any activity.
     */
    public void clearStack(){
        activities.clear();
    }
}
