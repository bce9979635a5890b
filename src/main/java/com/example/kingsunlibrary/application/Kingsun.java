/*
 * Keeps one process-wide Application reference and a list of open activities. addActivity prunes
 * null or finishing entries before appending, and popActivity finishes every listed activity and
 * empties the list.
 */
package com.example.kingsunlibrary.application;

import android.app.Activity;
import android.app.Application;

import com.example.kingsunlibrary.utils.Configure;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Kingsun {
	static Application instance;
	static List<Activity> mList = new LinkedList<Activity>();
	public synchronized static Application getInstance() {
		return instance;
	}
	public synchronized static void initApplication(Application application) {
		instance = application;
	}
	/**
	 * Sets a static flag in Configure that other code reads.
	 */
	public static void setDevEnvir(boolean isOffical){
		Configure.isOffical = isOffical;
	}
	/**
	 * Pruning on each add keeps finished activities from piling up; there is no duplicate check,
	 * so the same activity can be appended twice.
	 */
	public static void addActivity(Activity activity) {
		for (Iterator<Activity> it = mList.iterator(); it.hasNext();) {
			Activity a = it.next();
			if (a == null || a.isFinishing()) {
				it.remove();
			}
		}
		mList.add(activity);
	}
	public static void popActivity(){
		for (int i = 0; i < mList.size(); i++) {
			Activity activity = mList.get(i);
			if (activity != null) {
				activity.finish();
			}
		}
		mList.clear();
	}
}
