package com.taldetix.application;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the open activities so that logout and exit can close them all at once.
 */
public class AppManager {

	private static AppManager instance;
	private Stack<Activity> activities = new Stack<Activity>();

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public static AppManager getAppManager() {
		return getInstance();
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Finishes every registered activity and empties the stack.
	 */
	public void finishAll() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}

	public void finishAllActivity() {
		finishAll();
	}

	public void clearActivities() {
		finishAll();
	}
}
