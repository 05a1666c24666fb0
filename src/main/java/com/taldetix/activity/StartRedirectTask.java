package com.taldetix.activity;

import android.content.Intent;

import com.taldetix.adapter.GuidePagerAdapter;
import com.taldetix.login.activity.LoginActivity;
import com.taldetix.util.PreferencesHelper;

/**
 * Leaves the start screen: the guide on the first run, the login screen without a stored
 * access_token, else the main screen.
 */
class StartRedirectTask implements Runnable {
	final StartActivity activity;

	StartRedirectTask(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PreferencesHelper preferences = PreferencesHelper.getInstance(activity);
		Intent intent = new Intent();
		if (!preferences.getBoolean(GuidePagerAdapter.KEY_IS_FIRST, false)) {
			intent.setClass(activity, GuideActivity.class);
		} else if (preferences.getString("access_token").equals("")) {
			intent.setClass(activity, LoginActivity.class);
		} else {
			intent.setClass(activity, MainActivity.class);
		}
		activity.startActivity(intent);
		activity.finish();
	}
}
